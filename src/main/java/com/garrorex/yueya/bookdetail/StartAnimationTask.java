/*
 * Runnable that onPlay posts with a 200 ms delay to start the play icon animation.
 */
package com.garrorex.yueya.bookdetail;

final class StartAnimationTask implements Runnable {
    final BookDetailFragment fragment;

    StartAnimationTask(BookDetailFragment fragment) {
        this.fragment = fragment;
    }

    public final void run() {
        this.fragment.playAnimation.start();
    }
}
