// Stand-in for Google Play services Analytics (com.google.android.gms.analytics.Logger): writes
// each hit a Tracker records to logcat (tag "GAv4") when the level allows it.
package com.google.android.gms.analytics;

import android.util.Log;

public class Logger {

    /** Log levels, from most to least verbose. */
    public static final class LogLevel {
        public static final int VERBOSE = 0;
        public static final int INFO = 1;
        public static final int WARNING = 2;
        public static final int ERROR = 3;

        private LogLevel() {
        }
    }

    private volatile int logLevel = LogLevel.WARNING;

    public void setLogLevel(int level) {
        this.logLevel = level;
    }

    /** Logs a recorded hit when the level is VERBOSE. */
    void verbose(String message) {
        if (logLevel <= LogLevel.VERBOSE) {
            Log.v("GAv4", message);
        }
    }
}
