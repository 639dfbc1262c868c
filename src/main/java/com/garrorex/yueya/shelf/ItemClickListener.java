/*
 * Makes a tap anywhere on a book cell toggle it by clicking that cell's check mark.
 */
package com.garrorex.yueya.shelf;

import android.view.View;

final class ItemClickListener implements View.OnClickListener
{
    final BookEditItem item;

    ItemClickListener(BookEditItem item)
    {
        this.item = item;
    }

    @Override
    public void onClick(View v)
    {
        item.checkView.performClick();
    }
}
