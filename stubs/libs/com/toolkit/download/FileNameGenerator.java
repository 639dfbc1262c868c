// Stand-in for the maker's own download library (not served anywhere):
// names a task's local file after its URL.
package com.toolkit.download;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class FileNameGenerator {

    /** The MD5 of the URL in hex, plus the URL's file extension when it has a plain one. */
    public String generate(DownloadTask task) {
        String url = task.url != null ? task.url : task.id;
        StringBuilder name = new StringBuilder();
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(url.getBytes("UTF-8"));
            for (byte b : digest) {
                name.append(Character.forDigit((b >> 4) & 0xf, 16)).append(Character.forDigit(b & 0xf, 16));
            }
        } catch (NoSuchAlgorithmException | java.io.UnsupportedEncodingException e) {
            name.append(task.id);
        }
        String path = url;
        int cut = path.indexOf('?');
        if (cut >= 0) {
            path = path.substring(0, cut);
        }
        cut = path.indexOf('#');
        if (cut >= 0) {
            path = path.substring(0, cut);
        }
        int slash = path.lastIndexOf('/');
        int dot = path.lastIndexOf('.');
        if (dot > slash && path.length() - dot <= 6 && path.substring(dot + 1).matches("[A-Za-z0-9]+")) {
            name.append(path.substring(dot));
        }
        return name.toString();
    }
}
