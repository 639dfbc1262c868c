/*
 * When a track finishes, reports the completed voice, stops playback and moves on to the next book
 * in the playlist, wrapping to the first.
 */
package com.garrorex.yueya.player;

import android.media.MediaPlayer;

import com.garrorex.yueya.entity.book.PlayerBook;

final class CompletionListener implements MediaPlayer.OnCompletionListener {

    final PlayerService service;

    CompletionListener(PlayerService service) {
        this.service = service;
    }

    @Override
    public final void onCompletion(MediaPlayer mp) {
        // Both books are read before stopPlayback is called, so they are taken relative to the
        // track that just ended.
        PlayerBook curBook = service.playlist.getCurrentBook();
        PlayerBook book = service.playlist.getNextBook();
        if (curBook != null) {
            service.notifyVoiceCompleted(curBook);
        }

        service.stopPlayback();

        if (book != null) {
            service.prepareBook(book);
        }
    }
}
