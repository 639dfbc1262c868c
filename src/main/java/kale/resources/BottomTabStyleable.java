/*
 * Pairs a ten-entry BottomTab int array with named index constants, each naming one position in
 * that array.
 */
package kale.resources;

public final class BottomTabStyleable {
    public static final int BottomTab_drawableTop = 0;
    public static final int BottomTab_hintEnable = 8;
    public static final int BottomTab_hintText = 4;
    public static final int BottomTab_hintTextBackground = 7;
    public static final int BottomTab_hintTextColor = 5;
    public static final int BottomTab_hintTextSize = 6;
    public static final int BottomTab_tabText = 1;
    public static final int BottomTab_tabTextColor = 2;
    public static final int BottomTab_tabTextSize = 3;
    public static final int BottomTab_verticalSpace = 9;
    /**
     * Index constants do not follow declaration order, and each value from 0 to 9 is used exactly
     * once: BottomTab_hintEnable is 8, so it reads BottomTab[8], the ninth entry.
     */
    public static final int[] BottomTab = { 2130772119, 2130772120, 2130772121, 2130772122, 2130772123, 2130772124, 2130772125, 2130772126, 2130772127, 2130772128 };
}
