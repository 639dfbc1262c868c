/*
 * Handles the SMS code request started from the password-change button. On success it hides
 * progress, shows a toast and opens the sign-up screen in password-reset mode. On failure it shows
 * a toast with the mapped error message.
 */
package com.garrorex.yueya.user.userinfo;

import com.baselib.android.callback.ResultCallback;
import com.garrorex.common.server.ErrorCode;
import com.garrorex.yueya.R;

final class SendSmsCodeCallback implements ResultCallback {

    final UserInfoEditPresenter presenter;

    SendSmsCodeCallback(UserInfoEditPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void onSuccess(Object data) {
        // Nothing happens once the activity has cleared the view.
        if (presenter.view == null) {
            return;
        }

        presenter.view.hideProgress();
        presenter.view.showToast(R.string.send_smscode_success);
        presenter.view.openSignup();
    }

    @Override
    public final void onError(int errCode) {
        if (presenter.view == null) {
            return;
        }

        presenter.view.hideProgress();
        presenter.view.showToast(ErrorCode.errorOfCode(errCode).msgId);
    }
}
