// Stand-in for the maker's own download library (not served anywhere):
// run on the main thread to drop a task for good.
package com.toolkit.download;

import java.io.File;

public class TaskRemover implements Runnable {
    private final Downloader downloader;
    private final DownloadTask task;

    public TaskRemover(Downloader downloader, DownloadTask task) {
        this.downloader = downloader;
        this.task = task;
    }

    @Override
    public void run() {
        DownloadJob job = downloader.jobs.remove(task);
        if (job != null) {
            job.cancelled = true;
        }
        if (downloader.taskStore != null) {
            downloader.taskStore.delete(task);
        }
        if (task.filePath != null) {
            new File(task.filePath).delete();
        }
        task.status = DownloadTask.STATUS_DELETED;
        task.speed = 0;
        downloader.notifyChanged(task);
    }
}
