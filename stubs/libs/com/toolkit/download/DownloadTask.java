// Stand-in for the maker's own download library (not served anywhere):
// one download of a URL into a local file, with its status and progress.
package com.toolkit.download;

import java.util.UUID;

public class DownloadTask {
    /** Known to nobody yet: never handed to a Downloader. */
    public static final int STATUS_NEW = 0;
    /** Queued, waiting for a worker thread or for the server's answer. */
    public static final int STATUS_WAITING = 1;
    /** Bytes are arriving; totalSize is known (or -1 when the server sent no length). */
    public static final int STATUS_DOWNLOADING = 2;
    /** Removed: the file and the stored record are gone. */
    public static final int STATUS_DELETED = 8;
    /** The whole file is on disk at filePath. */
    public static final int STATUS_FINISHED = 16;
    /** The download failed (or was cut off) and may be started again. */
    public static final int STATUS_FAILED = 32;

    /** Stable id; callers store it to find the task again later. */
    public final String id;
    /** The URL to download. */
    public String url;
    /** The local file; the Downloader fills it in when the task is started. */
    public volatile String filePath;
    /** Bytes on disk so far. */
    public volatile long downloadedSize;
    /** Expected size in bytes; 0 before the server answered, -1 when it did not tell. */
    public volatile long totalSize;
    /** Current speed in bytes per second. */
    public volatile long speed;
    /** One of the STATUS_ values. */
    public volatile int status;

    public DownloadTask() {
        this(UUID.randomUUID().toString());
    }

    DownloadTask(String id) {
        this.id = id;
    }
}
