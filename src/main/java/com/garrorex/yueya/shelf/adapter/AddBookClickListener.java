/*
 * Forwards clicks on the shelf's add button to the adapter's listener, which is read at click
 * time; a click is ignored while that field is null.
 */
package com.garrorex.yueya.shelf.adapter;

import android.view.View;

final class AddBookClickListener implements View.OnClickListener {

    final ShelfAdapter adapter;

    AddBookClickListener(ShelfAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final void onClick(View view) {
        if (adapter.listener != null) {
            adapter.listener.onAddClick();
        }
    }
}
