/*
 * Pauses playback through the service whenever audio focus changes in any way other than a gain; a
 * regained focus does not resume playback.
 */
package com.garrorex.yueya.player;

import android.media.AudioManager;

final class AudioFocusListener implements AudioManager.OnAudioFocusChangeListener {

    final PlayerService service;

    AudioFocusListener(PlayerService service) {
        this.service = service;
    }

    @Override
    public final void onAudioFocusChange(int focusChange) {
        // Every case except AUDIOFOCUS_GAIN lands in default (full loss, transient loss, or loss
        // where ducking is allowed), so each of them pauses.
        switch (focusChange) {
            case AudioManager.AUDIOFOCUS_GAIN:
                break;
            default:
                service.pause();
        }
    }
}
