/*
 * Runnable that stops the activity's play-status animation; MarketActivity.onPause posts it 200 ms
 * late.
 */
package com.garrorex.yueya.market;

final class AnimationStopper implements Runnable {

    final MarketActivity activity;

    AnimationStopper(MarketActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        activity.playAnimation.stop();
    }
}
