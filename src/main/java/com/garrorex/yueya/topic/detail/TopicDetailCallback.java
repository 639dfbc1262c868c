/*
 * Delivers the detail request result to presenter.view, checking it at call time so results
 * arriving after onDestroy are dropped. On success the result is cast to TopicDetail and shown. On
 * error the failure status is set first, then a toast shows the message for that error code.
 */
package com.garrorex.yueya.topic.detail;

import com.baselib.android.callback.ResultCallback;
import com.garrorex.common.server.ErrorCode;
import com.garrorex.yueya.entity.topic.TopicDetail;

final class TopicDetailCallback implements ResultCallback {
    final TopicDetailPresenter presenter;

    TopicDetailCallback(TopicDetailPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void onSuccess(Object result) {
        TopicDetail detail = (TopicDetail) result;
        if (presenter.view != null) {
            presenter.view.showDetail(detail);
        }
    }

    @Override
    public final void onError(int errorCode) {
        if (presenter.view != null) {
            presenter.view.showLoadFailed();
            presenter.view.showError(ErrorCode.errorOfCode(errorCode).msgId);
        }
    }
}
