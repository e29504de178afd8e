/*
 * Login screen: the button reads both fields and sends them through RequestHelper.login. On a 200
 * answer it stores the session and hands over to MainActivity, finishing itself so Back does not
 * return here.
 */
package com.evvizo.tiku.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;

import com.evvizo.tiku.AppApi;
import com.evvizo.tiku.R;
import com.evvizo.tiku.constant.Constant;
import com.evvizo.tiku.until.PrefsManager;
import com.evvizo.tiku.until.ToastUtil;

public class LoginActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        findViewById(R.id.btn_login).setOnClickListener(view -> login());
    }

    private void login() {
        String account = ((EditText) findViewById(R.id.et_account)).getText().toString();
        String password = ((EditText) findViewById(R.id.et_password)).getText().toString();
        // Only truly empty fields are refused here; a field of spaces is sent to the server as
        // typed.
        if (account.isEmpty() || password.isEmpty()) {
            ToastUtil.showToast(this, "请输入账号和密码");
            return;
        }
        AppApi.getInstance().getRequestHelper().login(account, password, codeResult -> {
            // Any code other than 200 counts as failure, and result then carries the server's
            // message, which is shown unchanged.
            if (codeResult.getResultcode() != 200) {
                ToastUtil.showToast(this, codeResult.getResult());
                return;
            }
            // login_id "1" marks the session; the token goes both to prefs, for later launches,
            // and to Constant.TOKENS, which activateCode reads.
            PrefsManager prefs = PrefsManager.getInstance();
            prefs.putString("login_id", "1");
            prefs.putString("token", codeResult.getResult());
            Constant.TOKENS = codeResult.getResult();
            startActivity(new Intent(this, MainActivity.class));
            finish();
        }, volleyError -> ToastUtil.showToast(this, getString(R.string.http_error)));
    }
}
