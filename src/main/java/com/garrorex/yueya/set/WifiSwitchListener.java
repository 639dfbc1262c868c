/*
 * Stores the switch state under the "wifi_only" preference that SettingActivity reads in onCreate.
 * Each change also records a WIFI analytics event of ON or OFF.
 */
package com.garrorex.yueya.set;

import com.common.lib.util.PrefsHolder;
import com.garrorex.common.util.AnalyticsTracker;

import kale.bottomtab.view.RadioImageView;
import kale.bottomtab.view.OnCheckedChangeListener;

final class WifiSwitchListener implements OnCheckedChangeListener {
    final SettingActivity activity;

    WifiSwitchListener(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(RadioImageView view, boolean checked) {
        if (checked) {
            PrefsHolder.getInstance(activity).putBoolean("wifi_only", true);
            AnalyticsTracker.trackEvent("SettingsEvent", "WIFI", "ON");
        } else {
            PrefsHolder.getInstance(activity).putBoolean("wifi_only", false);
            AnalyticsTracker.trackEvent("SettingsEvent", "WIFI", "OFF");
        }
    }
}
