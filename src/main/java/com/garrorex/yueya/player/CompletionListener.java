package com.garrorex.yueya.player;

import android.media.MediaPlayer;

import com.garrorex.yueya.entity.book.PlayerBook;

final class CompletionListener implements MediaPlayer.OnCompletionListener {

    final PlayerService dis;

    CompletionListener(PlayerService service) {
        dis = service;
    }

    /**
     * Runs when a voice ends: stops the player, reports the finished voice to callbacks, then
     * prepares the next playlist entry.
     */
    @Override
    public final void onCompletion(MediaPlayer mp) {
        PlayerBook curBook = dis.playlist.getCurrentBook();
        // After the last entry, getNextBook wraps to the first, so playback loops over the list.
        PlayerBook book = dis.playlist.getNextBook();
        if (curBook != null) {
            dis.notifyVoiceCompleted(curBook);
        }

        dis.stopPlayback();

        if (book != null) {
            dis.prepareBook(book);
        }
    }
}
