/*
 * Popup menu under an anchor with a scan entry and a code entry. Both entries dismiss the popup
 * and hand the next step to the given fragment.
 */
package com.evvizo.tiku.widget;

import android.Manifest;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.evvizo.tiku.R;
import com.evvizo.tiku.fragment.WCodeDialogFragment;

public class MorePopupWindow extends PopupWindow {
    public MorePopupWindow(Fragment fragment, int visibility) {
        super(View.inflate(fragment.getActivity(), R.layout.popup_more, null),
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        View view = getContentView();
        // Only View.VISIBLE shows the dot; any other value, including PrefsManager's -1, leaves it
        // as the layout sets it.
        if (visibility == View.VISIBLE)
            view.findViewById(R.id.iv_dot).setVisibility(View.VISIBLE);
        view.findViewById(R.id.tv_scan).setOnClickListener(v -> {
            dismiss();
            // The answer comes back to the fragment's onRequestPermissionsResult with request code
            // 11.
            fragment.requestPermissions(new String[]{Manifest.permission.CAMERA}, 11);
        });
        view.findViewById(R.id.tv_code).setOnClickListener(v -> {
            dismiss();
            WCodeDialogFragment dialog = new WCodeDialogFragment();
            // The target and request code 4 tell the dialog where to send its result.
            dialog.setTargetFragment(fragment, 4);
            dialog.show(fragment.getFragmentManager(), WCodeDialogFragment.ALERT_DIALOG_TAG);
        });
    }

    public void show(View anchor) {
        showAsDropDown(anchor);
    }
}
