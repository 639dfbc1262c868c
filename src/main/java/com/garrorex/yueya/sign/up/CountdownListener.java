/*
 * Receives a countdown's start, each tick with the seconds left, and its finish.
 */
package com.garrorex.yueya.sign.up;

public interface CountdownListener {

    void onStart();

    void onTick(int seconds);

    void onFinish();
}
