/*
 * Splash screen that needs write access to external storage before moving on. Once permission is
 * granted, it waits two seconds and runs StartupRunnable, which picks the guide or the main screen
 * and closes this one. If permission is denied, a dialog offers two choices: close the app through
 * PermissionDenyListener, or open the system settings through SettingsDialogListener. The settings
 * choice sets returnedFromSettings, so onResume checks the permission again when the user comes
 * back.
 */
package com.garrorex.yueya;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;

import com.garrorex.common.base.BaseActivity;

import org.xutils.view.annotation.ContentView;

/**
 * 启动页面
 */
@ContentView(R.layout.activity_welcome)
public class LaunchActivity extends BaseActivity {

    /**
     * Set only by SettingsDialogListener and cleared on the next resume, so the recheck in
     * onResume runs once per trip to settings.
     */
    boolean returnedFromSettings;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (checkStoragePermission()) {
            startNext();
        }
    }

    /**
     * 延迟后进入下一页面
     */
    private void startNext() {
        Handler handler = new Handler();
        // The handler is created on the UI thread in onCreate or onResume, so the runnable also
        // runs there, 2000 ms later.
        handler.postDelayed(new StartupRunnable(this), 2000);
    }

    private boolean checkStoragePermission() {
        boolean haveStoragePermission = true;

        int permissionCheck = ContextCompat.checkSelfPermission(this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        if (permissionCheck != PackageManager.PERMISSION_GRANTED) {
            // Request code 0 must match the case in onRequestPermissionsResult. The method returns
            // false while the request is pending, so callers wait for that result instead of
            // starting.
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                    0);
            haveStoragePermission = false;
        }
        return haveStoragePermission;
    }

    @Override
    public void onRequestPermissionsResult(
            int requestCode,
            @NonNull String[] permissions,
            @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case 0:
                // An empty grantResults array counts as a denial and shows the dialog.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    startNext();
                } else {
                    new AlertDialog.Builder(this)
                            .setTitle("权限申请")
                            .setMessage("无法获取存储空间数据,请在手机应用权限管理中打开阅丫的存储空间权限")
                            .setNegativeButton("取消", new PermissionDenyListener(this))
                            .setPositiveButton("去设置", new SettingsDialogListener(this))
                            .show();
                }
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (returnedFromSettings) {
            returnedFromSettings = false;
            if (checkStoragePermission()) {
                startNext();
            }
        }
    }

}
