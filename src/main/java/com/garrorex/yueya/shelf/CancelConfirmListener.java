/*
 * Negative button of the delete confirmation dialog: it only dismisses the dialog and leaves the
 * selection and the shelf unchanged.
 */
package com.garrorex.yueya.shelf;

import android.content.DialogInterface;

final class CancelConfirmListener implements DialogInterface.OnClickListener
{
    final ShelfEditFragment editFragment;
    CancelConfirmListener(ShelfEditFragment fragment)
       {
           editFragment = fragment;
       }


    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        dialog.dismiss();
    }
}
