/*
 * Holds one configured Universal Image Loader instance and its display options, and resolves
 * relative image paths against the image host before loading. The static initializer runs on first
 * use of the class. It builds the default options with a book-cover placeholder and memory and
 * disk caching, then initializes the library singleton with the application context. Every method,
 * and FileUtils.getCacheSize, works through that same instance.
 */
package com.garrorex.common.util;

import android.content.Context;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.garrorex.yueya.R;
import com.garrorex.yueya.XApplication;

/**
 * Static util class for image loading library
 */
public final class ImageLoaderHelper {
    static final ImageLoader imageLoader;
    static final DisplayImageOptions defaultOptions;

    static {
        {
            DisplayImageOptions.Builder builder =
                    new DisplayImageOptions.Builder();
            // default book cover as placeholder image
            builder.showImageOnLoading(R.drawable.ic_default_book);
            builder.showImageForEmptyUri(R.drawable.ic_default_book);
            builder.showImageOnFail(R.drawable.ic_default_book);
            builder.cacheInMemory(true);
            builder.cacheOnDisk(true);
            defaultOptions = builder.build();
        }

        imageLoader = ImageLoader.getInstance();

        // The application object must already exist when this class is first used.
        Context context = XApplication.getInstance().getApplicationContext();
        {
            ImageLoaderConfiguration.Builder builder =
                    new ImageLoaderConfiguration.Builder(context);

            // build() fills in the library's defaults for everything the builder leaves unset.
            imageLoader.init(builder.build());
        }
    }

    public static void displayImage(String path, ImageView imageView) {
        String uri = "http://image.books.example" + path;
        imageLoader.displayImage(uri, imageView, defaultOptions);
    }

    public static void displayImageWithPlaceholder(String path, ImageView imageView,
                                                   int placeHolder) {
        String uri = "http://image.books.example" + path;
        // Cloning keeps the caching settings; only the three placeholders change.
        DisplayImageOptions.Builder options =
                new DisplayImageOptions.Builder()
                        .cloneFrom(defaultOptions);
        options.showImageOnLoading(placeHolder);
        options.showImageForEmptyUri(placeHolder);
        options.showImageOnFail(placeHolder);
        imageLoader.displayImage(uri, imageView, options.build());
    }

    public static void loadBitmapWithCallback(String path, BitmapCallback callback) {
        String uri = "http://image.books.example" + path;
        // The adapter forwards only a successful bitmap to the callback.
        imageLoader.loadImage(uri, new BitmapListenerAdapter(callback));
    }

    public static void loadBitmapWithListener(String uri, ImageLoadingListener listener) {
        // The uri is used unchanged, without the image host prefix; getInstance returns the same
        // singleton set up above.
        ImageLoader.getInstance().loadImage(uri, listener);
    }

    public static ImageLoader getImageLoader() {
        return imageLoader;
    }
}
