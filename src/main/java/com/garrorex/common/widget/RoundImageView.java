/*
 * Draws its image as a circle or as a rounded rectangle by painting a bitmap shader itself. In
 * round mode, onMeasure squares the view to its shorter side; in border mode, onSizeChanged builds
 * the rectangle to fill the view. Each onDraw rebuilds the shader from the current drawable and
 * scales it to cover the shape. The type and corner radius survive instance-state save and restore
 * through a Bundle.
 */
package com.garrorex.common.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.ImageView;

import com.garrorex.yueya.Styleable;

/**
 * 可设置圆角的 ImageView
 *
 */
public class RoundImageView extends ImageView {
    /**
     * These values match the integers of the type attribute; round is the default.
     */
    private static final int TYPE_ROUND = 0;
    private static final int TYPE_BORDER = 1;

    private BitmapShader shader;
    private Matrix matrix;
    private Paint paint;

    // Border Mode attributes
    private int borderRadius;
    /**
     * Read from attributes and restored from saved state; measuring, sizing and drawing all branch
     * on it.
     */
    private int type;
    private RectF rect;

    // Round Mode attributes
    private int size;
    /**
     * Half of size; in round mode it is both the circle's centre coordinate and its radius.
     */
    private int radius;

    public RoundImageView(Context context) {
        this(context, null);
    }

    public RoundImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoundImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        matrix = new Matrix();
        paint = new Paint();
        paint.setAntiAlias(true);

        TypedArray typedArray = context.obtainStyledAttributes(attrs,
                Styleable.RoundImageView, defStyleAttr, 0);
        // Defaults to 10 dp converted to pixels for the current display.
        borderRadius = typedArray.getDimensionPixelSize(Styleable.RoundImageView_borderRadius,
                (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10,
                        getResources().getDisplayMetrics()));
        type = typedArray.getInt(Styleable.RoundImageView_type, TYPE_ROUND);
        typedArray.recycle();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (type == TYPE_ROUND) {
            // Takes the shorter measured side, so a 300 by 200 result becomes 200 by 200.
            size = Math.min(getMeasuredWidth(), getMeasuredHeight());
            radius = size / 2;
            setMeasuredDimension(size, size);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Drawable drawable = getDrawable();
        if (drawable == null) {
            return;
        }
        // Drawables without a positive intrinsic size, such as plain colours, skip this block, and
        // the shape is drawn with the paint as it already stands.
        if (drawable != null && drawable.getIntrinsicWidth() > 0 && drawable.getIntrinsicHeight() > 0) {
            Bitmap bitmap;
            if (drawable instanceof BitmapDrawable) {
                bitmap = ((BitmapDrawable) drawable).getBitmap();
            } else {
                int width = drawable.getIntrinsicWidth();
                int height = drawable.getIntrinsicHeight();
                bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
                Canvas tempCanvas = new Canvas(bitmap);
                drawable.setBounds(0, 0, width, height);
                drawable.draw(tempCanvas);
            }
            shader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
            float scale = 1.0f;
            if (type == TYPE_ROUND) {
                int bSize = Math.min(bitmap.getWidth(), bitmap.getHeight());
                size = getWidth();
                radius = size / 2;
                // Scales the bitmap's shorter side to the view width: a 400 by 300 bitmap in a 200
                // px view scales by 0.667. The matrix has no translation, so the circle shows the
                // top-left of the scaled image.
                scale = size * 1.0f / bSize;
            } else if (type == TYPE_BORDER) {
                float scaleX = getWidth() * 1.0f / bitmap.getWidth();
                float scaleY = getHeight() * 1.0f / bitmap.getHeight();
                // The larger scale makes the bitmap cover both sides: a 100 by 100 bitmap in a 300
                // by 200 view scales by 3 and overflows the height.
                scale = Math.max(scaleX, scaleY);
            }
            matrix.setScale(scale, scale);
            shader.setLocalMatrix(matrix);
            paint.setShader(shader);
        }
        if (type == TYPE_BORDER) {
            canvas.drawRoundRect(rect, borderRadius, borderRadius, paint);
        } else if (type == TYPE_ROUND) {
            canvas.drawCircle(radius, radius, radius, paint);
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Rebuilt on each size change to match the full view bounds.
        if (type == TYPE_BORDER) {
            rect = new RectF(0, 0, getWidth(), getHeight());
        }
    }

    private static final String STATE_INSTANCE = "state_instance";
    private static final String STATE_TYPE = "state_type";
    private static final String STATE_BORDER_RADIUS = "state_border_radius";

    @Override
    protected Parcelable onSaveInstanceState() {
        Bundle bundle = new Bundle();
        // The superclass state is nested under its own key, so restore can hand it back unchanged.
        bundle.putParcelable(STATE_INSTANCE, super.onSaveInstanceState());
        bundle.putInt(STATE_TYPE, type);
        bundle.putInt(STATE_BORDER_RADIUS, borderRadius);
        return bundle;
    }

    @Override
    protected void onRestoreInstanceState(Parcelable state) {
        if (state instanceof Bundle) {
            Bundle bundle = (Bundle) state;
            super.onRestoreInstanceState(bundle.getParcelable(STATE_INSTANCE));
            type = bundle.getInt(STATE_TYPE);
            borderRadius = bundle.getInt(STATE_BORDER_RADIUS);
        } else {
            // Any state not in this Bundle form goes to the superclass as is.
            super.onRestoreInstanceState(state);
        }

    }
}
