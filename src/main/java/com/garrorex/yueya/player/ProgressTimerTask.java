/*
 * Samples the player's position on a Timer thread and posts the result to the service handler for
 * delivery to clients.
 */
package com.garrorex.yueya.player;

import java.util.TimerTask;

final class ProgressTimerTask extends TimerTask {

    final PlayerService service;

    ProgressTimerTask(PlayerService service) {
        this.service = service;
    }

    @Override
    public final void run() {
        if (service.mediaPlayer.isPlaying()) {
            int current = service.mediaPlayer.getCurrentPosition();
            int total = service.mediaPlayer.getDuration();
            // Skips invalid or finished samples. With total 0 (duration unknown), or current 5000
            // with total 5000, nothing is posted.
            if (total > 0 && current < total) {
                service.handler.post(new ProgressRunnable(this, current, total));
            }
        }
    }
}
