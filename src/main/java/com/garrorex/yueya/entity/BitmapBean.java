package com.garrorex.yueya.entity;

/**
 * Plain rectangle plus an index. Index starts at -1, while getDefaultIndex() always returns 10.
 */
public final class BitmapBean {
    /*--------------------------------------------------------------------------------------------*
     * Static
     *--------------------------------------------------------------------------------------------*/

    /**
     * Holds the default index.
     */
    private static int defaultIndex = 10;

    /**
     * Gets default index.
     *
     * @return - Returns the default index.
     */
    public static int getDefaultIndex() {
        return defaultIndex;
    }

    /*--------------------------------------------------------------------------------------------*
     * Properties
     *--------------------------------------------------------------------------------------------*/

    /**
     * Holds the x.
     */
    public float x;

    /**
     * Holds the y.
     */
    public float y;

    /**
     * Holds the width.
     */
    public float width;

    /**
     * Holds the height.
     */
    public float height;

    /**
     * Holds the index.
     */
    public int index = -1;

    @Override
    public String toString() {
        return "BitmapBean{" +
                "x=" + x +
                ", y=" + y +
                ", width=" + width +
                ", height=" + height +
                ", index=" + index +
                '}';
    }
}
