/*
 * Runs when the MediaPlayer has prepared a book: it restores the completion listener that
 * prepareBook removed, starts from position 0, tells listeners the voice is playing and starts the
 * progress updates.
 */
package com.garrorex.yueya.player;

import android.media.MediaPlayer;

import com.garrorex.yueya.entity.book.PlayerBook;

final class PreparedListener implements MediaPlayer.OnPreparedListener {
  final PlayerService service;
  final PlayerBook book;

  PreparedListener(PlayerService service, PlayerBook book) {
    this.service = service;
    this.book = book;
  }

  @Override public void onPrepared(MediaPlayer mp) {
    service.mediaPlayer.setOnCompletionListener(service.completionListener);
    service.mediaPlayer.start();
    service.mediaPlayer.seekTo(0);
    service.notifyVoicePlayed(book);
    service.startProgressTimer();
  }
}
