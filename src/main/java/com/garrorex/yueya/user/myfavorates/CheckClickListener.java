/*
 * Edit-mode row tap: forwards the click to the row's check box, so tapping anywhere on the row
 * toggles it.
 */
package com.garrorex.yueya.user.myfavorates;

import android.view.View;

final class CheckClickListener implements View.OnClickListener {
    final MyFavoratesItem item;

    CheckClickListener(MyFavoratesItem item) {
        this.item = item;
    }

    @Override
    public final void onClick(View v) {
        item.checkView.performClick();
    }
}
