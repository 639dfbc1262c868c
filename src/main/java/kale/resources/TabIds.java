/*
 * Holds three fixed integer ids with consecutive values, tab_hint lowest.
 */
package kale.resources;

public final class TabIds {
    public static final int tab_hint = 2131623963;
    public static final int tab_icon = 2131623964;
    public static final int tab_title = 2131623965;
}
