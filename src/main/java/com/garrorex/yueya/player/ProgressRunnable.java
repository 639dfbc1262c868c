/*
 * Delivers one progress snapshot to every registered client; it is posted to the service handler
 * so that the clients are called on that handler's thread.
 */
package com.garrorex.yueya.player;

import java.util.Iterator;

final class ProgressRunnable implements Runnable {

    final ProgressTimerTask timerTask;
    /**
     * Position and duration are fixed when the task samples the player; they are not read again.
     */
    final int position;
    final int duration;

    ProgressRunnable(ProgressTimerTask task, int position, int duration) {
        this.timerTask = task;
        this.position = position;
        this.duration = duration;
    }

    @Override
    public final void run() {
        Iterator iterator = timerTask.service.listeners.iterator();

        while (iterator.hasNext()) {
            ((PlayerCallback) iterator.next()).updateProgress(position, duration);
        }
    }
}
