// Stand-in for Google Play services Analytics (com.google.android.gms.analytics.GoogleAnalytics):
// the per-process entry point that hands out Trackers. Nothing is sent over the network; each
// Tracker keeps its hits in memory.
package com.google.android.gms.analytics;

import android.content.Context;

public final class GoogleAnalytics {

    private static GoogleAnalytics instance;

    private final Logger logger = new Logger();

    private GoogleAnalytics() {
    }

    /** The one instance of the process (the context is not needed by this stand-in). */
    public static synchronized GoogleAnalytics getInstance(Context context) {
        if (instance == null) {
            instance = new GoogleAnalytics();
        }
        return instance;
    }

    /** The logger that Trackers of this instance report their hits to. */
    public Logger getLogger() {
        return logger;
    }

    public Tracker newTracker(String trackingId) {
        return new Tracker(trackingId, logger);
    }
}
