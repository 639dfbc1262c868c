/*
 * Adapts the image loader's listener to BitmapCallback, passing on only the loaded bitmap.
 */
package com.garrorex.common.util;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.assist.FailReason;

final class BitmapListenerAdapter implements com.nostra13.universalimageloader.core.listener.ImageLoadingListener {
    final BitmapCallback listener;

    BitmapListenerAdapter(BitmapCallback listener) {
        this.listener = listener;
    }

    @Override
    public final void onLoadingComplete(String imageUri, View view, Bitmap bitmap) {
        // A null callback turns the load into one whose result is simply dropped.
        if (listener != null) {
            listener.onBitmapLoaded(bitmap);
        }
    }

    @Override
    public final void onLoadingStarted(String imageUri, View view) {
    }

    /**
     * Failures and cancellations do not reach the callback, so it is never called when loading
     * fails.
     */
    @Override
    public final void onLoadingFailed(String imageUri, View view, FailReason failReason) {
    }

    @Override
    public final void onLoadingCancelled(String imageUri, View view) {
    }
}
