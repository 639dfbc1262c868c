/*
 * Callbacks for changes in a download's state and for a request to reload the downloaded list.
 */
package com.garrorex.yueya.user.mydownlod;

public interface DownloadChangeListener {

    void onDownloadWaiting();

    void onDownloadProgress();

    void onDownloadFinished();

    void onDownloadFailed();

    void onReloadRequested();
}
