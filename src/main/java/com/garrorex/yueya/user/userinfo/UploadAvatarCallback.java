/*
 * First step of the avatar change. It receives the URL of the uploaded image and hands it to
 * onAvatarUploaded, which starts the update request. A failure ends the chain with a toast of the
 * mapped error message.
 */
package com.garrorex.yueya.user.userinfo;

import com.baselib.android.callback.ResultCallback;
import com.garrorex.common.server.ErrorCode;

final class UploadAvatarCallback implements ResultCallback<String> {

    final UserInfoEditPresenter presenter;

    UploadAvatarCallback(UserInfoEditPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void onSuccess(String newImgUrl) {
        // A null view stops the chain, so no update request follows the upload.
        if (presenter.view == null) {
            return;
        }

        presenter.view.hideProgress();
        // hideProgress runs before this call, and onAvatarUploaded shows progress again for the
        // second request.
        presenter.view.onAvatarUploaded(newImgUrl);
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
