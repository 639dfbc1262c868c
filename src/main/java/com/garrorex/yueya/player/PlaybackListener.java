/*
 * Callbacks for a voice, by id, starting or pausing playback.
 */
package com.garrorex.yueya.player;

public interface PlaybackListener {
  void onPlay(String voiceId);

  void onPause(String voiceId);
}
