/*
 * Negative button of the logout dialog: it only closes the dialog, so the account and the settings
 * screen stay as they were.
 */
package com.garrorex.yueya.set;

import android.content.DialogInterface;

final class DismissDialogListener implements DialogInterface.OnClickListener {
    final SettingActivity activity;

    DismissDialogListener(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        dialogInterface.dismiss();
    }
}
