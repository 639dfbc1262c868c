/*
 * Playback events that the service pushes to each registered client.
 */
package com.garrorex.yueya.player;

public interface PlayerCallback {

    void onComplete(String voiceId);

    void updateProgress(int current, int total);

    void onPause(String voiceId);

    void onPlay(String voiceId);
}
