/*
 * Bound service that holds the VoiceDownloadManager singleton from onCreate to onDestroy and
 * answers task lookups through it. Each bind returns a new DownloadBinder wrapping the service.
 */
package com.garrorex.yueya.user.mydownlod;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.support.annotation.Nullable;

public class VoiceDownloaderService extends Service {
    VoiceDownloadManager manager;

    @Override
    public void onCreate() {
        super.onCreate();
        manager = VoiceDownloadManager.getInstance(this.getBaseContext());
    }

    @Override
    public void onStart(Intent intent, int startId) {
        super.onStart(intent, startId);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Only this reference is dropped; the singleton and its downloader stay alive.
        manager = null;
    }

    public final com.toolkit.download.DownloadTask findTaskById(String taskId) {
        return manager.findTaskById(taskId);
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return new DownloadBinder(this);
    }
}
