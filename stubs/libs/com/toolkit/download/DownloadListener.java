// Stand-in for the maker's own download library (not served anywhere):
// told on the main thread whenever a task's status or progress changes.
package com.toolkit.download;

public interface DownloadListener {
    void onTaskChanged(DownloadTask task);
}
