package com.garrorex.common.util;

import com.google.android.gms.analytics.l;
import com.google.android.gms.analytics.o;
import com.google.android.gms.analytics.r;
import com.garrorex.yueya.XApplication;

/**
 * Tracking util to send the log info to Google Analytics
 *
 */
public final class AnalyticsTracker {
    /**
     * The "&cd" value is set on the shared tracker before the second call, so the order of these
     * two calls matters.
     */
    public static void trackScreen(String screenName) {
        r tracker = XApplication.getInstance().getTracker();
        tracker.a("&cd", screenName);
        tracker.a(new o().a());
    }
    /**
     * A null suffix sends the plain name; otherwise "Home" with "7" becomes "Home[7]".
     */
    public static void trackScreenWithSuffix(String screenName, String suffix) {
        r tracker = XApplication.getInstance().getTracker();
        if (suffix != null) screenName = screenName + "[" + suffix + "]";
        tracker.a("&cd", screenName);
        tracker.a(new o().a());
    }

    public static void trackEvent(String category, String action, String label) {
        r tracker = XApplication.getInstance().getTracker();
        tracker.a(new l().a(category).c(action).b(label).a());
    }
    /**
     * A null detail keeps the action as is; "open" with "42" becomes "open.42".
     */
    public static void trackEventWithDetail(String category, String action, String label, String detail) {
        r tracker = XApplication.getInstance().getTracker();
        if (detail != null) {
            action = action + "." + detail;
        }
        tracker.a(new l().a(category).c(action).b(label).a());
    }
}
