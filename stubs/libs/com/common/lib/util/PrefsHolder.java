// Stand-in for the app maker's own (unpublished) library: a holder of the app's default SharedPreferences.
package com.common.lib.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public final class PrefsHolder {

    public final SharedPreferences prefs;

    private PrefsHolder(Context context) {
        prefs = PreferenceManager.getDefaultSharedPreferences(context);
    }

    public static PrefsHolder getInstance(Context context) {
        return new PrefsHolder(context.getApplicationContext());
    }

    /** The stored flag, false when never set. */
    public boolean getBoolean(String key) {
        return prefs.getBoolean(key, false);
    }

    public void putBoolean(String key, boolean value) {
        prefs.edit().putBoolean(key, value).apply();
    }
}
