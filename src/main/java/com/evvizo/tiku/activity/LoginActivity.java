package com.evvizo.tiku.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.evvizo.tiku.AppApi;
import com.evvizo.tiku.R;
import com.evvizo.tiku.constant.Constant;
import com.evvizo.tiku.model.CodeResult;
import com.evvizo.tiku.until.PrefsManager;
import com.evvizo.tiku.until.ToastUtil;

public class LoginActivity extends Activity {
    private EditText accountEditText, passwordEditText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        accountEditText = findViewById(R.id.et_account);
        passwordEditText = findViewById(R.id.et_password);
        findViewById(R.id.btn_login).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                login();
            }
        });
    }

    private void login() {
        String account = accountEditText.getText().toString();
        String password = passwordEditText.getText().toString();
        if (account.isEmpty() || password.isEmpty()) {
            ToastUtil.showToast(this, "请输入账号和密码");
            return;
        }
        AppApi.getInstance().getRequestHelper().login(account, password, new Response.Listener<CodeResult>() {
            @Override
            public void onResponse(CodeResult codeResult) {
                if (codeResult.getResultcode() != 200) {
                    ToastUtil.showToast(LoginActivity.this, codeResult.getResult());
                    return;
                }
                PrefsManager prefs = PrefsManager.getInstance();
                prefs.putString("login_id", "1");
                prefs.putString("token", codeResult.getResult());
                Constant.TOKENS = codeResult.getResult();
                startActivity(new Intent(LoginActivity.this, MainActivity.class));
                finish();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                ToastUtil.showToast(LoginActivity.this, getString(R.string.http_error));
            }
        });
    }
}
