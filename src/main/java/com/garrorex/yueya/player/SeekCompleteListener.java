/*
 * Restarts the progress timer that PlayerPresenter.seekTo stopped, once the MediaPlayer has
 * finished the seek.
 */
package com.garrorex.yueya.player;

import android.media.MediaPlayer;

final class SeekCompleteListener implements MediaPlayer.OnSeekCompleteListener {
  final PlayerService service;

  SeekCompleteListener(PlayerService service) {
    this.service = service;
  }

  @Override public final void onSeekComplete(MediaPlayer mp) {
    service.startProgressTimer();
  }
}
