/*
 * Takes the topic list load result from the remote source and hands it to the presenter's view, if
 * one is still attached.
 */
package com.garrorex.yueya.topic.today;

import com.baselib.android.callback.ResultCallback;
import com.garrorex.common.server.ErrorCode;

import java.util.List;

final class TopicTodayLoadCallback implements ResultCallback {

    final TopicTodayPresenter presenter;

    TopicTodayLoadCallback(TopicTodayPresenter presenter) {
        this.presenter = presenter;
    }


    @Override
    public void onSuccess(Object result) {
        // The raw List is passed on as it came from the success listener, with no check on its
        // element type.
        List topics = (List) result;
        // The view is null after the fragment's onDestroy, and then the result is dropped.
        if (presenter.view != null) {
            presenter.view.showTopics(topics);
        }
    }

    @Override
    public void onError(int errorCode) {
        if (presenter.view != null) {
            // The toast is shown first and then the failure status, which the view shows only when
            // it has no items.
            presenter.view.showError(ErrorCode.errorOfCode(errorCode).msgId);
            presenter.view.showLoadFailed();
        }
    }
}
