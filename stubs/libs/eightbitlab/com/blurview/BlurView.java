// Stand-in for Dmitry Saviuk's BlurView library (eightbitlab.com.blurview.BlurView): a FrameLayout
// that shows, behind its children, a blurred copy of what its BlurController renders from the
// source view.
package eightbitlab.com.blurview;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class BlurView extends FrameLayout {

    private BlurController blurController;

    public BlurView(Context context) {
        super(context);
    }

    public BlurView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BlurView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setBlurController(BlurController blurController) {
        this.blurController = blurController;
        invalidate();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The blur is rendered at the view's size, so a new size needs a new rendering.
        if (blurController != null) {
            // Only a size change re-renders the blur in this stub, unlike the library's BlurView,
            // which re-renders it before every frame.
            blurController.updateBlur();
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        if (blurController != null) {
            blurController.draw(canvas);
        }
        super.dispatchDraw(canvas);
    }
}
