/*
 * Builds its single-row layout in code, without a layout resource; callers read the returned extra
 * named result in onActivityResult.
 */
package com.evvizo.tiku.widget.zxing.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

/**
 * Stand-in for the QR scanner (the camera is a device): the text that the camera would read is
 * typed into the field and returned as "result". Back returns nothing.
 */
public class CaptureActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout layout = new LinearLayout(this);
        EditText resultEditText = new EditText(this);
        Button scanButton = new Button(this);
        scanButton.setText("扫描");
        scanButton.setOnClickListener(view -> {
            // Even an empty field is returned as RESULT_OK with "", so callers must handle that
            // case themselves.
            setResult(RESULT_OK, new Intent().putExtra("result", resultEditText.getText().toString()));
            finish();
        });
        // Width 0 with weight 1 lets the field take all the row width the button leaves.
        layout.addView(resultEditText, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        layout.addView(scanButton);
        setContentView(layout);
    }
}
