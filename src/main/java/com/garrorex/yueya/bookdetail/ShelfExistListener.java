/*
 * Sets the page's on-shelf state from the existence check's Boolean result, but only while the
 * view is attached; errors leave the state unchanged.
 */
package com.garrorex.yueya.bookdetail;

import com.baselib.android.callback.ResultCallback;

final class ShelfExistListener implements ResultCallback {

    final BookPagePresenter presenter;

    ShelfExistListener(BookPagePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void onSuccess(Object result) {
        Boolean exist = (Boolean) result;
        if (presenter.bookView != null) {
            presenter.bookView.setOnShelf(exist);
        }
    }

    @Override
    public final void onError(int errorCode) {

    }

}
