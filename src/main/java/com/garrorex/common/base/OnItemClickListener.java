/*
 * Receives taps from the recycler adapter with adapter position and item.
 */
package com.garrorex.common.base;

import android.view.View;

public interface OnItemClickListener<Item>{

    void onItemClick(View view, int position, Item item);
}
