// Stand-in for the maker's own download library (not served anywhere):
// keeps tasks in an SQLite table so they are found again after a restart.
package com.toolkit.download;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class DownloadTaskStore extends SQLiteOpenHelper {
    private static final String TABLE = "download_task";
    private static DownloadTaskStore instance;

    /** One object per task id, so every caller sees the same status and progress. */
    private final Map<String, DownloadTask> cache = new HashMap<>();

    private DownloadTaskStore(Context context) {
        super(context, "toolkit_download.db", null, 1);
    }

    public static synchronized DownloadTaskStore getInstance(Downloader downloader) {
        if (instance == null) {
            instance = new DownloadTaskStore(downloader.context);
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE " + TABLE + " (id TEXT PRIMARY KEY, url TEXT, file_path TEXT,"
                + " downloaded INTEGER, total INTEGER, status INTEGER)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /** The task with this id, or null when none was stored. */
    public synchronized DownloadTask find(String id) {
        if (id == null) {
            return null;
        }
        DownloadTask task = cache.get(id);
        if (task != null) {
            return task;
        }
        Cursor cursor = getReadableDatabase().query(TABLE,
                new String[]{"url", "file_path", "downloaded", "total", "status"},
                "id = ?", new String[]{id}, null, null, null);
        try {
            if (!cursor.moveToFirst()) {
                return null;
            }
            task = new DownloadTask(id);
            task.url = cursor.getString(0);
            task.filePath = cursor.getString(1);
            task.downloadedSize = cursor.getLong(2);
            task.totalSize = cursor.getLong(3);
            task.status = cursor.getInt(4);
        } finally {
            cursor.close();
        }
        if (task.status == DownloadTask.STATUS_WAITING || task.status == DownloadTask.STATUS_DOWNLOADING) {
            // Cut off by the end of the process that ran it.
            task.status = DownloadTask.STATUS_FAILED;
        }
        if (task.filePath != null) {
            File file = new File(task.filePath);
            task.downloadedSize = file.exists() ? file.length() : 0;
            if (task.status == DownloadTask.STATUS_FINISHED && !file.exists()) {
                task.status = DownloadTask.STATUS_FAILED;
            }
        }
        cache.put(id, task);
        return task;
    }

    public synchronized void save(DownloadTask task) {
        cache.put(task.id, task);
        ContentValues values = new ContentValues();
        values.put("id", task.id);
        values.put("url", task.url);
        values.put("file_path", task.filePath);
        values.put("downloaded", task.downloadedSize);
        values.put("total", task.totalSize);
        values.put("status", task.status);
        getWritableDatabase().insertWithOnConflict(TABLE, null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    public synchronized void delete(DownloadTask task) {
        cache.remove(task.id);
        getWritableDatabase().delete(TABLE, "id = ?", new String[]{task.id});
    }
}
