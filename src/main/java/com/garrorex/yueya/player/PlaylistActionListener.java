/*
 * Routes playlist popup actions to the presenter: removing one book, clearing all but the current
 * book, and tapping a book to play it.
 */
package com.garrorex.yueya.player;

import com.garrorex.yueya.entity.book.PlayerBook;
import com.garrorex.yueya.player.playlist.PlaylistListener;

final class PlaylistActionListener implements PlaylistListener {
  final PlayerActivity activity;

  PlaylistActionListener(PlayerActivity activity) {
    this.activity = activity;
  }

  @Override public final void onBookRemoved(PlayerBook book) {
    activity.presenter.deleteVoice(book);
  }

  @Override public final void onListCleared() {
    activity.presenter.pruneVoices();
  }

  @Override public final void onClick(PlayerBook book) {
    // Playback starts before the UI is filled, and loadBook highlights the tapped row.
    activity.presenter.startPlayback(book); //start playback
    activity.loadBook(book); //load into UI
  }
}
