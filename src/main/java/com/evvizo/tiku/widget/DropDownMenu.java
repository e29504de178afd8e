package com.evvizo.tiku.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evvizo.tiku.R;
import com.evvizo.tiku.until.AppUtil;

import java.util.List;

/** A row of tabs; tapping a tab opens its popup view below the row, tapping again closes it. */
public class DropDownMenu extends LinearLayout {
    private final LinearLayout tabBar;
    private final FrameLayout popupContainer;
    private TextView currentTab;

    public DropDownMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        tabBar = new LinearLayout(context);
        addView(tabBar, LayoutParams.MATCH_PARENT, AppUtil.dp2px(context, 48));
        popupContainer = new FrameLayout(context);
        popupContainer.setBackgroundColor(Color.WHITE);
        popupContainer.setVisibility(GONE);
        addView(popupContainer);
    }

    public void setDropDownMenu(List<String> tabTexts, List<View> popupViews) {
        for (int i = 0; i < tabTexts.size(); i++) {
            final TextView tab = new TextView(getContext());
            final View popupView = popupViews.get(i);
            tab.setText(tabTexts.get(i));
            tab.setGravity(Gravity.CENTER);
            tab.setTextColor(getResources().getColor(R.color.title));
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    boolean open = popupContainer.getVisibility() == VISIBLE && popupView.getVisibility() == VISIBLE;
                    closeMenu();
                    if (!open) {
                        currentTab = tab;
                        popupView.setVisibility(VISIBLE);
                        popupContainer.setVisibility(VISIBLE);
                    }
                }
            });
            tabBar.addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
            popupView.setVisibility(GONE);
            popupContainer.addView(popupView);
        }
        currentTab = (TextView) tabBar.getChildAt(0);
    }

    public void setTabText(String text) {
        currentTab.setText(text);
    }

    public void closeMenu() {
        popupContainer.setVisibility(GONE);
        for (int i = 0; i < popupContainer.getChildCount(); i++)
            popupContainer.getChildAt(i).setVisibility(GONE);
    }
}
