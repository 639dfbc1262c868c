// Stand-in for the maker's own download library (not served anywhere):
// downloads tasks over HTTP(S) on worker threads and tells its listeners, on the
// main thread, whenever a task changes.
package com.toolkit.download;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class Downloader {
    /** Posts to the main thread; every listener call goes through it. */
    public static final Handler mainHandler = new Handler(Looper.getMainLooper());

    private static Downloader instance;

    final Context context;
    public DownloadConfig config;
    /** The tasks that have a job (queued or running), with that job. */
    public final Map<DownloadTask, DownloadJob> jobs = new ConcurrentHashMap<>();
    public final List<DownloadListener> listeners = new CopyOnWriteArrayList<>();
    public DownloadTaskStore taskStore;
    public ExecutorService executor;

    private Downloader(Context context) {
        Context app = context.getApplicationContext();
        this.context = app != null ? app : context;
    }

    public static synchronized Downloader getInstance(Context context) {
        if (instance == null) {
            instance = new Downloader(context);
        }
        return instance;
    }

    /**
     * Queues the task: gives it a file, stores it and hands it to a worker thread. A task that
     * already has a job is resumed by that job instead.
     */
    public synchronized void start(DownloadTask task) {
        DownloadJob job = jobs.get(task);
        if (job != null) {
            job.resume();
            return;
        }
        ensureSetUp();
        if (task.filePath == null) {
            task.filePath = new File(config.saveDir, config.fileNameGenerator.generate(task)).getPath();
        }
        task.status = DownloadTask.STATUS_WAITING;
        task.speed = 0;
        taskStore.save(task);
        job = new DownloadJob(this, task);
        jobs.put(task, job);
        notifyChanged(task);
        job.resume();
    }

    /** Fills in whatever the caller left unset. */
    synchronized void ensureSetUp() {
        if (config == null) {
            config = new DownloadConfig();
        }
        if (config.taskStore == null) {
            config.taskStore = DownloadTaskStore.getInstance(this);
        }
        if (taskStore == null) {
            taskStore = config.taskStore;
        }
        if (config.fileNameGenerator == null) {
            config.fileNameGenerator = new FileNameGenerator();
        }
        if (config.saveDir == null) {
            File dir = context.getExternalFilesDir("download");
            if (dir == null) {
                dir = new File(context.getFilesDir(), "download");
            }
            config.saveDir = dir.getPath();
        }
        if (executor == null) {
            executor = Executors.newFixedThreadPool(Math.max(1, config.threadCount));
        }
    }

    /** Tells every listener about the task, on the main thread. */
    void notifyChanged(final DownloadTask task) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                for (DownloadListener listener : listeners) {
                    listener.onTaskChanged(task);
                }
            }
        });
    }
}
