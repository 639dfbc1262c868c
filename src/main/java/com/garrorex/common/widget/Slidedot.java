/*
 * Draws a row of page-indicator dots, one per count, and paints the dot at the selected index in
 * the selected colour. Size, count and both colours come from XML attributes; setSelect and
 * setCount change state and trigger a redraw. Measuring and drawing share one grid: each dot is
 * two dotSize wide, with a dotSize gap before, between and after the dots.
 */
package com.garrorex.common.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.garrorex.yueya.Styleable;

/**
 * 滑动标记雨滴
 *
 */

public class Slidedot extends View {

    private int dotSize;
    private int selectedColor;
    private int normalColor;
    private int count;

    private Paint normalPaint;
    private Paint selectedPaint;

    private int selectedIndex;

    public Slidedot(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public Slidedot(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Without an attribute set nothing is read, so size, count and both colours stay at 0.
        if (attrs != null) {
            TypedArray ta = context.obtainStyledAttributes(attrs, Styleable.Slidedot);
            try {
                // The default 8 is in pixels, not dp.
                dotSize = ta.getDimensionPixelSize(Styleable.Slidedot_dotSize, 8);
                count = ta.getInt(Styleable.Slidedot_dotCount, 5);
                normalColor = ta.getColor(Styleable.Slidedot_normalColor, getResources().getColor(android.R.color.darker_gray));
                selectedColor = ta.getColor(Styleable.Slidedot_selectedColor, getResources().getColor(android.R.color.holo_blue_dark));
            } finally {
                if (ta != null) {
                    ta.recycle();
                }
            }
        }
        normalPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG);
        normalPaint.setColor(normalColor);
        selectedPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG);
        selectedPaint.setColor(selectedColor);
    }

    public void setSelect(int index) {
        // An index outside 0 to count - 1 leaves every dot in the normal colour.
        selectedIndex = index;
        invalidate();
    }

    public void setCount(int count) {
        this.count = count;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int dotWidth = dotSize * 2;
        int dotHeight = dotSize * 2;

        // With dotSize 8 and five dots: 16 * 5 + 6 * 8 = 128 px wide before padding, and 16 + 8 +
        // 8 = 32 px tall.
        int width = dotWidth * count + (count + 1) * dotSize + getPaddingLeft() + getPaddingRight();
        int height = dotHeight + dotSize + dotSize + getPaddingTop() + getPaddingBottom();

        getDefaultSize(width, widthMeasureSpec);
        getDefaultSize(height, heightMeasureSpec);

        // The computed size is used as is, whatever the parent's specs allow.
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int offset = getPaddingLeft() + dotSize;
        final int medY = getPaddingTop() + dotSize + dotSize;
        for (int i = 0; i < count; i++) {
            Paint dotPaint = normalPaint;
            if (i == selectedIndex) {
                dotPaint = selectedPaint;
            }
            // Centres sit at padding + 2 * dotSize, then every 3 * dotSize; with dotSize 8 the
            // fifth centre is at padding + 112, leaving 8 px to the 128 width.
            canvas.drawCircle(offset + dotSize, medY, dotSize, dotPaint);
            offset += dotSize * 3;
        }
    }
}
