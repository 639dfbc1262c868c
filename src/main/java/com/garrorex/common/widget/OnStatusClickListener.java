/*
 * Receives the clicked view and the load status code at click time.
 */
package com.garrorex.common.widget;

import android.view.View;

/**
 * 加载状态点击
 *
 */

public interface OnStatusClickListener {
    void onStatusClick(View view, int status);
}
