/*
 * Deletes every downloaded-voice row for a voice id and always reports true.
 */
package com.garrorex.yueya.bookapi;

import com.garrorex.yueya.entity.voice.DownloadVoice;

public final class VoiceDeleter {

    public static boolean deleteVoice(String voiceId) {
        DownloadVoice.deleteAll(DownloadVoice.class, "voice_id = ?", voiceId);
        return true;
    }

}
