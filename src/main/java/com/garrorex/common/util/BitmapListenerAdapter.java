package com.garrorex.common.util;

import android.graphics.Bitmap;

/**
 * Forwards the bitmap to the callback. A null callback makes this a no-op.
 */
final class BitmapListenerAdapter implements com.c.a.b.f.a {
    final BitmapCallback listener;

    BitmapListenerAdapter(BitmapCallback listener) {
        this.listener = listener;
    }

    @Override
    public final void a(Bitmap bitmap) {
        if (listener != null) {
            listener.onBitmapLoaded(bitmap);
        }
    }
}
