/*
 * Receives long presses on list items with their bound position and data.
 */
package com.garrorex.common.base;

import android.view.View;

public interface ItemLongClickListener<T>{

    void onLongClick(View v, int position, T data);
}
