/*
 * Posted by UserFragment.onPlay with a 200 ms delay; starts the play button's frame animation.
 */
package com.garrorex.yueya.user;

final class StartAnimationTask implements Runnable {
    final UserFragment fragment;

    StartAnimationTask(UserFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        fragment.playAnimation.start();
    }
}
