/*
 * Reports a favorite-removal result to the TopicFavorPresenter's view, and ignores it when the
 * view is null.
 */
package com.garrorex.yueya.topic;

import com.baselib.android.callback.ResultCallback;
import com.garrorex.common.server.ErrorCode;

final class FavorRemoveCallback implements ResultCallback {

    final TopicFavorPresenter presenter;

    FavorRemoveCallback(TopicFavorPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onSuccess(Object o) {
        if (presenter.view != null) {
            presenter.view.onFavorRemoved();
        }
    }

    @Override
    public void onError(int errorCode) {
        if (presenter.view != null) {
            ErrorCode error = ErrorCode.errorOfCode(errorCode);
            presenter.view.showError(error.msgId);
            // TOKEN_ILLEGAL still shows its message but does not call onFavorRemoveFailed; every
            // other error code does.
            if (errorCode != ErrorCode.TOKEN_ILLEGAL.errorCode) {
                presenter.view.onFavorRemoveFailed();
            }
        }
    }
}
