/*
 * Starts the detail screen's playAnimation when run, so the start can be posted to a view with a
 * delay.
 */
package com.garrorex.yueya.topic.detail;

final class StartAnimationTask implements Runnable {

    final TopicDetailActivity activity;

    StartAnimationTask(TopicDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.playAnimation.start();
    }

}
