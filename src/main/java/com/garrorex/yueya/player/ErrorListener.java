/*
 * Treats IO and timeout media errors by skipping to the next playlist book; any other error is
 * left unhandled.
 */
package com.garrorex.yueya.player;

import android.media.MediaPlayer;

import com.garrorex.yueya.entity.book.PlayerBook;

final class ErrorListener implements MediaPlayer.OnErrorListener {

    final PlayerService service;

    ErrorListener(PlayerService service) {
        this.service = service;
    }

    @Override
    public final boolean onError(MediaPlayer mp, int what, int extra) {
        boolean handled = false;
        String.format("MediaError what: %d, extra: %d", what, extra);

        // Only the extra code is checked. For example, MEDIA_ERROR_IO stops playback and prepares
        // the next book, and the method returns true.
        if (extra == MediaPlayer.MEDIA_ERROR_IO || extra == MediaPlayer.MEDIA_ERROR_TIMED_OUT) {
            PlayerBook book = service.playlist.getNextBook();
            service.stopPlayback();

            if (book != null) {
                service.prepareBook(book);
            }
            handled = true;
        }

        // When this returns false, MediaPlayer goes on to call the OnCompletionListener, which is
        // CompletionListener here.
        return handled;
    }
}
