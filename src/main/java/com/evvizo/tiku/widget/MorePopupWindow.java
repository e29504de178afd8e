package com.evvizo.tiku.widget;

import android.Manifest;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.evvizo.tiku.R;
import com.evvizo.tiku.fragment.WCodeDialogFragment;

/** The more button's menu: scan a QR code, or type an activation code. */
public class MorePopupWindow extends PopupWindow {
    public MorePopupWindow(final Fragment fragment, int isVisible) {
        super(View.inflate(fragment.getActivity(), R.layout.popup_more, null),
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        View view = getContentView();
        if (isVisible == View.VISIBLE)
            view.findViewById(R.id.iv_dot).setVisibility(View.VISIBLE);
        view.findViewById(R.id.tv_scan).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                fragment.requestPermissions(new String[]{Manifest.permission.CAMERA}, 11);
            }
        });
        view.findViewById(R.id.tv_code).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                WCodeDialogFragment dialog = new WCodeDialogFragment();
                dialog.setTargetFragment(fragment, 4);
                dialog.show(fragment.getFragmentManager(), WCodeDialogFragment.ALERT_DIALOG_TAG);
            }
        });
    }

    public void show(View anchor) {
        showAsDropDown(anchor);
    }
}
