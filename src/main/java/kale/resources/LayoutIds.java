/*
 * Holds one fixed integer constant, bottom_tab_main, with no other members.
 */
package kale.resources;

public final class LayoutIds {
    public static final int bottom_tab_main = 2130968620;
}
