/*
 * Final step of the avatar change. After the server records the new URL, it hides progress, shows
 * a success toast and passes the returned user to onUserUpdated, which stores the avatar URL and
 * redraws. Errors become a toast through ErrorCode.
 */
package com.garrorex.yueya.user.userinfo;

import com.baselib.android.callback.ResultCallback;
import com.garrorex.common.server.ErrorCode;
import com.garrorex.yueya.R;
import com.garrorex.yueya.entity.user.AccountUser;

final class UpdateAvatarCallback implements ResultCallback<AccountUser> {

    final UserInfoEditPresenter presenter;

    UpdateAvatarCallback(UserInfoEditPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void onSuccess(AccountUser user) {
        // The result is dropped if the activity was destroyed.
        if (presenter.view == null) {
            return;
        }

        presenter.view.hideProgress();
        presenter.view.showToast(R.string.modify_avatar_success);
        presenter.view.onUserUpdated(user);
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
