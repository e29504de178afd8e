/*
 * Vertical layout of a 48 dp tab bar above a white container that holds at most one popup view at
 * a time. setDropDownMenu pairs tabs and popup views by index and wires the toggling. closeMenu
 * only hides the container, and setTabText renames the current tab.
 */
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
    private LinearLayout tabBar;
    private FrameLayout popupContainer;
    /**
     * After setDropDownMenu this is the first tab, then the last tab opened; it stays set after
     * the menu closes.
     */
    private TextView currentTab;

    public DropDownMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        tabBar = new LinearLayout(context);
        addView(tabBar, LayoutParams.MATCH_PARENT, AppUtil.dp2px(context, 48));
        popupContainer = new FrameLayout(context);
        popupContainer.setBackgroundColor(Color.WHITE);
        addView(popupContainer);
        closeMenu();
    }

    public void setDropDownMenu(List<String> tabTexts, List<View> popupViews) {
        for (int i = 0; i < tabTexts.size(); i++) {
            TextView tab = new TextView(getContext());
            View popupView = popupViews.get(i);
            tab.setText(tabTexts.get(i));
            tab.setGravity(Gravity.CENTER);
            tab.setTextColor(getContext().getColor(R.color.title));
            tab.setOnClickListener(view -> {
                // open is taken before closeMenu: tapping the shown tab just closes the menu,
                // while tapping any other tab closes it and then opens that tab's own view.
                boolean open = currentTab == tab && popupContainer.getVisibility() == VISIBLE;
                closeMenu();
                if (!open) {
                    currentTab = tab;
                    // The container is cleared first so it holds only the chosen view; clearing
                    // also frees that view to be added again on a later open.
                    popupContainer.removeAllViews();
                    popupContainer.addView(popupView);
                    popupContainer.setVisibility(VISIBLE);
                }
            });
            tabBar.addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        }
        // With no tabs this is null, and setTabText would then throw.
        currentTab = (TextView) tabBar.getChildAt(0);
    }

    public void setTabText(String text) {
        currentTab.setText(text);
    }

    public void closeMenu() {
        popupContainer.setVisibility(GONE);
    }
}
