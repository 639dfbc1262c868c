/*
 * Click listener holding one item's bind-time position and data. It reads the item's clickListener
 * on each tap, so a listener set later still applies, and a null one ignores taps.
 */
package com.garrorex.common.base;

import android.view.View;

final class ItemClickHandler implements View.OnClickListener {

    final BaseAdapterItem adapterItem;
    final int position;
    final Object data;

    ItemClickHandler(BaseAdapterItem adapterItem, int position, Object data) {
        this.adapterItem = adapterItem;
        this.position = position;
        this.data = data;
    }

    @Override
    public final void onClick(View v) {
        if (adapterItem.clickListener != null) {
            adapterItem.clickListener.onClick(v, position, data);
        }
    }
}
