/*
 * Receives the new path when the download location changes.
 */
package com.garrorex.yueya.user.mydownlod;

public interface DownloadPathListener {
    void onPathChanged(String path);
}
