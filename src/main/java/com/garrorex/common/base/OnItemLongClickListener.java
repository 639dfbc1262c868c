/*
 * Long-press callback; returning true consumes the press in the recycler adapter.
 */
package com.garrorex.common.base;

import android.view.View;

public interface OnItemLongClickListener<Item> {

    boolean onItemLongClick(View v, int position, Item item);
}
