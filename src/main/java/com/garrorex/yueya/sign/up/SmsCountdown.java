/*
 * Counts down totalSeconds in stepSeconds steps on a Handler bound to the calling thread. start
 * resets elapsed, which is static and therefore shared by every instance. Each CountdownTick
 * schedules the next one while running is true.
 */
package com.garrorex.yueya.sign.up;

import android.os.Handler;

public final class SmsCountdown {

    int totalSeconds = 60;
    int stepSeconds = 1;
    static int elapsed;
    boolean running;
    CountdownListener callback;

    final void scheduleTick() {
        if (running) {
            new Handler().postDelayed(new CountdownTick(this), stepSeconds * 1000);
        }
    }

    public final void start() {
        running = true;
        elapsed = 0;
        scheduleTick();
        callback.onStart();
    }

}
