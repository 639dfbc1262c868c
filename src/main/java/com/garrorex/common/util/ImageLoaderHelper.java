package com.garrorex.common.util;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.Build;
import android.widget.ImageView;

import com.c.a.b.a_2;
import com.c.a.b.d_2;
import com.c.a.b.e_2;
import com.c.a.b.f_2;
import com.c.a.b.g_2;
import com.c.a.b.i;
import com.garrorex.yueya.R;
import com.garrorex.yueya.XApplication;

/**
 * Static util class for image loading library
 */
public final class ImageLoaderHelper {
    /**
     * Both fields are set once in the static block. Loading this class needs XApplication to be
     * initialised already.
     */
    static final f_2 imageLoader;
    static final d_2 defaultOptions;

    static {
        {
            // The same default book cover fills all three image slots. displayImageWithPlaceholder
            // overrides all three.
            e_2 builder =
                    new e_2();
            // default book cover as placeholder image
            builder.a = R.drawable.ic_default_book;
            builder.b = R.drawable.ic_default_book;
            builder.c = R.drawable.ic_default_book;
            builder.h = true;
            builder.i = true;
            defaultOptions = builder.a();
        }

        imageLoader = f_2.a();

        Context context = XApplication.getInstance().getApplicationContext();
        {
            // Each block below fills a builder field only while it is still null. For c and d, the
            // else branch sets e and f instead.
            i builder =
                    new i(context);
            if (builder.c == null) {
                builder.c = a_2.a(
                        builder.g,
                        builder.h_2,
                        builder.j
                );
            } else {
                builder.e = true;
            }
            if (builder.d == null) {
                builder.d = a_2.a(
                        builder.g,
                        builder.h_2,
                        builder.j
                );
            } else {
                builder.f = true;
            }
            if (builder.o == null) {
                if (builder.p == null) {
                    builder.p = new com.c.a.a.a.b.b();
                }
                builder.o = a_2.a(
                        builder.b,
                        builder.p,
                        builder.l,
                        builder.m
                );
            }
            if (builder.n == null) {
                /**
                 * Calculates memory cache size for image caching.
                 */
                Context context1 = builder.b;
                // A nonzero k is used as is. Otherwise the size is an eighth of the memory class
                // in bytes, e.g. 64 gives 8388608.
                int memoryCacheSize = builder.k;
                if (memoryCacheSize == 0) {
                    ActivityManager am = ((ActivityManager) context1.getSystemService(Context.ACTIVITY_SERVICE));
                    int memoryClass = am.getMemoryClass();
                    boolean hasHoneycomb = Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB;
                    // The large memory class is used only when FLAG_LARGE_HEAP is set on Honeycomb
                    // or later.
                    boolean largeHeap = hasHoneycomb && (context1.getApplicationInfo().flags & ApplicationInfo.FLAG_LARGE_HEAP) != 0;
                    if (hasHoneycomb && largeHeap) {
                        memoryClass = am.getLargeMemoryClass();
                    }
                    // This is computed in int before dividing, so memory classes under 2048 stay
                    // in range.
                    memoryCacheSize = 1024 * 1024 * memoryClass / 8;
                }
                builder.n = new com.c.a.a.b.a.b(memoryCacheSize);
            }
            // The wrapping runs after n is settled, so it also covers an n that was set earlier.
            boolean lowMemory = builder.i;
            if (lowMemory) {
                builder.n = new com.c.a.a.b.a.a(
                        builder.n,
                        new com.c.a.c.g()
                );
            }
            if (builder.q == null) {
                Context context2 = builder.b;
                builder.q = new com.c.a.b.d.a(context2);
            }
            if (builder.r == null) {
                boolean isMIUI = builder.t;
                builder.r = new com.c.a.b.b.a(isMIUI);
            }
            if (builder.s == null) {
                builder.s = new e_2()
                        .a();
            }

            // This must run last, once every default above is in place on the builder.
            imageLoader.a(new g_2(builder, (byte) 0));
        }
    }

    /**
     * The path is appended directly after the host, so it needs its leading slash, e.g.
     * "/covers/1.jpg".
     */
    public static void displayImage(String path, ImageView imageView) {
        String uri = "http://image.books.example" + path;
        imageLoader.a(uri, imageView, defaultOptions);
    }

    public static void displayImageWithPlaceholder(String path, ImageView imageView,
                                                   int placeHolder) {
        String uri = "http://image.books.example" + path;
        e_2 options =
                new e_2()
                        .a(defaultOptions);
        options.a = placeHolder;
        options.b = placeHolder;
        options.c = placeHolder;
        imageLoader.a(uri, imageView, options.a());
    }

    public static void loadBitmapWithCallback(String path, BitmapCallback callback) {
        String uri = "http://image.books.example" + path;
        imageLoader.a(uri, new BitmapListenerAdapter(callback));
    }

    /**
     * Unlike the other loaders, this takes a full uri with no host prefix.
     */
    public static void loadBitmapWithListener(String uri, com.c.a.b.f.a listener) {
        f_2.a().a(uri, listener);
    }

    public static f_2 getImageLoader() {
        return imageLoader;
    }
}
