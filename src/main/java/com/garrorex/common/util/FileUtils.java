/*
 * File helpers for the app's temporary directory on external storage and for the image loader's
 * disk cache: locating, sizing and emptying directory trees.
 */
package com.garrorex.common.util;

import android.os.Environment;

import com.garrorex.yueya.XApplication;

import java.io.File;
import java.io.IOException;
import java.text.DecimalFormat;

/**
 * Util class for file manipulation and access to files
 *
 */
public final class FileUtils {
    public static String ensureDirectory(String path) {
        File dir = new File(path);
        // Returns the path it was given whether or not mkdirs succeeds, so callers can chain it.
        if (!dir.exists()) dir.mkdirs();
        return path;
    }

    public static String getTmpDirectory() {
        String root = Environment.getExternalStorageDirectory().getPath() + "/";
        String rootDir = ensureDirectory(root + XApplication.getInstance().getPackageName() + "/");
        // Yields <external storage>/<package name>/tmp/, creating each level on the way.
        return ensureDirectory(rootDir + "tmp/");
    }

    public static String getAvatarTmpPath() {
        return getTmpDirectory() + "avatarTmp";
    }

    public static String getCacheSize() {
        File image = ImageLoaderHelper.getImageLoader().getDiskCache().getDirectory();
        if (!image.isDirectory()) return "0.00B";
        long size = 0;
        try {
            size = calculateSize(image);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // With #.00, a value under one drops the leading zero, so 0.5 becomes .50.
        DecimalFormat df = new DecimalFormat("#.00");
        String fileSizeString = "";
        if (size == 0) {
            fileSizeString = "0.00B";
        } else if (size < 1024) {
            fileSizeString = df.format((double) size) + "B";
        } else if (size < 1048576) {
            fileSizeString = df.format((double) size / 1024) + "KB";
        } else if (size < 1073741824) {
            fileSizeString = df.format((double) size / 1048576) + "MB";
        } else {
            fileSizeString = df.format((double) size / 1073741824) + "GB";
        }
        return fileSizeString;
    }

    private static long calculateSize(File file) throws IOException {
        File[] files = file.listFiles();
        long size = 0;
        for (int i = 0; i < files.length; i++) {
            // Recurses into subdirectories and sums plain file lengths.
            size += files[i].isDirectory() ? calculateSize(files[i]) : files[i].exists() ? files[i].length() : 0;
        }
        return size;
    }

    public static void deleteRecursively(File file) {
        File[] files = file.listFiles();
        // Only plain files are deleted; the directories, including file itself, are kept, emptied
        // of files.
        for (File afile : files) {
            if (afile.isDirectory())
                deleteRecursively(afile);
            else
                afile.delete();
        }
    }
}
