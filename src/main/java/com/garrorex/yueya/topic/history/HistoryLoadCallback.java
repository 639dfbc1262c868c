/*
 * Delivers a loaded history page to the view and moves the presenter's page counter forward.
 */
package com.garrorex.yueya.topic.history;

import com.garrorex.common.server.ErrorCode;
import com.garrorex.yueya.entity.topic.TopicListResult;

final class HistoryLoadCallback implements com.baselib.android.callback.ResultCallback {

    final TopicHistoryPresenter presenter;

    HistoryLoadCallback(TopicHistoryPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onSuccess(Object o) {
        TopicListResult result = (TopicListResult) o;
        if (presenter.view != null) {
            // Passes the page that was requested, so 0 tells the view to replace its list rather
            // than append.
            presenter.view.onPageLoaded(result.getTopics(), presenter.page);
            // An empty page after the first one reports the end of the list.
            if (result.getTopics().size() == 0 && presenter.page > 0) {
                presenter.view.onNoMore();
            }
            if (result.getTopics().size() > 0) {
                // The next page is one past the page the server reports, e.g. a result for page 2
                // sets page 3; an empty result leaves page as it was.
                presenter.page = result.getPage() + 1;
            }
        }
    }

    @Override
    public void onError(int errorCode) {
        if (presenter.view != null) {
            presenter.view.showMessage(ErrorCode.errorOfCode(errorCode).msgId);
            // page here is still the page that failed, since only success moves it forward.
            presenter.view.onPageFailed(errorCode, presenter.page);
        }
    }
}
