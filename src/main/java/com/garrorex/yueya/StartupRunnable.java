package com.garrorex.yueya;

import android.content.Intent;

import com.b.a.a.a;
import com.b.a.a.b;

final class StartupRunnable implements Runnable {

    final LaunchActivity activity;

    StartupRunnable(LaunchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // versionCode is stored as a string; when it is absent it counts as 1.
        int cached = Integer.valueOf(b.a(activity)
                .a.getString("versionCode", "1"));
        int current = a.b(activity);
        // Only a higher current value shows the guide. It is stored first, so the guide appears
        // once per increase.
        if (current > cached) {
            b.a(activity)
                    .a.edit().putString("versionCode", String.valueOf(current)).apply();
            activity.startActivity(new Intent(activity, GuideActivity.class));
        } else {
            Navigator.openMainActivity(activity);
        }
        activity.finish();
    }

}
