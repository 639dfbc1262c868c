/*
 * Full-screen login page. The sign-in button calls LoginPresenter.login, which reads the fields
 * through getUsername and getPassword and reports back through the LoginView methods. On success
 * the account is activated and a topic favorite sync starts. The page closes and opens the main
 * screen only when that sync answers, whether it succeeds or fails.
 */
package com.garrorex.yueya.sign.in;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.basekit.android.util.ToastUtils;
import com.garrorex.common.base.BaseActivity;
import com.garrorex.yueya.R;
import com.garrorex.yueya.XApplication;
import com.garrorex.yueya.entity.user.AccountUser;
import com.garrorex.yueya.Navigator;
import com.garrorex.yueya.sign.SignType;
import com.garrorex.yueya.topic.TopicFavorSync;
import com.garrorex.yueya.topic.TopicSyncView;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * User login page.
 */
@ContentView(R.layout.activity_signin)
public class SigninActivity extends BaseActivity implements LoginView, TopicSyncView {

    @ViewInject(R.id.username_input)
    private EditText usernameInput;
    @ViewInject(R.id.password_input)
    private EditText passwordInput;

    private LoginPresenter loginPresenter;
    private TopicFavorSync topicHelper;
    private ProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        loginPresenter = new LoginPresenter(this);
        topicHelper = new TopicFavorSync(this);
        progressDialog = new ProgressDialog(this);
    }

    @Override
    public final String getUsername() {
        return usernameInput.getText().toString();
    }

    @Override
    public final String getPassword() {
        return passwordInput.getText().toString();
    }

    /**
     * Navigation is left to the sync callbacks, so the page stays open while the sync runs.
     */
    @Override
    public final void onLoginSuccess(AccountUser user) {
        XApplication.getInstance().activateAccount(user);

        topicHelper.sync();
    }

    /**
     * Empty here, so a failed login leaves the keyboard as it is.
     */
    @Override
    public final void hideKeyboard() {
    }

    @Override
    public final void showProgress(String message) {
        progressDialog.setMessage(message);
        progressDialog.show();
    }

    @Override
    public final void hideProgress() {
        progressDialog.dismiss();
    }

    @Event({R.id.v_nav_back, R.id.signin, R.id.forget_password, R.id.signup})
    private void onClick(View view) {
        switch (view.getId()) {
            case R.id.v_nav_back:
                finish();
                break;
            case R.id.signin:
                // No input check runs before the presenter reads the fields.
                loginPresenter.login();
                break;
            case R.id.forget_password:
                Navigator.openSignup(this, SignType.PASSWORD_RESET);
                break;
            case R.id.signup:
                Navigator.openSignup(this, SignType.SIGNIN);
                break;
        }
    }

    @Override
    public final void onSyncSuccess() {
        finish();
        Navigator.openMainActivity(this);
    }

    @Override
    public final void showMessage(int msgId) {
        ToastUtils.show(this, getString(msgId));
    }

    @Override
    public final void showError(int msgId) {
        showMessage(msgId);
    }

    /**
     * Both sync outcomes end the same way, so a failed sync does not keep the user on the login
     * page.
     */
    @Override
    public final void onSyncFailed() {
        finish();
        Navigator.openMainActivity(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // With the view cleared, a late login answer skips this activity; the sync helper loses
        // its listener as well.
        loginPresenter.view = null;
        topicHelper.listener = null;
        progressDialog.dismiss();
    }
}
