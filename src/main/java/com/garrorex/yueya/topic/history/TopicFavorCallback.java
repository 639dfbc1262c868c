/*
 * Reports the result of adding a favor to the history view. Success tells the view the favor was
 * added. Failure lets the view redraw, then shows the mapped error message.
 */
package com.garrorex.yueya.topic.history;

import com.garrorex.common.server.ErrorCode;

final class TopicFavorCallback implements com.baselib.android.callback.ResultCallback {

    final TopicHistoryPresenter presenter;

    TopicFavorCallback(TopicHistoryPresenter presenter) {
        this.presenter = presenter;
    }

    /**
     * Reports the outcome of adding a favor; FavorIdsCallback reports removing one.
     */
    @Override
    public void onSuccess(Object o) {
        // A null view means the activity was destroyed, so the result is dropped.
        if (presenter.view != null) {
            presenter.view.onFavorAdded();
        }
    }

    @Override
    public void onError(int errorCode) {
        if (presenter.view != null) {
            presenter.view.onFavorAddFailed();
            presenter.view.showMessage(ErrorCode.errorOfCode(errorCode).msgId);
        }
    }
}
