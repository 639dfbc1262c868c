package com.garrorex.common.base;

import android.view.View;

/**
 * long click listener that calls the item's long click listener with related data
 */
final class ItemLongClickHandler implements View.OnLongClickListener {

    final BaseAdapterItem adapterItem;
    /**
     * Position and data are fixed when the item is bound.
     */
    final int position;
    final Object data;

    ItemLongClickHandler(BaseAdapterItem adapterItem, int position, Object data) {
        this.adapterItem = adapterItem;
        this.position = position;
        this.data = data;
    }

    @Override
    public final boolean onLongClick(View v) {
        if (adapterItem.longClickListener != null) {
            adapterItem.longClickListener.onLongClick(v, position, data);
        }
        // Always consumed, so lifting the finger does not run the row's click too.
        return true;
    }
}
