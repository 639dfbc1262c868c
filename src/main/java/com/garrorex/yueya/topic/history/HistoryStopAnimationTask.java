/*
 * Stops the history screen's play icon animation when run, so the stop can be posted with a delay.
 */
package com.garrorex.yueya.topic.history;

final class HistoryStopAnimationTask implements Runnable {

    final TopicHistoryActivity activity;

    HistoryStopAnimationTask(TopicHistoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.playIconAnimation.stop();
    }
}
