/*
 * Runnable that onPause posts with a 200 ms delay to stop the play icon animation.
 */
package com.garrorex.yueya.bookdetail;

final class StopAnimationTask implements Runnable {
    final BookDetailFragment fragment;

    StopAnimationTask(BookDetailFragment fragment) {
        this.fragment = fragment;
    }

    public final void run() {
        this.fragment.playAnimation.stop();
    }
}
