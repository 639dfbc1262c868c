/*
 * Wraps the toolkit Downloader for voice files as a process-wide singleton. The constructor
 * configures the downloader once, with a voices directory under the temporary folder, two threads
 * and two retries, and registers the manager as its listener. Lookups map a voice id to its
 * DownloadVoice, checking voiceCache before the database, and then map its task id to a task,
 * checking active jobs before the task store. Each task change is matched back to a voice and
 * passed to every entry in taskListeners.
 */
package com.garrorex.yueya.user.mydownlod;

import android.content.Context;

import com.toolkit.download.FileNameGenerator;
import com.toolkit.download.DownloadTaskStore;
import com.garrorex.common.util.FileUtils;
import com.garrorex.yueya.entity.voice.DownloadVoice;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.concurrent.Executors;

public final class VoiceDownloadManager implements com.toolkit.download.DownloadListener {
    private static VoiceDownloadManager instance;

    /**
     * Synchronized so that concurrent first calls create a single instance. The context from the
     * first call is the one used; later contexts are ignored.
     */
    public static synchronized VoiceDownloadManager getInstance(Context context) {
        if (instance == null) {
            instance = new VoiceDownloadManager(context);
        }

        return instance;
    }

    public DownloadPathListener listener;

    /**
     * Every entry receives each matched task change from onTaskChanged, in list order.
     */
    ArrayList<DownloadTaskListener> taskListeners = new ArrayList<>();

    /**
     * Maps a voice id to its DownloadVoice; findVoice and onTaskChanged check it before the
     * database.
     */
    HashMap<String, DownloadVoice> voiceCache = new HashMap<>();

    com.toolkit.download.Downloader downloader;

    private VoiceDownloadManager(Context context) {
        downloader = com.toolkit.download.Downloader.getInstance(context);
        com.toolkit.download.DownloadConfig.Builder builder = new com.toolkit.download.DownloadConfig.Builder();
        String savePath = FileUtils.ensureDirectory(FileUtils.getTmpDirectory() + "voices/");
        builder.config.saveDir = savePath;
        DownloadTaskStore cacheImpl = DownloadTaskStore.getInstance(downloader);
        builder.config.taskStore = cacheImpl;
        FileNameGenerator fileInfoImpl = new FileNameGenerator();
        builder.config.fileNameGenerator = fileInfoImpl;
        builder.config.threadCount = 2;
        builder.config.maxRetries = 2;
        com.toolkit.download.Downloader dl = downloader;
        com.toolkit.download.DownloadConfig config = builder.config;
        if (config == null) {
            config = new com.toolkit.download.DownloadConfig();
            config.taskStore = DownloadTaskStore.getInstance(dl);
        }
        dl.config = config;

        // Whichever config was installed, a missing task store is filled in before it is copied
        // onto the downloader.
        com.toolkit.download.DownloadConfig current = dl.config;
        if (current.taskStore == null) {
            current.taskStore = DownloadTaskStore.getInstance(dl);
        }

        dl.taskStore = current.taskStore;
        // The pool size comes from config.threadCount, which is set to 2 above.
        dl.executor = Executors.newFixedThreadPool(config.threadCount);
        // From here on, task changes in the downloader reach onTaskChanged.
        downloader.listeners.add(this);
    }

    /**
     * Returns null when the voice has no task id. Otherwise it matches keys of dl.jobs by id and
     * falls back to dl.taskStore.find when none matches.
     */
    public final com.toolkit.download.DownloadTask findTask(DownloadVoice entity) {
        if (entity.getDownloadTaskId() != null) {
            com.toolkit.download.Downloader dl = downloader;
            String taskId = entity.getDownloadTaskId();
            Iterator<com.toolkit.download.DownloadTask> iterator = dl.jobs.keySet().iterator();

            com.toolkit.download.DownloadTask task;
            // Linear scan over the job keys; it ends either with the matching task or with the
            // store lookup.
            do {
                if (!iterator.hasNext()) {
                    return dl.taskStore.find(taskId);
                }

                task = iterator.next();
            } while (!task.id.equals(taskId));

            return task;
        } else {
            return null;
        }
    }

    /**
     * Returns the cached entry when there is one, else the first row whose voice_id matches, or
     * null when none does. Rows found in the database are not added to the cache.
     */
    private DownloadVoice findVoice(String voiceId) {
        DownloadVoice voice;
        if (voiceCache.containsKey(voiceId)) {
            voice = voiceCache.get(voiceId);
        } else {
            voice = DownloadVoice.count(DownloadVoice.class, "voice_id = ?",
                    new String[]{voiceId}) > 0L
                    ? DownloadVoice.find(DownloadVoice.class, "voice_id = ?", voiceId).get(0) : null;
        }
        return voice;
    }

    public final com.toolkit.download.DownloadTask findTaskById(String voiceId) {
        DownloadVoice entity = findVoice(voiceId);
        // Null when either the voice or its task id is unknown.
        return entity != null ? findTask(entity) : null;
    }

    /**
     * A task that already has an entry in dl.jobs is handed to that entry; otherwise it goes to dl.start.
     * Returns the same task.
     */
    public final com.toolkit.download.DownloadTask startOrResume(com.toolkit.download.DownloadTask task) {
        com.toolkit.download.Downloader dl = downloader;
        // dl.jobs is keyed by task, so this lookup depends on how the task compares with the
        // stored keys.
        com.toolkit.download.DownloadJob handle = dl.jobs.get(task);
        if (handle != null) {
            handle.resume();
        } else {
            dl.start(task);
        }

        return task;
    }

    /**
     * Finds the voice that owns this task id, first among cached voices and then in the database.
     * When neither has one, the change is dropped and no listener is told.
     */
    @Override
    public final void onTaskChanged(com.toolkit.download.DownloadTask task) {
        String taskId = task.id;
        String voiceId = null;
        Iterator<DownloadVoice> iterator = voiceCache.values().iterator();
        DownloadVoice entity;

        // entity is set to null explicitly when the scan runs out; otherwise it would still hold
        // the last voice that did not match.
        do {
            if (!iterator.hasNext()) {
                entity = null;
                break;
            }

            entity = iterator.next();
        } while (!taskId.equals(entity.getDownloadTaskId()));

        if (entity != null) {
            voiceId = entity.getVoiceId();
        }
        if (voiceId == null) {
            DownloadVoice v;
            // Counting first keeps find(...).get(0) from running on an empty result.
            if (DownloadVoice.count(DownloadVoice.class, "download_task_id = ?",
                    new String[]{taskId}) > 0L) {
                v = DownloadVoice.find(DownloadVoice.class, "download_task_id = ?", taskId).get(0);
            } else {
                v = null;
            }
            if (v == null) {
                return;
            }

            voiceId = v.getVoiceId();
        }

        // Listeners get the task itself, not the voice id resolved above.
        Iterator<DownloadTaskListener> listenerIterator = this.taskListeners.iterator();

        while (listenerIterator.hasNext()) {
            DownloadTaskListener taskListener = listenerIterator.next();
            taskListener.onTaskUpdated(task);
        }
    }
}
