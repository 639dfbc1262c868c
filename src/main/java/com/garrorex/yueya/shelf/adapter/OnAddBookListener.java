/*
 * Callback fired when the shelf's add-book cell is clicked.
 */
package com.garrorex.yueya.shelf.adapter;

public interface OnAddBookListener {

    void onAddClick();
}
