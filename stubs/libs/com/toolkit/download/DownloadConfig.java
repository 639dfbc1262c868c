// Stand-in for the maker's own download library (not served anywhere):
// settings a Downloader is set up with.
package com.toolkit.download;

public class DownloadConfig {
    /** Directory the files are written to. */
    public String saveDir;
    /** Number of worker threads, i.e. downloads running at the same time. */
    public int threadCount = 1;
    /** How many times a failed download is tried again before it is marked failed. */
    public int maxRetries;
    /** Where tasks are kept across restarts. */
    public DownloadTaskStore taskStore;
    /** Names the file of each task. */
    public FileNameGenerator fileNameGenerator;

    /** Holds a config whose fields the caller fills in. */
    public static class Builder {
        public DownloadConfig config = new DownloadConfig();
    }
}
