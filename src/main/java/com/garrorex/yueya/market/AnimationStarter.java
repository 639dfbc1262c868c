/*
 * Runnable that starts the activity's play-status animation; MarketActivity.onPlay posts it 200 ms
 * late.
 */
package com.garrorex.yueya.market;

final class AnimationStarter implements Runnable {

    final MarketActivity activity;

    AnimationStarter(MarketActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        activity.playAnimation.start();
    }
}
