package com.garrorex.yueya.player;

/**
 * Playback events that PlayerService sends to every registered listener.
 */
public interface PlayerCallback {

    void onPlay(String voiceId);

    void updateProgress(int current, int total);

    void onPause(String voiceId);

    void onStop(String voiceId);
}
