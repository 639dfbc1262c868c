package com.garrorex.yueya.user.mydownlod;

import android.content.Context;

import com.b.b.t;
import com.b.b.u;
import com.garrorex.common.util.FileUtils;
import com.garrorex.yueya.entity.voice.DownloadVoice;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.concurrent.Executors;

/**
 * Process-wide singleton. Only the context from the first getInstance call is used, and
 * synchronization makes concurrent first calls create a single instance.
 */
public final class VoiceDownloadManager implements com.b.b.o {
    private static VoiceDownloadManager instance;

    public static synchronized VoiceDownloadManager getInstance(Context context) {
        if (instance == null) {
            instance = new VoiceDownloadManager(context);
        }

        return instance;
    }

    public DownloadPathListener listener;

    ArrayList<DownloadTaskListener> taskListeners = new ArrayList<>();

    HashMap<String, DownloadVoice> voiceCache = new HashMap<>();

    com.b.b.d downloader;

    private VoiceDownloadManager(Context context) {
        downloader = com.b.b.d.a(context);
        com.b.b.b builder = new com.b.b.b();
        // Files are saved under the temp directory's voices/ subfolder.
        String savePath = FileUtils.ensureDirectory(FileUtils.getTmpDirectory() + "voices/");
        builder.a.a = savePath;
        u cacheImpl = u.a(downloader);
        builder.a.d = cacheImpl;
        t fileInfoImpl = new t();
        builder.a.e = fileInfoImpl;
        builder.a.b = 2;
        builder.a.c = 2;
        com.b.b.d dl = downloader;
        com.b.b.a config = builder.a;
        if (config == null) {
            config = new com.b.b.a();
            config.d = u.a(dl);
        }
        dl.c = config;

        com.b.b.a current = dl.c;
        if (current.d == null) {
            current.d = u.a(dl);
        }

        dl.g = current.d;
        // The pool size comes from config.b, which is set to 2 above.
        dl.h = Executors.newFixedThreadPool(config.b);
        downloader.f.add(this);
    }

    /**
     * Returns null when the voice has no task id. Otherwise it matches keys of dl.d by id and
     * falls back to dl.g.a when none matches.
     */
    public final com.b.b.r findTask(DownloadVoice entity) {
        if (entity.getDownloadTaskId() != null) {
            com.b.b.d dl = downloader;
            String taskId = entity.getDownloadTaskId();
            Iterator<com.b.b.r> iterator = dl.d.keySet().iterator();

            com.b.b.r task;
            do {
                if (!iterator.hasNext()) {
                    return dl.g.a(taskId);
                }

                task = iterator.next();
            } while (!task.a.equals(taskId));

            return task;
        } else {
            return null;
        }
    }

    /**
     * Checks the cache first. On a miss it takes the first row with a matching voice_id, or null
     * when there is none.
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

    /**
     * Null when the voice is unknown or has no download task id.
     */
    public final com.b.b.r findTaskById(String voiceId) {
        DownloadVoice entity = findVoice(voiceId);
        return entity != null ? findTask(entity) : null;
    }

    /**
     * A task that already has an entry in dl.d is handed to that entry; otherwise it goes to dl.a.
     * Returns the same task.
     */
    public final com.b.b.r startOrResume(com.b.b.r task) {
        com.b.b.d dl = downloader;
        com.b.b.p handle = dl.d.get(task);
        if (handle != null) {
            handle.a();
        } else {
            dl.a(task);
        }

        return task;
    }

    @Override
    public final void a(com.b.b.r task) {
        String taskId = task.a;
        String voiceId = null;
        Iterator<DownloadVoice> iterator = voiceCache.values().iterator();
        DownloadVoice entity;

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
            if (DownloadVoice.count(DownloadVoice.class, "download_task_id = ?",
                    new String[]{taskId}) > 0L) {
                v = DownloadVoice.find(DownloadVoice.class, "download_task_id = ?", taskId).get(0);
            } else {
                v = null;
            }
            // Tasks with no stored voice are dropped, and listeners are not notified of them.
            if (v == null) {
                return;
            }

            voiceId = v.getVoiceId();
        }

        Iterator<DownloadTaskListener> listenerIterator = this.taskListeners.iterator();

        while (listenerIterator.hasNext()) {
            DownloadTaskListener taskListener = listenerIterator.next();
            taskListener.onTaskUpdated(task);
        }
    }
}
