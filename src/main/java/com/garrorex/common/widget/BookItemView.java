/*
 * Book item for a shelf: a frame that inflates its own layout into itself and exposes the cover
 * image, name and age views as public fields for callers to fill.
 */
package com.garrorex.common.widget;

import android.content.Context;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.garrorex.yueya.R;

/**
 * 书架上的书项
 *
 */
public final class BookItemView extends FrameLayout {
    public ImageView coverView;
    public TextView nameView;
    public TextView ageView;

    public BookItemView(Context context) {
        // Only this code constructor exists, so the view is built in code rather than from a
        // layout file.
        super(context, null, 0);
        inflate(context, R.layout.view_book_item, this);

        coverView = (ImageView) findViewById(R.id.book_cover);
        nameView = (TextView) findViewById(R.id.book_name);
        ageView = (TextView) findViewById(R.id.book_age);
    }
}
