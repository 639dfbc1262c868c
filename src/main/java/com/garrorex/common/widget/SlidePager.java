/*
 * Pages horizontally between two screen-wide pages and snaps to one when the finger lifts. Until
 * the first changed layout, onMeasure widens both pages to the screen width, and onLayout then
 * records the scroll position as the current page. On a lift, the drag distance from that page
 * picks the target. scrollToStart or scrollToEnd animates there, updates the page and reports LEFT
 * or RIGHT to the listener.
 */
package com.garrorex.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

/**
 * 横向滚动切换控件
 *
 */

public class SlidePager extends HorizontalScrollView {
    /**
     * Display width from the window manager, not this view's own width; page widths and both
     * thresholds come from it.
     */
    private int screenWidth;

    private int snapThreshold;

    private boolean isLeft;

    /**
     * Scroll offset of the page last snapped to, 0 or screenWidth; each lift measures its drag
     * from here.
     */
    private int targetX;


    private boolean laidOut;

    private int minScroll;

    private SelectListener slideListener;

    public SlidePager(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SlidePager(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics metrics = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(metrics);
        screenWidth = metrics.widthPixels;
    }

    public SlidePager(Context context) {
        this(context, null, 0);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (!laidOut) {
            // Expects a LinearLayout child holding two ViewGroup pages; any other structure fails
            // the casts.
            LinearLayout content = (LinearLayout) getChildAt(0);

            ViewGroup left = (ViewGroup) content.getChildAt(0);
            ViewGroup right = (ViewGroup) content.getChildAt(1);

            // With a 1080 px screen this is -360, and the snap threshold is 180.
            minScroll = -screenWidth / 3;

            snapThreshold = screenWidth / 6;

            ViewGroup.LayoutParams leftParams = left.getLayoutParams();
            leftParams.width = screenWidth;

            ViewGroup.LayoutParams rightParams = right.getLayoutParams();
            rightParams.width = screenWidth;
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // A changed layout takes the tracked page from where the scroll stands, so a resize on the
        // end page keeps snapping from the end.
        if (changed) {
            targetX = getScrollX();
            laidOut = true;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_UP:
                int scrollX = getScrollX();
                // For a 1080 px screen: from the start page, lifting at 200 gives 200, past 180,
                // so it goes to the end. From the end, lifting at 800 gives -280, not below -360,
                // so it snaps back; lifting at 600 gives -480, so it goes to the start.
                int diff = scrollX - targetX;
                if (diff != 0) {
                    if (diff < 0) {
                        if (diff < minScroll) {
                            scrollToStart();
                        } else {
                            scrollToEnd();
                        }
                    } else {
                        if (diff > snapThreshold) {
                            scrollToEnd();
                        } else {
                            scrollToStart();
                        }
                    }
                    // The lift is consumed, so the superclass never handles it and no fling runs
                    // alongside the snap.
                    return true;
                }
            // A lift with no drag falls through here to the normal handling.
            default:
                return super.onTouchEvent(ev);
        }
    }

    private void scrollToStart() {
        smoothScrollTo(0, 0);
        // The page is updated at once, before the animation ends, so a lift during the animation
        // measures from the new page.
        targetX = 0;
        isLeft = true;

        if (slideListener != null) {
            slideListener.onSelected(Gravity.LEFT);
        }
    }

    private void scrollToEnd() {
        smoothScrollTo(screenWidth, 0);
        targetX = screenWidth;
        isLeft = false;

        if (slideListener != null) {
            slideListener.onSelected(Gravity.RIGHT);
        }
    }

    public void setOnSlideListener(SelectListener listener) {
        this.slideListener = listener;
    }
}
