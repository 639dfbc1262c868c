/*
 * A horizontal scroll of a menu page and a screen-wide content page that rests either fully open
 * or closed. Until the first changed layout, onMeasure sizes the menu page to scrollRange and the
 * content page to the screen. Each changed layout then scrolls to scrollRange, closing the menu
 * without notifying the listener. A finger lift snaps by the drag from currentX; showMenu or
 * hideMenu animates to 0 or scrollRange, updates currentX and calls onStart or onEnd.
 */
package com.garrorex.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

/**
 * 横向滚动切换控件
 *
 */

public class SlidingMenu extends HorizontalScrollView {
    private int screenWidth;

    private int menuWidth;

    private int snapThreshold;

    private boolean isOpen;

    /**
     * 0 when open and scrollRange when closed; each lift measures its drag from here.
     */
    private int currentX;


    private boolean laidOut;

    private int scrollRange;

    private int minScroll;

    private StatusCallback menuListener;

    public SlidingMenu(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SlidingMenu(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics metrics = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(metrics);
        screenWidth = metrics.widthPixels;
        // The remaining 34 percent of the screen becomes scrollRange: a 1080 px screen gives 712
        // here and 368 below.
        menuWidth = (int) (screenWidth * 0.66);
    }

    public SlidingMenu(Context context) {
        this(context, null, 0);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (!laidOut) {
            LinearLayout content = (LinearLayout) getChildAt(0);

            ViewGroup left = (ViewGroup) content.getChildAt(0);
            ViewGroup contentPage = (ViewGroup) content.getChildAt(1);

            scrollRange = screenWidth - menuWidth;

            // For 368 this is -122, and the snap threshold is 61.
            minScroll = -scrollRange / 3;

            snapThreshold = scrollRange / 6;

            ViewGroup.LayoutParams menuParams = left.getLayoutParams();
            menuParams.width = scrollRange;

            ViewGroup.LayoutParams contentParams = contentPage.getLayoutParams();
            contentParams.width = screenWidth;
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        if (changed) {
            scrollTo(scrollRange, 0);
            currentX = scrollRange;
            laidOut = true;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_UP:
                int scrollX = getScrollX();
                // Closed at 368: lifting at 200 gives -168, below -122, so the menu opens; lifting
                // at 300 gives -68, so it stays closed. Open at 0: lifting past 61 closes it, and
                // a shorter drag reopens it.
                int diff = scrollX - currentX;
                if (diff != 0) {
                    if (diff < 0) {
                        if (diff < minScroll) {
                            showMenu();
                        } else {
                            hideMenu();
                        }
                    } else {
                        if (diff > snapThreshold) {
                            hideMenu();
                        } else {
                            showMenu();
                        }
                    }
                    // Consuming the lift keeps the superclass from flinging against the snap; a
                    // lift with no drag falls through to default.
                    return true;
                }
            default:
                return super.onTouchEvent(ev);
        }
    }

    /**
     * Calling it directly also fires the listener.
     */
    public final void showMenu() {
        smoothScrollTo(0, 0);
        currentX = 0;
        isOpen = true;
        if (menuListener != null) {
            menuListener.onStart();
        }
    }

    public final void hideMenu() {
        smoothScrollTo(scrollRange, 0);
        currentX = scrollRange;
        isOpen = false;
        if (menuListener != null) {
            menuListener.onEnd();
        }
    }

    public void setOnSlidingMenuListener(StatusCallback listener) {
        this.menuListener = listener;
    }

}
