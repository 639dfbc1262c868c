/*
 * Loads more comments when a downward scroll comes to rest on the last row, and sends a scroll
 * analytics event for the topic. onScrolled records the last visible position and the latest
 * vertical delta. onScrollStateChanged reads both when the state changes.
 */
package com.garrorex.yueya.topic.detail;

import android.support.v7.widget.RecyclerView;

import com.garrorex.common.util.AnalyticsTracker;

final class DetailScrollListener extends RecyclerView.OnScrollListener {

    final TopicDetailActivity activity;

    int lastVisiblePosition;

    int dy;

    DetailScrollListener(TopicDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        // Needs more than one row and a positive last delta, e.g. 11 rows with position 10 last
        // visible pass; a count of one or less never triggers paging.
        if (newState == RecyclerView.SCROLL_STATE_IDLE && lastVisiblePosition + 1 == activity.commentAdapter.getItemCount()
                && activity.commentAdapter.getItemCount() > 1 && dy > 0) {
            activity.commentPresenter.loadComments(activity.topic.getTopicId(), true);
        }
        if (activity.topic != null) {
            // Idle after a downward delta is logged as Up; any other state change, including the
            // start of a drag, is logged as Down.
            if (newState == RecyclerView.SCROLL_STATE_IDLE && dy > 0) {
                AnalyticsTracker.trackEventWithDetail("CardEvent", "Up", "Click", activity.topic.getTopicName());
            } else {
                AnalyticsTracker.trackEventWithDetail("CardEvent", "Down", "Click", activity.topic.getTopicName());
            }
        }
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        lastVisiblePosition = activity.layoutManager.findLastVisibleItemPosition();
        this.dy = dy;
    }
}
