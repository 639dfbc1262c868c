/*
 * Handles the settings button of the storage-permission dialog. It marks the launch activity so
 * that its next onResume rechecks the permission, then opens this app's system details page. That
 * page is chosen by a package URI built from the app's package name.
 */
package com.garrorex.yueya;

import android.content.DialogInterface;
import android.content.Intent;

final class SettingsDialogListener implements DialogInterface.OnClickListener {

    final LaunchActivity activity;

    SettingsDialogListener(LaunchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.returnedFromSettings = true;
        dialog.dismiss();
        Intent intentSettings =
                new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS, android.net.Uri.fromParts("package", activity.getPackageName(), null));
        intentSettings.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(intentSettings);
    }

}
