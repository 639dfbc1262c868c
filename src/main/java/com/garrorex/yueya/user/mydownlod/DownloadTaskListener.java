/*
 * Receives each task that VoiceDownloadManager reports as changed.
 */
package com.garrorex.yueya.user.mydownlod;

public interface DownloadTaskListener {
    void onTaskUpdated(com.toolkit.download.DownloadTask task);
}
