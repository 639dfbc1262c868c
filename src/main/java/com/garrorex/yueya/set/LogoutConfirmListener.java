/*
 * Handles the logout confirmation by closing the dialog and deactivating the account. It then
 * posts LogoutEvent, so subscribers such as the shelf clear their lists while the account already
 * reads as inactive, and finally closes the settings screen.
 */
package com.garrorex.yueya.set;

import android.content.DialogInterface;

import com.garrorex.yueya.XApplication;
import com.garrorex.yueya.entity.event.LogoutEvent;

import org.greenrobot.eventbus.EventBus;

final class LogoutConfirmListener implements DialogInterface.OnClickListener {
    final SettingActivity activity;

    LogoutConfirmListener(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        dialogInterface.dismiss();
        XApplication.getInstance().deactivateAccount();
        EventBus.getDefault().post(new LogoutEvent());
        activity.finish();
    }
}
