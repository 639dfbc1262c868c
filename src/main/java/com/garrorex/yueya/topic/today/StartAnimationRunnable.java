package com.garrorex.yueya.topic.today;

/**
 * Posted by the fragment with a delay to start the play button's frame animation.
 */
final class StartAnimationRunnable implements Runnable {

    final TopicTodayFragment fragment;

    StartAnimationRunnable(TopicTodayFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        // Uses the fragment's animation field, which is set in onViewCreated.
        fragment.animation.start();
    }
}
