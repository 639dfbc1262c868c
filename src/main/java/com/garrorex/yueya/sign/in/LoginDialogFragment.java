/*
 * Shows login as a dialog that checks the typed phone number and password and then asks
 * LoginPresenter to log in. The presenter reads the inputs back through the LoginView methods and
 * reports progress, errors and success here. On success the account is activated, a topic favorite
 * sync starts, the user is posted on the EventBus, and the dialog closes without waiting for the
 * sync. Dismissal is passed to the host activity when it implements LoginDialogListener.
 */
package com.garrorex.yueya.sign.in;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.basekit.android.util.ToastUtils;
import com.garrorex.common.base.InjectableFragment;
import com.garrorex.common.util.AnalyticsTracker;
import com.garrorex.common.util.KeyboardUtils;
import com.garrorex.common.util.StringUtils;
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

@ContentView(R.layout.dialog_signin)
public final class LoginDialogFragment extends InjectableFragment implements LoginView, TopicSyncView {

    @ViewInject(R.id.username_input)
    private EditText usernameInput;
    @ViewInject(R.id.password_input)
    private EditText passwordInput;

    /**
     * Null when the host activity does not implement LoginDialogListener, so onDismiss checks it
     * before use.
     */
    private LoginDialogListener dismissListener;

    private LoginPresenter loginPresenter;
    private TopicFavorSync topicHelper;
    private ProgressDialog progressDialog;

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        if (activity instanceof LoginDialogListener) {
            dismissListener = (LoginDialogListener) activity;
        } else {
            dismissListener = null;
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // These helpers live as long as the fragment; onDestroy clears the presenter's view and
        // the sync helper's listener.
        loginPresenter = new LoginPresenter(this);
        topicHelper = new TopicFavorSync(this);
        progressDialog = new ProgressDialog(getActivity());
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Event({R.id.cancle, R.id.signin, R.id.forget_password, R.id.signup})
    private void onClick(View view) {
        switch (view.getId()) {
            case R.id.cancle:
                // Dismissing also runs onDismiss, which lets the host activity react.
                dismiss();
                AnalyticsTracker.trackEvent("RegisterEvent", "Cancle", "Click");
                break;
            case R.id.signin:
                // The click is tracked before validation, so attempts rejected below are counted
                // too.
                AnalyticsTracker.trackEvent("RegisterEvent", "Login", "Click");

                // The checks run in order and stop at the first failure: empty phone, then phone
                // format, then password format. Only fully valid input reaches the presenter,
                // which reads the fields again through getUsername and getPassword.
                if (TextUtils.isEmpty(usernameInput.getText().toString())) {
                    showMessage(R.string.username_noempty);
                } else if (!StringUtils.isValidPhone(usernameInput.getText().toString())) {
                    showMessage(R.string.mobile_illegal);
                } else if (!StringUtils.isValidPassword(passwordInput.getText().toString())) {
                    showMessage(R.string.password_illegal);
                } else {
                    // The keyboard is toggled before the progress dialog appears; after a failed
                    // login, LoginPresenterCallback toggles it again through hideKeyboard.
                    KeyboardUtils.toggleKeyboard(getActivity(), usernameInput);

                    loginPresenter.login();
                }
                break;
            case R.id.forget_password:
                // Both links open the signup flow and differ only in the SignType they pass; the
                // dialog stays open.
                Navigator.openSignup(getActivity(), SignType.PASSWORD_RESET);
                AnalyticsTracker.trackEvent("RegisterEvent", "ForgetPassword", "Click");
                break;
            case R.id.signup:
                Navigator.openSignup(getActivity(), SignType.SIGNIN);
                AnalyticsTracker.trackEvent("RegisterEvent", "Register", "Click");
                break;
        }
    }

    @Override
    public final String getUsername() {
        return usernameInput.getText().toString();
    }

    @Override
    public final String getPassword() {
        return passwordInput.getText().toString();
    }

    @Override
    public final void onLoginSuccess(AccountUser user) {
        XApplication.getInstance().activateAccount(user);

        // The sync answers through onSyncSuccess and onSyncFailed, which do nothing here, so the
        // dismiss below does not wait for them.
        topicHelper.sync();

        // Subscribers to AccountUser on the default EventBus receive the logged-in user.
        org.greenrobot.eventbus.EventBus.getDefault().post(user);
        dismiss();
    }

    @Override
    public final void hideKeyboard() {
        // toggleKeyboard flips the keyboard's state rather than only hiding it.
        KeyboardUtils.toggleKeyboard(getActivity(), usernameInput);
    }

    @Override
    public final void showProgress(String message) {
        progressDialog.setMessage(message);
        // LoginPresenter.login shows this, and LoginPresenterCallback dismisses it before it
        // reports success or an error.
        progressDialog.show();
    }

    @Override
    public final void hideProgress() {
        progressDialog.dismiss();
    }

    @Override
    public final void onSyncSuccess() {
        // No-op
    }

    @Override
    public final void showMessage(int msgId) {
        ToastUtils.show(getActivity(), getString(msgId));
    }

    @Override
    public final void showError(int msgId) {
        showMessage(msgId);
    }

    @Override
    public final void onSyncFailed() {
        // No-op
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        // Runs on every dismissal, whether from the cancel button, a cancel, or the dismiss after
        // a successful login.
        super.onDismiss(dialog);
        if (dismissListener != null) {
            dismissListener.onLoginDialogDismissed();
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        loginPresenter.view = null; // a login answer after the dialog is gone reaches no view
        progressDialog.dismiss();
        // The sync may answer after the dialog is gone; it then reaches no listener.
        topicHelper.listener = null;
    }

    @Override
    public final void onResume() {
        super.onResume();
        AnalyticsTracker.trackScreen("RegisterPage");
    }

}
