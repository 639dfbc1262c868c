/*
 * Relays the result of a repository delete to the presenter's view and converts an error code to a
 * message resource; nothing happens once the view has been cleared.
 */
package com.garrorex.yueya.user.myfavorates;

import com.garrorex.common.server.ErrorCode;

final class FavorsDeleteCallback implements com.baselib.android.callback.ResultCallback {
    final MyFavoratesPresenter presenter;

    FavorsDeleteCallback(MyFavoratesPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void onSuccess(Object data) {
        if (presenter.view != null) {
            presenter.view.onDeleteSuccess();
        }
    }

    @Override
    public final void onError(int code) {
        if (presenter.view != null) {
            presenter.view.showError(ErrorCode.errorOfCode(code).msgId);
        }
    }
}
