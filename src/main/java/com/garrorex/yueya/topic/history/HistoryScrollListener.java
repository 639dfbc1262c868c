package com.garrorex.yueya.topic.history;

import android.support.v7.widget.RecyclerView;

/**
 * Asks for the next history page when a downward scroll stops with the last row visible.
 * onScrolled stores what onScrollStateChanged checks.
 */
final class HistoryScrollListener extends RecyclerView.OnScrollListener {

    final TopicHistoryActivity activity;

    int lastVisiblePosition;

    int dy;

    HistoryScrollListener(TopicHistoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        // Matches when, e.g., there are 20 rows and position 19 is last visible; a zero or upward
        // delta never loads.
        if (newState == RecyclerView.SCROLL_STATE_IDLE && lastVisiblePosition + 1 == activity.adapter.getItemCount() && dy > 0)
            activity.presenter.loadNextPage();
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        lastVisiblePosition = activity.layoutManager.findLastVisibleItemPosition();
        this.dy = dy;
    }
}
