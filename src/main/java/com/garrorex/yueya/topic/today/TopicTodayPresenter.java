package com.garrorex.yueya.topic.today;

/**
 * Holds the view and the remote source that the fragment and the load callback use directly. The
 * fragment sets view to null on destroy.
 */
public final class TopicTodayPresenter {

    TopicTodaySource source;
    TopicTodayView view;

    public TopicTodayPresenter(TopicTodayView view) {
        this.view = view;
        source = new TopicTodayRemoteSource();
    }
}
