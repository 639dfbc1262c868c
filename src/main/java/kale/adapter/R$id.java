/*
 * Holds two fixed integer ids, named for an item tag and its type.
 */
package kale.adapter;

public final class R$id {

    public static final int tag_item = 2131623966;

    public static final int tag_item_type = 2131623967;

}
