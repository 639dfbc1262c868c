/*
 * An image view that measures itself square, using the width it is offered for both sides.
 */
package com.garrorex.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 正方形的图片，高度等于宽度
 *
 */

public class SquareImageView extends ImageView {
    public SquareImageView(Context context) {
        super(context);
    }

    public SquareImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SquareImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // This is 0 when the width spec is unspecified, which makes the view 0 by 0.
        int defWidth = getDefaultSize(0, widthMeasureSpec);
        super.onMeasure(MeasureSpec.makeMeasureSpec(defWidth, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(defWidth, MeasureSpec.EXACTLY));
    }
}
