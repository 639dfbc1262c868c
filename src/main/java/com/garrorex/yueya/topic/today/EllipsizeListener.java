/*
 * One-time layout callback that ellipsizes a description once its height is known. The line limit
 * can only be worked out after layout, because before that the view's height is zero.
 */
package com.garrorex.yueya.topic.today;

import android.text.TextUtils;
import android.view.ViewTreeObserver;
import android.widget.TextView;

final class EllipsizeListener implements ViewTreeObserver.OnGlobalLayoutListener {

    final TopicTodayAdapter adapter;
    final TextView textView;

    EllipsizeListener(TopicTodayAdapter adapter, TextView textView) {
        this.adapter = adapter;
        this.textView = textView;
    }

    @Override
    public void onGlobalLayout() {
        // Removed first so that later layout passes don't shrink the line count again.
        textView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
        // Limit the text to as many lines as fit into the laid-out height.
        int lines = textView.getHeight() / textView.getLineHeight();
        // Integer division drops any partial line: a height of 100 with a line height of 30 allows
        // 3 lines.
        textView.setMaxLines(lines);
        textView.setEllipsize(TextUtils.TruncateAt.END);
    }
}
