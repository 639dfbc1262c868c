/*
 * Passes the nickname update result to the presenter's view. On either outcome it hides progress,
 * then reports the updated user or maps the error code to a message id through ErrorCode.
 */
package com.garrorex.yueya.user.userinfo;

import com.baselib.android.callback.ResultCallback;
import com.garrorex.common.server.ErrorCode;
import com.garrorex.yueya.entity.user.AccountUser;

final class NicknameCallback implements ResultCallback<AccountUser> {

    final NicknamePresenter presenter;

    NicknameCallback(NicknamePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void onSuccess(AccountUser user) {
        // A null view means the fragment was destroyed, so the result is dropped.
        if (presenter.view == null) {
            return;
        }

        presenter.view.hideProgress();
        presenter.view.onNicknameUpdated(user);
    }

    @Override
    public final void onError(int errCode) {
        if (presenter.view == null) {
            return;
        }

        presenter.view.hideProgress();
        presenter.view.showMessage(ErrorCode.errorOfCode(errCode).msgId);
    }
}
