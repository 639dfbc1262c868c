/*
 * Posted by UserFragment.onPause with a 200 ms delay; stops the play button's frame animation.
 */
package com.garrorex.yueya.user;

final class StopAnimationTask implements Runnable {
    final UserFragment fragment;

    StopAnimationTask(UserFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        fragment.playAnimation.stop();
    }
}
