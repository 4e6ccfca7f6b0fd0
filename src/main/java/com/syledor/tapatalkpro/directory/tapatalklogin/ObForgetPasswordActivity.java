/*
 * Prefills the account field from the def_username extra and sends the trimmed text when the send
 * button is tapped. send picks the parameter name by whether the text looks like an email and
 * posts it. The reply then decides between a network error, a confirmation that closes the screen,
 * or the server's own description.
 */
package com.syledor.tapatalkpro.directory.tapatalklogin;

import android.os.Bundle;
import android.widget.EditText;

import com.melvodex.base.network.action.AjaxActionHelper;
import com.melvodex.base.network.action.OkTkAjaxAction;
import com.melvodex.base.network.engine.EngineResponse2;
import com.socialknowledge.airforums.R;

import java.util.HashMap;

import app.forum.core.StringUtils;
import app.forum.core.ToastUtils;
import base.BaseActivity;
import logging.EventLogger;

/** Asks the account server to mail a password reset for the username or email ("def_username"). */
public class ObForgetPasswordActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ob_forget_password);
        EditText accountInput = findViewById(R.id.ob_forget_account);
        accountInput.setText(getIntent().getStringExtra("def_username"));
        findViewById(R.id.ob_forget_send).setOnClickListener(v -> send(accountInput.getText().toString().trim()));
    }

    public void send(String account) {
        // Empty input is stopped here with a toast, so no request is made.
        if (StringUtils.isEmpty(account)) {
            ToastUtils.showToast(this, R.string.tapatalkid_usernameorpasswordoremail_empty);
            return;
        }
        HashMap<String, String> params = new HashMap<>();
        // Only one field is sent: an email goes as email, anything else as username.
        params.put(EventLogger.isEmail(account) ? "email" : "username", account);
        new OkTkAjaxAction(this).postObject("https://sso.melvodex.com/api/user/forget_password", params, new AjaxActionHelper.AjaxCallback() {
            @Override
            public void onSuccess(Object result) {
                EngineResponse2 response = EngineResponse2.parse(result);
                // A reply that EngineResponse2 cannot parse is treated as a network error.
                if (response == null) {
                    ToastUtils.showToast(ObForgetPasswordActivity.this, R.string.network_error);
                } else if (response.success) {
                    ToastUtils.showToast(ObForgetPasswordActivity.this, R.string.ob_forget_password_sent);
                    // The screen closes only after a successful request; on failure it stays open
                    // with the input kept for another try.
                    finish();
                } else {
                    ToastUtils.showToast(ObForgetPasswordActivity.this, response.description);
                }
            }
        });
    }
}
