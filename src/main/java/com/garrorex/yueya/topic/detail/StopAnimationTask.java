/*
 * Stops the detail screen's playAnimation when run, so the stop can be posted to a view with a
 * delay.
 */
package com.garrorex.yueya.topic.detail;

final class StopAnimationTask implements Runnable {

    final TopicDetailActivity activity;

    StopAnimationTask(TopicDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.playAnimation.stop();
    }
}
