/*
 * Login screen. On a button press it sends the account and password through ApiService.login, then
 * either saves the reply as the current user and closes, or shows a failure toast.
 */
package com.github.tvbox.osc.ui.activity;

import TV.ayrjktvboxys.tvyscom.R;

import android.widget.EditText;
import android.widget.Toast;

import androidx.base.ApiService;
import androidx.base.CommonUtils;
import androidx.base.UserManager;

import com.github.tvbox.osc.base.BaseActivity;

public class UserActivity extends BaseActivity {

    @Override
    public int getLayoutResId() {
        return R.layout.activity_user;
    }

    @Override
    public void init() {
        EditText accountEditText = findViewById(R.id.accountEditText);
        EditText passwordEditText = findViewById(R.id.passwordEditText);
        findViewById(R.id.loginButton).setOnClickListener(v -> {
            String account = accountEditText.getText().toString();
            // An empty account stops here with a toast and sends nothing; the password may be
            // empty.
            if (!CommonUtils.isNotEmpty(account)) {
                Toast.makeText(this, "请输入账号", Toast.LENGTH_SHORT).show();
                return;
            }
            ApiService.login(account, passwordEditText.getText().toString(), new ApiService.Callback() {
                @Override
                public void onSuccess(String body) {
                    // Runs on the main thread. The whole response body is stored as the user JSON
                    // that UserManager.getUser parses later.
                    UserManager.save(account, body);
                    finish();
                }

                @Override
                public void onError(Exception e) {
                    Toast.makeText(UserActivity.this, "登录失败", Toast.LENGTH_SHORT).show();
                }
            });
        });
    }
}
