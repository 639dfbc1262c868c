/*
 * Settings screen that shows the cache size and a Wi-Fi-only switch, clears the image disk cache,
 * opens the about page and asks before logging out. onItemClick handles the taps; after a quick
 * cache clear it posts CacheClearedRunnable to the handler for the delayed UI update. The logout
 * dialog's buttons go to LogoutConfirmListener and DismissDialogListener, and these helpers reach
 * back into this activity's package-private fields. onCreate builds the handler and progress
 * dialog that the click path uses, so it must run before any click.
 */
package com.garrorex.yueya.set;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.common.lib.util.PrefsHolder;
import com.garrorex.common.base.BaseActivity;
import com.garrorex.common.util.AnalyticsTracker;
import com.garrorex.common.util.FileUtils;
import com.garrorex.common.util.ImageLoaderHelper;
import com.garrorex.yueya.Navigator;
import com.garrorex.yueya.R;
import com.garrorex.yueya.XApplication;

import java.io.File;

import kale.bottomtab.view.RadioImageView;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_setting)
public class SettingActivity extends BaseActivity {

    @ViewInject(R.id.riv_wifi)
    RadioImageView wifiSwitch;

    @ViewInject(R.id.cache_size)
    TextView cacheSizeView;

    @ViewInject(R.id.logout)
    Button logoutButton;

    /**
     * Package-private so CacheClearedRunnable can dismiss it; it is created once in onCreate and
     * reused for every cache clear.
     */
    ProgressDialog progressDialog;
    private Handler handler;
    private long clearCacheStartTime;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //如果没登录，隐藏退出登录按钮
        if (!XApplication.getInstance().hasActivatedAccount()) {
            logoutButton.setVisibility(View.GONE);
        }
        // Built on the thread running onCreate, the main thread, so the runnables posted to it can
        // touch views.
        handler = new Handler();
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage(getString(R.string.pleaseWait));
        cacheSizeView.setText(FileUtils.getCacheSize());
        // The listener is attached only after the switch is set from the saved "wifi_only" flag,
        // so this initial setChecked neither writes the preference back nor sends a WIFI analytics
        // event.
        if (PrefsHolder.getInstance(this).getBoolean("wifi_only")) {
            wifiSwitch.setChecked(true);
        } else {
            wifiSwitch.setChecked(false);
        }
        wifiSwitch.setOnCheckedChangeListener(new WifiSwitchListener(this));
    }

    @Event({R.id.logout, R.id.slitem_about, R.id.slitem_clearcache, R.id.v_nav_back})
    private void onItemClick(View v) {
        switch (v.getId()) {
            case R.id.slitem_clearcache:
                // The clear runs synchronously on this click thread; the dialog is shown and the
                // start time taken first so the wait can be padded afterwards.
                progressDialog.show();
                clearCacheStartTime = SystemClock.uptimeMillis();
                if (clearCache()) {
                    // Elapsed time comes from SystemClock.uptimeMillis, which counts wall time,
                    // including the time spent waiting on the disk.
                    final long clearTime = SystemClock.uptimeMillis() - clearCacheStartTime;
                    // Example: a clear taking 300 ms posts the runnable with a 700 ms delay, so
                    // the dialog stays up about one second before the label is reset to zero.
                    // Between 1000 and 1999 ms the delay is negative and the runnable runs as soon
                    // as the queue reaches it. From 2000 ms up the dialog is just dismissed and
                    // the size label keeps its old text.
                    if (clearTime < 2000) {
                        handler.postDelayed(new CacheClearedRunnable(this), 1000 - clearTime);
                        clearCacheStartTime = 0;
                    } else {
                        progressDialog.dismiss();
                    }
                } else {
                    // No cache directory was found, so nothing was deleted and the label is left
                    // unchanged.
                    progressDialog.dismiss();
                }
                AnalyticsTracker.trackEvent("SettingsEvent", "CleanCache", "Click");
                break;
            case R.id.slitem_about:
                Navigator.openWebPage(this, "http://app.example/about/about.html", "AboutAppPage");
                AnalyticsTracker.trackEvent("SettingsEvent", "AboutUs", "Click");
                break;
            case R.id.logout:
                // Confirming goes to LogoutConfirmListener; cancelling only closes the dialog.
                new AlertDialog.Builder(this).setMessage("确认退出?").setPositiveButton("退出", new LogoutConfirmListener(this)).setNegativeButton("取消", new DismissDialogListener(this)).show();
                AnalyticsTracker.trackEvent("PersonInfoEvent", "SignOut", "Click");
                break;
            case R.id.v_nav_back:
                finish();
                AnalyticsTracker.trackEvent("SettingsEvent", "Back", "Click");
                break;
        }
    }

    /**
     * 清缓存
     */
    private boolean clearCache() {
        // Returns true only when the image loader's disk cache path exists and is a directory; the
        // outcome of the recursive delete itself is not checked.
        final File cacheDir = ImageLoaderHelper.getImageLoader().getDiskCache().getDirectory();
        boolean cleared = false;
        if (cacheDir.isDirectory()) {
            FileUtils.deleteRecursively(cacheDir);
            cleared = true;
        }
        return cleared;
    }

    @Override
    protected void onResume() {
        super.onResume();
        AnalyticsTracker.trackScreen("SettingsPage");
    }
}
