/*
 * Shows an activation dialog with a code input field; confirming stores the entered code, the
 * current time and a safe value derived from both in Constant fields and reports
 * android.R.string.ok to the target fragment, while cancelling reports 2. Opening the dialog also
 * sets Constant.isFromHtml to false.
 */
package com.evvizo.tiku.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.evvizo.tiku.R;
import com.evvizo.tiku.constant.Constant;
import com.evvizo.tiku.until.AppUtil;

public class WCodeDialogFragment extends DialogFragment {
    public static final String TITLE_KEY = "CodeDialog.TITLE";
    public static final String MESSAGE_KEY = "CodeDialog.MESSAGE";
    public static final String IGNORE_KEY = "CodeDialog.IGNORE";
    /**
     * Extra key holding the button result: android.R.string.ok for confirm, 2 for cancel.
     */
    public static final String RESULT_KEY = "CodeDialog.RESULT";
    public static final String ALERT_DIALOG_TAG = "CodeDialog.ALERTDIALOG";
    private static final String TAG = "CodeDialogFragment";
    private EditText codeEditText;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        View view = getActivity().getLayoutInflater().inflate(R.layout.dialog_wcode, null);
        Constant.isFromHtml=false;
        codeEditText = view.findViewById(R.id.et_code);
        TextView title = new TextView(getActivity());
        title.setText("激活信息确认");
        title.setTextSize(20);
        title.setTextColor(Color.parseColor("#008B8B"));
        title.setPadding(50, 20, 10, 10);
        builder.setCustomTitle(title);
        builder.setView(view);

        builder.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                Constant.code = codeEditText.getText().toString();
                // A single timestamp feeds both date and createSafe, so the stored date matches
                // the one the safe value was made from.
                long currentTimeMillis = System.currentTimeMillis();
                Constant.date = String.valueOf(currentTimeMillis);
                Constant.safe = AppUtil.createSafe(currentTimeMillis, codeEditText.getText().toString());
                Log.e("safe", Constant.safe);
                sendResult(android.R.string.ok);
            }
        });

        builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                sendResult(2);
            }
        });

        return builder.create();
    }

    /**
     * Calls the target's onActivityResult directly and always with RESULT_OK, so the target must
     * read RESULT_KEY to tell confirm from cancel; without a target fragment nothing is reported.
     */
    void sendResult(int resultCode) {
        if (getTargetFragment() != null) {
            Intent intent = new Intent();
            intent.putExtra(RESULT_KEY, resultCode);
            getTargetFragment().onActivityResult(getTargetRequestCode(), Activity.RESULT_OK, intent);
        }
    }

}
