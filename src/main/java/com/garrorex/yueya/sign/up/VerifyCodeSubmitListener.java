/*
 * Handles a submitted verification code. An empty code only shows a toast. Otherwise the code is
 * stored on the activity, the sign presenter's api verifies it with a PasswordResetCallback, and
 * the given fragment becomes current.
 */
package com.garrorex.yueya.sign.up;

import android.support.v4.app.Fragment;
import android.text.TextUtils;

import com.basekit.android.util.ToastUtils;
import com.garrorex.yueya.R;
import com.garrorex.yueya.sign.SignPresenter;
import com.garrorex.yueya.sign.PasswordResetCallback;

final class VerifyCodeSubmitListener implements VerifyCodeCallback {

    final SignupActivity activity;
    final Fragment fragment;

    VerifyCodeSubmitListener(SignupActivity activity, Fragment fragment) {
        this.activity = activity;
        this.fragment = fragment;
    }

    @Override
    public void onCodeSet(String code) {
        if (TextUtils.isEmpty(code)) {
            ToastUtils.show(activity, R.string.vertifycode_no_empty);
        } else {
            activity.smsCode = code;
            SignPresenter presenter = activity.signPresenter;
            // The code that is sent is read from presenter.view.getSmsCode(), not from the
            // argument. With no view attached nothing is sent, but currentFragment still changes.
            if (presenter.view != null) {
                String mobile = presenter.view.getPhone();
                String smsCode = presenter.view.getSmsCode();
                presenter.view.showLoading(R.string.vertifying);
                presenter.api.verifyCode(mobile, smsCode, new PasswordResetCallback(presenter));
            }
            activity.currentFragment = fragment;
        }
    }
}
