// Stand-in for Dmitry Saviuk's BlurView library (eightbitlab.com.blurview's blur controller):
// renders the part of the source view that lies under the BlurView, on top of the window
// background, into a bitmap at 1/SCALE size, blurs it with the blur algorithm, and draws it
// stretched back over the BlurView.
package eightbitlab.com.blurview;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.view.View;

public class BlurController {

    private static final float SCALE = 8f;
    private static final float RADIUS = 16f;

    private final BlurView blurView;
    private final View sourceView;
    private final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
    private Drawable windowBackground;
    private BoxBlur blurAlgorithm;
    private Bitmap blurred;
    private boolean rendering;

    public BlurController(BlurView blurView, View sourceView) {
        this.blurView = blurView;
        this.sourceView = sourceView;
    }

    /** Drawn first, under the source view. */
    public void setWindowBackground(Drawable windowBackground) {
        this.windowBackground = windowBackground;
    }

    public void setBlurAlgorithm(BoxBlur blurAlgorithm) {
        this.blurAlgorithm = blurAlgorithm;
    }

    /** Renders and blurs the source now; before the BlurView has a size it waits for one. */
    public void updateBlur() {
        int width = blurView.getWidth();
        int height = blurView.getHeight();
        if (width == 0 || height == 0) {
            return;
        }
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, (int) Math.ceil(width / SCALE)),
                Math.max(1, (int) Math.ceil(height / SCALE)), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.scale(1f / SCALE, 1f / SCALE);
        int[] blurLocation = new int[2];
        int[] sourceLocation = new int[2];
        blurView.getLocationInWindow(blurLocation);
        sourceView.getLocationInWindow(sourceLocation);
        canvas.translate(sourceLocation[0] - blurLocation[0], sourceLocation[1] - blurLocation[1]);
        if (windowBackground != null) {
            windowBackground.setBounds(0, 0, sourceView.getWidth(), sourceView.getHeight());
            windowBackground.draw(canvas);
        }
        rendering = true;
        try {
            sourceView.draw(canvas);
        } finally {
            rendering = false;
        }
        blurred = blurAlgorithm != null ? blurAlgorithm.blur(bitmap, RADIUS / SCALE) : bitmap;
        blurView.invalidate();
    }

    /** Draws the last rendering over the whole BlurView; skipped while rendering the source. */
    void draw(Canvas canvas) {
        if (blurred == null || rendering) {
            return;
        }
        canvas.save();
        canvas.scale(SCALE, SCALE);
        canvas.drawBitmap(blurred, 0, 0, paint);
        canvas.restore();
    }
}
