/*
 * Gives fragments the host activity's shared player and its current playing voice id.
 */
package com.garrorex.yueya.topic.detail;

import com.garrorex.yueya.player.PlayerClient;

public interface TopicDetailHost {
    PlayerClient getAudioPlayer();

    String getPlayingVoiceId();
}
