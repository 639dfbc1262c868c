/*
 * Starts the history screen's play icon animation when run, so the start can be posted with a
 * delay.
 */
package com.garrorex.yueya.topic.history;

final class HistoryStartAnimationTask implements Runnable {

    final TopicHistoryActivity activity;

    HistoryStartAnimationTask(TopicHistoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.playIconAnimation.start();
    }
}
