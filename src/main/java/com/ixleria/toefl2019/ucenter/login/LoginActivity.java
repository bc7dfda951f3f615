/*
 * onCreate builds the login screen. A tap on the button sends the mobile and password through
 * NetworkManager, and the callback handles the reply. On success the User is stored through
 * LoginUtil and the mobile through PrefsUtils, then the screen closes. On failure the spinner is
 * hidden, the error goes to BaseApplication, and the screen stays open for another try.
 */
package com.ixleria.toefl2019.ucenter.login;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.ixleria.toefl2019.BaseApplication;
import com.ixleria.toefl2019.BaseRequestCallback;
import com.ixleria.toefl2019.R;
import com.ixleria.toefl2019.api.LoginApi;
import com.ixleria.toefl2019.base.BaseActivity;
import com.ixleria.toefl2019.ucenter.model.UserInfo;
import com.ixleria.toefl2019.utils.LoginUtil;
import com.ixleria.toefl2019.utils.PolicyLinkHelper;
import com.ixleria.toefl2019.utils.PrefsUtils;

import net.ixleria.lib.net.IxleriaException;
import net.ixleria.lib.net.NetworkManager;

import java.util.HashMap;
import java.util.Map;

/**
 * Sign-in with mobile number and password. On success the user is saved and the screen closes,
 * back to the screen that asked; after a forced logout (login_type 20002), whose screens are all
 * closed, the app is started again.
 */
public class LoginActivity extends BaseActivity {
    private EditText etPhone;
    private EditText etPassword;

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_login;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getCommonPperation().setTitle(getString(R.string.login_title));
        etPhone = findViewById(R.id.et_login_phone);
        etPassword = findViewById(R.id.et_login_password);
        findViewById(R.id.btn_login).setOnClickListener(this);
        PolicyLinkHelper.setPolicyText(this, getString(R.string.login_policy), (TextView) findViewById(R.id.tv_login_policy));
    }

    @Override
    public void onClick(View view) {
        // super.onClick runs first, so any click handling in BaseActivity happens before the login
        // check.
        super.onClick(view);
        if (view.getId() == R.id.btn_login) {
            // Only the mobile is trimmed; a password with leading or trailing spaces is sent with
            // them.
            login(etPhone.getText().toString().trim(), etPassword.getText().toString());
        }
    }

    private void login(final String mobile, String password) {
        showLoading();
        Map<String, String> map = new HashMap<>();
        map.put("mobile", mobile);
        map.put("password", password);
        NetworkManager net = NetworkManager.getInstance(BaseApplication.getBaseApplication());
        net.requestByRxJava(LoginApi.getLoginService().login(net.getRequestMap(map)), new BaseRequestCallback<UserInfo>() {
            @Override
            public void requestSuccess(UserInfo userInfo) {
                hideLoading();
                // The user is saved before setResult, so a caller that receives RESULT_OK finds it
                // already stored.
                LoginUtil.saveUser(userInfo.getObj());
                PrefsUtils.setLoginName(mobile);
                toast(getString(R.string.login_success));
                // The 20002 code comes only from the intent extra; a missing extra gives 0, which
                // is the normal path with no restart.
                if (getIntent().getIntExtra("login_type", 0) == 20002) {
                    // getLaunchIntentForPackage can return null; then nothing restarts and the
                    // screen just finishes.
                    Intent restart = getPackageManager().getLaunchIntentForPackage(getPackageName());
                    if (restart != null) {
                        startActivity(restart);
                    }
                }
                // Runs on both paths, including after a restart, and before finish, so the
                // caller's onActivityResult gets RESULT_OK.
                setResult(RESULT_OK);
                finish();
            }

            @Override
            public void onRequestError(IxleriaException e) {
                hideLoading();
                // There is no setResult or finish here, so the screen stays open and the fields
                // keep what was typed.
                BaseApplication.dealWithException(e);
            }

            // Left empty because loading is shown before the request and hidden in the success and
            // error callbacks.
            @Override
            public void onRequestPre() {
            }

            @Override
            public void onRequestComplete() {
            }
        });
    }
}
