// Stand-in for Google Play services Analytics (com.google.android.gms.analytics.Tracker): keeps
// values set on it (e.g. "&cd" screen name) and records every hit it is sent, merged with those
// values and its tracking id ("&tid"), in memory instead of sending it.
package com.google.android.gms.analytics;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Tracker {

    private final Logger logger;
    private final Map<String, String> values = new HashMap<>();
    private final List<Map<String, String>> hits = new ArrayList<>();

    Tracker(String trackingId, Logger logger) {
        this.logger = logger;
        values.put("&tid", trackingId);
    }

    /** Sets a value that goes with every later hit. */
    public synchronized void set(String key, String value) {
        values.put(key, value);
    }

    /** Records the hit: the tracker's values, overridden by the hit's own parameters. */
    public synchronized void send(Map<String, String> params) {
        Map<String, String> hit = new HashMap<>(values);
        if (params != null) {
            hit.putAll(params);
        }
        hits.add(Collections.unmodifiableMap(hit));
        logger.verbose("hit " + hit);
    }

    /** The hits recorded so far, oldest first. */
    public synchronized List<Map<String, String>> getHits() {
        return new ArrayList<>(hits);
    }
}
