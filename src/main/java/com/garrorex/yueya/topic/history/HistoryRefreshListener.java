/*
 * Reloads history from the first page on pull-to-refresh. page is set to 0 first so the result
 * replaces the list instead of being appended.
 */
package com.garrorex.yueya.topic.history;

import android.support.v4.widget.SwipeRefreshLayout;

final class HistoryRefreshListener implements SwipeRefreshLayout.OnRefreshListener {

    final TopicHistoryActivity activity;

    HistoryRefreshListener(TopicHistoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        activity.presenter.page = 0;
        activity.presenter.loadNextPage();
    }
}
