/*
 * Pairs each custom widget's attribute id array with index constants into it: a widget hands the
 * array to obtainStyledAttributes and reads each value back at the matching constant.
 */
package com.garrorex.yueya;

/**
 * Attribute arrays for the custom widgets in com.garrorex.common.widget (declared in
 * res/values/attrs.xml). Each array holds the R.attr ids in the order of the indices the widget
 * reads, as given by the index constants.
 */
public final class Styleable {

    public static final int[] DrawableTextView = {
            R.attr.iconSpacing, R.attr.iconSize, R.attr.iconPosition};
    /**
     * Each constant is the position of its attribute in the array above, so reordering the array
     * without renumbering makes a widget read the wrong attribute.
     */
    public static final int DrawableTextView_iconSpacing = 0;
    public static final int DrawableTextView_iconSize = 1;
    public static final int DrawableTextView_iconPosition = 2;

    public static final int[] LoadStatusView = {
            R.attr.emptyDrawable, R.attr.failDrawable, R.attr.emptyText, R.attr.emptyOption,
            R.attr.failOption, R.attr.failText, R.attr.loadingHint};
    /**
     * The order is emptyDrawable, failDrawable, emptyText, emptyOption, failOption, failText,
     * loadingHint, so failText sits at 5, after failOption at 4.
     */
    public static final int LoadStatusView_emptyDrawable = 0;
    public static final int LoadStatusView_failDrawable = 1;
    public static final int LoadStatusView_emptyText = 2;
    public static final int LoadStatusView_emptyOption = 3;
    public static final int LoadStatusView_failOption = 4;
    public static final int LoadStatusView_failText = 5;
    public static final int LoadStatusView_loadingHint = 6;

    public static final int[] RoundImageView = {R.attr.borderRadius, R.attr.type};
    public static final int RoundImageView_borderRadius = 0;
    public static final int RoundImageView_type = 1;

    public static final int[] Slidedot = {
            R.attr.normalColor, R.attr.selectedColor, R.attr.dotSize, R.attr.dotCount};
    public static final int Slidedot_normalColor = 0;
    public static final int Slidedot_selectedColor = 1;
    public static final int Slidedot_dotSize = 2;
    public static final int Slidedot_dotCount = 3;
}
