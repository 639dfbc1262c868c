/*
 * Delivers the register result to the signup view. Success hides the loading indicator and passes
 * on the AccountUser; an error hides it and shows the mapped message. Both are skipped when the
 * view is null.
 */
package com.garrorex.yueya.sign.up;

import com.baselib.android.callback.ResultCallback;
import com.garrorex.common.server.ErrorCode;
import com.garrorex.yueya.entity.user.AccountUser;

final class RegisterCallback implements ResultCallback {

    final SignupPresenter presenter;

    RegisterCallback(SignupPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onSuccess(Object o) {
        // The cast relies on RegisterSuccessListener passing an AccountUser.
        AccountUser user = (AccountUser) o;
        if (presenter.view != null) {
            presenter.view.hideLoading();
            presenter.view.onSignupSuccess(user);
        }
    }

    @Override
    public void onError(int errorCode) {
        if (presenter.view != null) {
            presenter.view.hideLoading();
            // The raw integer code is mapped to an ErrorCode, and its msgId is what the view
            // displays.
            ErrorCode error = ErrorCode.errorOfCode(errorCode);
            presenter.view.showMessage(error.msgId);
        }
    }
}
