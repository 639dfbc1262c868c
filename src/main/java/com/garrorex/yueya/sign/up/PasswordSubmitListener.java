/*
 * Checks the password pair entered at signup and, if it is accepted, stores it on the activity and
 * has the signup presenter's api register the account. The result comes back through
 * RegisterCallback.
 */
package com.garrorex.yueya.sign.up;

import android.support.v4.app.Fragment;

import com.basekit.android.util.ToastUtils;
import com.garrorex.common.util.StringUtils;
import com.garrorex.yueya.R;

final class PasswordSubmitListener implements SignupResultCallback {

    final SignupActivity activity;
    final Fragment fragment;

    PasswordSubmitListener(SignupActivity activity, Fragment fragment) {
        this.activity = activity;
        this.fragment = fragment;
    }

    @Override
    public void onSignupResult(String password, String confirmPassword) {
        if (!StringUtils.isValidPassword(password) && !StringUtils.isValidPassword(confirmPassword)) {
            ToastUtils.show(activity, R.string.password_illegal);
        } else if (!password.equals(confirmPassword)) {
            ToastUtils.show(activity, R.string.vertifypassword_error);
        } else {
            activity.password = password;
            SignupPresenter presenter = activity.signupPresenter;
            // The mobile and password that are sent are read from presenter.view. With no view
            // attached nothing is sent, though currentFragment still changes.
            if (presenter.view != null) {
                String mobile = presenter.view.getPhone();
                String pass = presenter.view.getPassword();
                presenter.view.showLoading(R.string.doingSignup);
                presenter.api.register(mobile, pass, new RegisterCallback(presenter));
            }
            activity.currentFragment = fragment;
        }
    }
}
