// Stand-in for the maker's own download library (not served anywhere):
// the worker-thread side of one task; fetches its URL with HttpURLConnection into
// the task's file, continuing a partial file with a Range request when the server allows it.
package com.toolkit.download;

import android.os.SystemClock;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class DownloadJob implements Runnable {
    private static final int MAX_REDIRECTS = 5;
    private static final long NOTIFY_INTERVAL_MS = 500;

    /** Set to make the job stop and delete its file. */
    public volatile boolean cancelled;

    final Downloader downloader;
    final DownloadTask task;
    private boolean scheduled;

    DownloadJob(Downloader downloader, DownloadTask task) {
        this.downloader = downloader;
        this.task = task;
    }

    /**
     * Hands the job to a worker thread unless it is already queued or running; a cancelled job
     * then only cleans up.
     */
    public void resume() {
        synchronized (this) {
            if (scheduled) {
                return;
            }
            scheduled = true;
        }
        downloader.ensureSetUp();
        if (!cancelled && task.status != DownloadTask.STATUS_WAITING) {
            task.status = DownloadTask.STATUS_WAITING;
            task.speed = 0;
            downloader.notifyChanged(task);
        }
        downloader.executor.execute(this);
    }

    @Override
    public void run() {
        try {
            int retries = downloader.config != null ? downloader.config.maxRetries : 0;
            boolean done = false;
            for (int attempt = 0; !done && !cancelled; attempt++) {
                try {
                    done = download();
                } catch (IOException e) {
                    if (attempt >= retries || cancelled) {
                        break;
                    }
                    SystemClock.sleep(1000L * (attempt + 1));
                }
            }
            if (cancelled) {
                if (task.filePath != null) {
                    new File(task.filePath).delete();
                }
                return;
            }
            task.speed = 0;
            task.status = done ? DownloadTask.STATUS_FINISHED : DownloadTask.STATUS_FAILED;
            downloader.jobs.remove(task);
            downloader.taskStore.save(task);
            downloader.notifyChanged(task);
        } finally {
            synchronized (this) {
                scheduled = false;
            }
        }
    }

    /** One attempt. True when the file is complete, false when cancelled. */
    private boolean download() throws IOException {
        File file = new File(task.filePath);
        File dir = file.getParentFile();
        if (dir != null && !dir.exists()) {
            dir.mkdirs();
        }
        long existing = file.exists() ? file.length() : 0;
        HttpURLConnection connection = open(task.url, existing);
        try {
            int code = connection.getResponseCode();
            boolean append;
            if (code == HttpURLConnection.HTTP_PARTIAL) {
                append = true;
            } else if (code == HttpURLConnection.HTTP_OK) {
                append = false;
                existing = 0;
            } else if (code == 416 && existing > 0 && existing == task.totalSize) {
                // The file was already complete.
                task.downloadedSize = existing;
                return true;
            } else {
                throw new IOException("HTTP " + code + " for " + task.url);
            }
            long length = contentLength(connection);
            task.downloadedSize = existing;
            task.totalSize = length >= 0 ? existing + length : -1;
            task.status = DownloadTask.STATUS_DOWNLOADING;
            downloader.notifyChanged(task);

            InputStream in = connection.getInputStream();
            OutputStream out = new FileOutputStream(file, append);
            try {
                byte[] buffer = new byte[8192];
                long lastTime = SystemClock.elapsedRealtime();
                long lastSize = task.downloadedSize;
                int read;
                while ((read = in.read(buffer)) != -1) {
                    if (cancelled) {
                        return false;
                    }
                    out.write(buffer, 0, read);
                    task.downloadedSize += read;
                    long now = SystemClock.elapsedRealtime();
                    if (now - lastTime >= NOTIFY_INTERVAL_MS) {
                        task.speed = (task.downloadedSize - lastSize) * 1000L / (now - lastTime);
                        lastTime = now;
                        lastSize = task.downloadedSize;
                        downloader.notifyChanged(task);
                    }
                }
            } finally {
                out.close();
                in.close();
            }
            if (cancelled) {
                return false;
            }
            if (task.totalSize < 0) {
                task.totalSize = task.downloadedSize;
            } else if (task.downloadedSize < task.totalSize) {
                throw new IOException("Connection closed at " + task.downloadedSize + " of " + task.totalSize);
            }
            return true;
        } finally {
            connection.disconnect();
        }
    }

    /** Connects, following redirects (also between http and https). */
    private static HttpURLConnection open(String url, long from) throws IOException {
        for (int i = 0; ; i++) {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(30000);
            connection.setInstanceFollowRedirects(false);
            if (from > 0) {
                connection.setRequestProperty("Range", "bytes=" + from + "-");
            }
            int code = connection.getResponseCode();
            if (code < 300 || code > 308 || code == 304 || code == 305 || code == 306) {
                return connection;
            }
            String location = connection.getHeaderField("Location");
            connection.disconnect();
            if (location == null || i >= MAX_REDIRECTS) {
                throw new IOException("Bad redirect (HTTP " + code + ") for " + url);
            }
            url = new URL(new URL(url), location).toString();
        }
    }

    private static long contentLength(HttpURLConnection connection) {
        String value = connection.getHeaderField("Content-Length");
        if (value != null) {
            try {
                return Long.parseLong(value.trim());
            } catch (NumberFormatException ignored) {
            }
        }
        return -1;
    }
}
