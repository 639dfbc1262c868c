/*
 * Handles the cancel button of the storage-permission dialog. It clears the settings flag so
 * onResume skips its recheck, dismisses the dialog and closes the launch screen.
 */
package com.garrorex.yueya;

import android.content.DialogInterface;

final class PermissionDenyListener implements DialogInterface.OnClickListener {

    final LaunchActivity activity;

    PermissionDenyListener(LaunchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.returnedFromSettings = false;
        dialog.dismiss();
        activity.finish();
    }

}
