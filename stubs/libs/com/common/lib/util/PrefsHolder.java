// Stand-in for the app maker's own (unpublished) library: one shared SharedPreferences holder.
package com.common.lib.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public final class PrefsHolder {

    private static PrefsHolder instance;

    public final SharedPreferences prefs;

    private PrefsHolder(Context context) {
        prefs = PreferenceManager.getDefaultSharedPreferences(context);
    }

    public static synchronized PrefsHolder getInstance(Context context) {
        if (instance == null) {
            instance = new PrefsHolder(context.getApplicationContext());
        }
        return instance;
    }

    /** The stored flag, false when never set. */
    public boolean getBoolean(String key) {
        return prefs.getBoolean(key, false);
    }

    public void putBoolean(String key, boolean value) {
        prefs.edit().putBoolean(key, value).apply();
    }
}
