/*
 * Confirmation dialog for an activation code. It shows Constant.code, which must be set before the
 * dialog is created, and turns the button pressed into a result for sendResult.
 */
package com.evvizo.tiku.fragment;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import com.evvizo.tiku.R;
import com.evvizo.tiku.constant.Constant;

/** Confirms the scanned code; reports to its target as WCodeDialogFragment does. */
public class CodeDialogFragment extends WCodeDialogFragment implements DialogInterface.OnClickListener {
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new AlertDialog.Builder(getActivity())
                .setTitle("激活信息确认")
                .setMessage(Constant.code)
                .setPositiveButton(R.string.ok, this)
                .setNegativeButton(R.string.cancel, this)
                .create();
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The positive button sends android.R.string.ok as the code; the negative button, and any
        // other, sends 2.
        sendResult(which == DialogInterface.BUTTON_POSITIVE ? android.R.string.ok : 2);
    }
}
