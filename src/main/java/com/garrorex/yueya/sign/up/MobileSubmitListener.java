/*
 * Validates a submitted mobile number and, if it passes, stores it on the activity, asks the sign
 * presenter's api for an auth code and makes the given fragment current.
 */
package com.garrorex.yueya.sign.up;

import android.support.v4.app.Fragment;
import android.text.TextUtils;

import com.basekit.android.util.ToastUtils;
import com.garrorex.common.util.StringUtils;
import com.garrorex.yueya.R;
import com.garrorex.yueya.sign.SignType;
import com.garrorex.yueya.sign.SignPresenter;
import com.garrorex.yueya.sign.SignInCallback;

final class MobileSubmitListener implements PasswordCallback {

    final SignupActivity activity;
    final Fragment fragment;

    MobileSubmitListener(SignupActivity activity, Fragment fragment) {
        this.activity = activity;
        this.fragment = fragment;
    }

    @Override
    public void onPasswordSet(String mobile) {
        // An empty number and a number StringUtils rejects each get their own toast, and nothing
        // is sent or stored.
        if (TextUtils.isEmpty(mobile)) {
            ToastUtils.show(activity, R.string.mobile_no_empty);
        } else if (!StringUtils.isValidPhone(mobile)) {
            ToastUtils.show(activity, R.string.mobile_illegal);
        } else {
            activity.mobile = mobile;
            SignPresenter presenter = activity.signPresenter;
            // The phone that is sent comes from presenter.view.getPhone(), not from the argument.
            // With no view attached no code is requested, yet currentFragment below still changes.
            if (presenter.view != null) {
                String phone = presenter.view.getPhone();
                SignType signType = presenter.view.getSignType();
                presenter.view.showLoading(R.string.sending_code);
                presenter.api.requestAuthCode(phone, signType, new SignInCallback(presenter));
            }
            activity.currentFragment = fragment;
        }
    }
}
