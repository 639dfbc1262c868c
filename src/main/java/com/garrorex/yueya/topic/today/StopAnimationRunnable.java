package com.garrorex.yueya.topic.today;

/**
 * Posted by the fragment with a delay to stop the play button's frame animation.
 */
final class StopAnimationRunnable implements Runnable {

    final TopicTodayFragment fragment;

    StopAnimationRunnable(TopicTodayFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        // Like the start runnable, it depends on the fragment's animation already being set.
        fragment.animation.stop();
    }
}
