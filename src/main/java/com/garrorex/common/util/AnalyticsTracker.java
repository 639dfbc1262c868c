/*
 * Static helpers that send screen-view and event hits through the application's shared Google
 * Analytics tracker, optionally folding a suffix or detail into the name.
 */
package com.garrorex.common.util;

import com.google.android.gms.analytics.HitBuilders.EventBuilder;
import com.google.android.gms.analytics.HitBuilders.ScreenViewBuilder;
import com.google.android.gms.analytics.Tracker;
import com.garrorex.yueya.XApplication;

/**
 * Tracking util to send the log info to Google Analytics
 *
 */
public final class AnalyticsTracker {
    public static void trackScreen(String screenName) {
        Tracker tracker = XApplication.getInstance().getTracker();
        // &cd is the screen-name field; set on the tracker, it also applies to later hits until
        // changed.
        tracker.set("&cd", screenName);
        tracker.send(new ScreenViewBuilder().build());
    }
    public static void trackScreenWithSuffix(String screenName, String suffix) {
        Tracker tracker = XApplication.getInstance().getTracker();
        // A suffix of 12 on screen Book gives Book[12]; a null suffix leaves the name unchanged.
        if (suffix != null) screenName = screenName + "[" + suffix + "]";
        tracker.set("&cd", screenName);
        tracker.send(new ScreenViewBuilder().build());
    }

    public static void trackEvent(String category, String action, String label) {
        Tracker tracker = XApplication.getInstance().getTracker();
        tracker.send(new EventBuilder().setCategory(category).setAction(action).setLabel(label).build());
    }
    public static void trackEventWithDetail(String category, String action, String label, String detail) {
        Tracker tracker = XApplication.getInstance().getTracker();
        if (detail != null) {
            // Action open with detail share becomes open.share.
            action = action + "." + detail;
        }
        tracker.send(new EventBuilder().setCategory(category).setAction(action).setLabel(label).build());
    }
}
