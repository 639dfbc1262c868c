/*
 * Observes MediaPlayer info events without acting on them.
 */
package com.garrorex.yueya.player;

import android.media.MediaPlayer;

final class InfoListener implements MediaPlayer.OnInfoListener {

    final PlayerService service;

    InfoListener(PlayerService service) {
        this.service = service;
    }

    @Override
    public final boolean onInfo(MediaPlayer mediaPlayer, int what, int extra) {
        String.format("MediaInfo what: %d, extra: %d", what, extra);

        // Returning false reports each info event as not handled.
        return false;
    }
}
