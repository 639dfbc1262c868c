/*
 * Handles the long-press menu: choice 0 asks to delete the pressed favor, and choice 1 switches
 * the activity into multi-select edit mode; every choice ends by dismissing the menu.
 */
package com.garrorex.yueya.user.myfavorates;

import android.view.View;

import com.garrorex.yueya.R;

final class CardMenuListener implements android.content.DialogInterface.OnClickListener {
    final CardLongClickListener parent;

    CardMenuListener(CardLongClickListener parent) {
        this.parent = parent;
    }

    @Override
    public final void onClick(android.content.DialogInterface dialog, int which) {
        switch (which) {
            case 0: // delete current item
                if (parent.favor != null) {
                    parent.item.activity.confirmDelete(parent.favor.getFavorId());
                }
                break;
            case 1: // enter edit mode
                MyFavoratesActivity activity = parent.item.activity;
                activity.editMode = true;

                // Starting edit mode from an empty selection keeps the check-all label, the delete
                // count and the row check boxes consistent; notifyDataSetChanged rebinds the rows
                // so each one shows its check box.
                activity.checkedIds.clear();
                activity.checkAllButton.setText(activity.getString(R.string.check_all));
                activity.updateDeleteButton();
                activity.adapter.notifyDataSetChanged();

                // This toolbar swap mirrors exitEditMode in the activity, which restores these
                // views.
                activity.checkAllButton.setVisibility(View.VISIBLE);
                activity.cancelButton.setVisibility(View.VISIBLE);
                activity.deleteButton.setVisibility(View.VISIBLE);

                activity.backButton.setVisibility(View.GONE);
                activity.editTips.setVisibility(View.GONE);
                break;
        }
        dialog.dismiss();
    }
}
