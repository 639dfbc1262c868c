/*
 * Chooses the next screen after the splash delay by comparing the installed version code with the
 * one stored in preferences as a string. A higher installed code is saved and leads to the guide;
 * otherwise the main screen opens. The launch activity is finished in both cases.
 */
package com.garrorex.yueya;

import android.content.Intent;

import com.base.android.util.VersionUtil;
import com.common.lib.util.PrefsHolder;

final class StartupRunnable implements Runnable {

    final LaunchActivity activity;

    StartupRunnable(LaunchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // Example: stored "5" and installed 6 shows the guide and stores "6". With nothing stored,
        // the default "1" means an installed code of 1 goes straight to the main screen.
        int cached = Integer.valueOf(PrefsHolder.getInstance(activity)
                .prefs.getString("versionCode", "1"));
        int current = VersionUtil.getVersionCode(activity);
        if (current > cached) {
            PrefsHolder.getInstance(activity)
                    .prefs.edit().putString("versionCode", String.valueOf(current)).apply();
            activity.startActivity(new Intent(activity, GuideActivity.class));
        } else {
            Navigator.openMainActivity(activity);
        }
        activity.finish();
    }

}
