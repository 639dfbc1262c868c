package com.garrorex.yueya.topic.history;

import com.garrorex.common.server.ErrorCode;

final class TopicFavorCallback implements com.baselib.android.callback.ResultCallback {

    final TopicHistoryPresenter presenter;

    TopicFavorCallback(TopicHistoryPresenter presenter) {
        this.presenter = presenter;
    }

    /**
     * Success and failure both report through the load methods, not the favor ones.
     */
    @Override
    public void onSuccess(Object o) {
        if (presenter.view != null) {
            presenter.view.onLoadSuccess();
        }
    }

    @Override
    public void onError(int errorCode) {
        if (presenter.view != null) {
            presenter.view.onLoadFailed();
            presenter.view.showMessage(ErrorCode.errorOfCode(errorCode).msgId);
        }
    }
}
