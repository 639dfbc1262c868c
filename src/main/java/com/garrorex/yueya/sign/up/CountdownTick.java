/*
 * Runs one countdown step. elapsed grows by stepSeconds; when it reaches totalSeconds the
 * countdown finishes, stops and resets. Otherwise it reports the seconds left: with 60 one-second
 * steps, the first tick reports 59.
 */
package com.garrorex.yueya.sign.up;

final class CountdownTick implements Runnable {

    private final SmsCountdown countdown;

    CountdownTick(SmsCountdown countdown) {
        this.countdown = countdown;
    }

    @Override
    public void run() {
        SmsCountdown.elapsed += countdown.stepSeconds;
        if (SmsCountdown.elapsed == countdown.totalSeconds) {
            countdown.callback.onFinish();
            countdown.running = false;
            SmsCountdown.elapsed = 0;
        } else {
            countdown.callback.onTick(countdown.totalSeconds - SmsCountdown.elapsed);
        }
        countdown.scheduleTick();
    }
}
