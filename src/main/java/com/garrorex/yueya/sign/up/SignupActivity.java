/*
 * Runs the signup and password-change flow in one activity as up to three steps: phone number, SMS
 * code, then password. Each step is a fragment under a fixed tag. The steps call back through the
 * listener interfaces, and the activity reads their input fields and hands the values to submit
 * listeners. The flow moves on when onSmsCodeSent or onSmsCodeVerified is called. The intent's
 * login state chooses the first step, and SignPresenter and SignupPresenter report through the
 * view methods here.
 */
package com.garrorex.yueya.sign.up;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;

import com.basekit.android.util.ToastUtils;
import com.garrorex.common.base.BaseActivity;
import com.garrorex.common.server.ErrorCode;
import com.garrorex.yueya.Navigator;
import com.garrorex.yueya.R;
import com.garrorex.yueya.XApplication;
import com.garrorex.yueya.entity.event.PasswordModifiedEvent;
import com.garrorex.yueya.entity.user.AccountUser;
import com.garrorex.yueya.sign.LoginState;
import com.garrorex.yueya.sign.SignPresenter;
import com.garrorex.yueya.sign.SignType;
import com.garrorex.yueya.sign.SignView;

import org.xutils.view.annotation.ContentView;

@ContentView(R.layout.activity_signup)
public class SignupActivity extends BaseActivity implements SignView, SignupView,
    SignupFragmentListener, PasswordFragmentListener, VerifyCodeFragmentListener {

    private ProgressDialog progressDialog;

    SignPresenter signPresenter;
    SignupPresenter signupPresenter;

    /**
     * Returned by getPhone/getMobile, getSmsCode and getPassword.
     */
    String mobile;
    String smsCode;
    String password;

    /**
     * The step now shown. switchFragment updates it, and the SMS callbacks test it to decide what
     * to do.
     */
    Fragment currentFragment;

    /**
     * The last fragment of each kind that createFragment made, kept so the activity can read its
     * input fields.
     */
    private MobileInputFragment mobileFragment = null;
    private VerifyCodeFragment verifyCodeFragment = null;
    private PasswordFragment passwordFragment = null;
    private SignType signType;
    LoginState loginState;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The intent must carry extras, because getExtras() is dereferenced directly; a missing
        // type is handled by getSignType, which falls back to SIGNIN.
        signType = (SignType) getIntent().getExtras().get("type");
        loginState = (LoginState) getIntent().getExtras().get("login_status");
        signPresenter = new SignPresenter(this);
        signupPresenter = new SignupPresenter(this);
        progressDialog = new ProgressDialog(this);
        // The user cannot dismiss the loading dialog; only hideLoading or onDestroy closes it.
        progressDialog.setCancelable(false);

        // Logged-out users start at the phone step. Otherwise the flow starts at the SMS code step
        // with the current account's number, and mobile stays null if no account is active.
        if (loginState == LoginState.UnLogin) {
            currentFragment = createFragment("mobile");
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.content, currentFragment, "mobile").commit();
        } else {
            if (XApplication.getInstance().currentAccount != null) {
                mobile = XApplication.getInstance().currentAccount.getMobile();
            }
            currentFragment = createFragment("smscode");
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.content, currentFragment, "smscode").commit();
        }
    }

    @Override
    public final String getPhone() {
        return mobile;
    }

    /**
     * Returns the password field.
     */
    @Override
    public final String getPassword() {
        return password;
    }

    @Override
    public final SignType getSignType() {
        return signType != null ? signType : SignType.SIGNIN;
    }

    @Override
    public final String getSmsCode() {
        return smsCode;
    }

    @Override
    public final void onSmsCodeSent() {
        // From the phone step this moves on to the code step. On the code step it is a resend, so
        // only that fragment's timer restarts, when one exists.
        if (currentFragment instanceof MobileInputFragment) {
            switchFragment(currentFragment, "smscode");
        } else if (currentFragment instanceof VerifyCodeFragment) {
            VerifyCodeFragment fragment = (VerifyCodeFragment) currentFragment;
            if (fragment.timer != null) {
                fragment.timer.start();
            }
        }
        ToastUtils.show(this, R.string.send_smscode_success);
    }

    @Override
    public final void onSmsCodeVerified() {
        // Ignored unless the code step is showing, so a late verify answer cannot move the flow
        // from another step.
        if (currentFragment instanceof VerifyCodeFragment) {
            switchFragment(currentFragment, "password");
        }
    }

    @Override
    public final void onSignupSuccess(AccountUser user) {
        XApplication.getInstance().activateAccount(user);

        // A logged-out user gets a registration or reset toast and lands on the main screen. A
        // logged-in user who changes the password gets a sticky PasswordModifiedEvent, which
        // subscribers that register later still receive.
        if (loginState == LoginState.UnLogin) {
            XApplication.getInstance().activateAccount(user);
            if (signType == SignType.SIGNIN) {
                ToastUtils.show(this, R.string.register_success);
            } else {
                ToastUtils.show(this, R.string.modify_password_success);
            }
            Navigator.openMainActivity(this);
            finish();
        } else {
            ToastUtils.show(this, R.string.modify_password_success);
            org.greenrobot.eventbus.EventBus.getDefault().postSticky(new PasswordModifiedEvent());
            finish();
        }
    }

    @Override
    public final void showError(int errorCode) {
        // Maps a server error code to its message through ErrorCode.
        ToastUtils.show(this, ErrorCode.errorOfCode(errorCode).msgId);
    }

    @Override
    public final void showMessage(int msgId) {
        ToastUtils.show(this, msgId);
    }

    @Override
    public final void showLoading(int msgId) {
        progressDialog.setMessage(getString(msgId));
        progressDialog.show();
    }

    @Override
    public final void hideLoading() {
        progressDialog.dismiss();
    }

    private void switchFragment(Fragment from, String tag) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        Fragment to = getSupportFragmentManager().findFragmentByTag(tag);
        // Switching to the fragment already shown commits an empty transaction and leaves
        // currentFragment unchanged.
        if (from != to) {
            transaction.hide(from);
            // Reuse an existing fragment for the tag, otherwise create and add one
            if (to != null && to.isAdded()) {
                this.currentFragment = to;
                transaction.show(to);
            } else {
                this.currentFragment = createFragment(tag);
                transaction.add(R.id.content, currentFragment, tag);
                // Only newly added steps go on the back stack, so pressing back undoes the add and
                // the hide together and shows the earlier step again.
                transaction.addToBackStack(null);
            }
        }
        transaction.commit();
    }

    private Fragment createFragment(String tag) {
        switch (tag) {
            case "mobile":
                mobileFragment = new MobileInputFragment();
                return mobileFragment;
            case "smscode":
                verifyCodeFragment = new VerifyCodeFragment();
                return verifyCodeFragment;
            case "password":
                passwordFragment = new PasswordFragment();
                return passwordFragment;
            default:
                // Every caller passes mobile, smscode or password, so this branch is not reached.
                return null;
        }
    }

    @Override
    public final void onRequestSmsCode(Fragment fragment) {
        // Reads the number from the phone step's field, and does nothing if that step was never
        // created.
        if (mobileFragment != null) {
            new MobileSubmitListener(this, fragment).onPasswordSet(mobileFragment.mobileInput.getText().toString());
        }
    }

    @Override
    public final String getMobile() {
        return mobile;
    }

    @Override
    public final void onSubmitRequested(Fragment fragment) {
        // Reads the typed code from the code step, and does nothing if no code step exists.
        if (verifyCodeFragment != null) {
            new VerifyCodeSubmitListener(this, fragment).onCodeSet(verifyCodeFragment.smsCodeInput.getText().toString());
        }
    }

    @Override
    public final void onResendSmsCode(Fragment fragment) {
        // Sends the code again for the number already entered; the current step stays.
        new MobileSubmitListener(this, fragment).onPasswordSet(mobile);
    }

    @Override
    public final void onRequestSignup(Fragment fragment) {
        // Reads the password and its confirmation straight from the password step's fields and
        // passes them together.
        if (passwordFragment != null) {
            new PasswordSubmitListener(this, fragment).onSignupResult(passwordFragment.passwordInput.getText().toString(),
                    passwordFragment.passwordCheckInput.getText().toString());
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the view held by both presenters, then closes any loading dialog still showing.
        signupPresenter.view = null;
        signPresenter.view = null;
        progressDialog.dismiss();
    }
}
