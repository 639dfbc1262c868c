package com.garrorex.common.util;

import android.graphics.Bitmap;

/**
 * Callback for bitmap loaded
 *
 */
public interface BitmapCallback {
    /**
     * BitmapListenerAdapter calls this only when a callback was supplied.
     */
    public void onBitmapLoaded(Bitmap bitmap);
}
