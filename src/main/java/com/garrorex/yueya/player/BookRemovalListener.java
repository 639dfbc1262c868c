/*
 * Installed by PlayerService as the download manager's listener; when the download path of the
 * voice now playing changes, playback of that voice is stopped.
 */
package com.garrorex.yueya.player;

import com.garrorex.yueya.entity.book.PlayerBook;
import com.garrorex.yueya.user.mydownlod.DownloadPathListener;

final class BookRemovalListener implements DownloadPathListener {
  final PlayerService service;

  BookRemovalListener(PlayerService service) {
    this.service = service;
  }

  @Override public final void onPathChanged(String voiceId) {
    PlayerBook book = service.playlist.getCurrentBook();
    if (book != null && book.voiceId.equals(voiceId)) {
      service.stopPlayback();
    }
  }
}
