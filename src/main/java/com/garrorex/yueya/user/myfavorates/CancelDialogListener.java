/*
 * Negative-button handler for the delete confirmation dialog; it only dismisses the dialog, so
 * nothing gets deleted.
 */
package com.garrorex.yueya.user.myfavorates;

final class CancelDialogListener implements android.content.DialogInterface.OnClickListener {
    final MyFavoratesActivity activity;

    CancelDialogListener(MyFavoratesActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(android.content.DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
