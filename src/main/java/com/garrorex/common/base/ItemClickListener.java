/*
 * Receives taps on list items with their bound position and data.
 */
package com.garrorex.common.base;

import android.view.View;

public interface ItemClickListener<T> {

    void onClick(View v, int position, T data);
}
