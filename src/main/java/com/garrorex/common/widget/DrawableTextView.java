/*
 * Lays out an icon and a text side by side in a relative layout, with both children built in code.
 * The constructor reads spacing, icon position and icon size from styled attributes. It then adds
 * the icon on the left, vertically centred, and the text to its right with the spacing as left
 * margin. The setText overloads only forward to the inner text view.
 */
package com.garrorex.common.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.base.android.util.VersionUtil;
import com.garrorex.yueya.Styleable;

public class DrawableTextView extends RelativeLayout {

    private TextView textView;
    private ImageView iconView;
    private int spacing;
    private int iconPosition = 0;
    private int iconSize = 0;

    public DrawableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Both children get the container's attribute set, so standard attributes in the XML tag
        // reach the children as well as the container.
        textView = new TextView(context, attrs);
        iconView = new ImageView(context, attrs);
        // Ids are needed because the text's RIGHT_OF rule refers to the icon by id.
        textView.setId(VersionUtil.generateId());
        iconView.setId(VersionUtil.generateId());
        TypedArray a = null;
        try {
            a = context.obtainStyledAttributes(attrs, Styleable.DrawableTextView);
            // These defaults are raw pixels: 16 px spacing and, below, a 48 px square icon when
            // the attributes are absent.
            spacing = a.getDimensionPixelSize(Styleable.DrawableTextView_iconSpacing, 16);
            iconPosition = a.getInt(Styleable.DrawableTextView_iconPosition, 0);
            iconSize = a.getDimensionPixelSize(Styleable.DrawableTextView_iconSize, 48);
        } finally {
            if (a != null) {
                a.recycle();
            }
        }
        LayoutParams textLayout = (LayoutParams) this.generateDefaultLayoutParams();
        LayoutParams drawableLayout = (LayoutParams) this.generateDefaultLayoutParams();
        switch (iconPosition) {
            case 0:
                drawableLayout.addRule(RelativeLayout.CENTER_VERTICAL);
                drawableLayout.width = iconSize;
                drawableLayout.height = iconSize;
                drawableLayout.addRule(ALIGN_PARENT_LEFT);
                this.addView(iconView, drawableLayout);

                textLayout.addRule(RelativeLayout.RIGHT_OF, iconView.getId());
                textLayout.addRule(RelativeLayout.CENTER_VERTICAL);
                textLayout.leftMargin = spacing;
                this.addView(textView, textLayout);
                break;
            default:
                break;
        }
    }

    public void setText(CharSequence text) {
        textView.setText(text);
    }

    public void setText(int resId) {
        textView.setText(resId);
    }
}
