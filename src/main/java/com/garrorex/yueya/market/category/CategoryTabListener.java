/*
 * Lets a category page set or restore the label of its tab, chosen by CategoryType.
 */
package com.garrorex.yueya.market.category;

public interface CategoryTabListener {
    void resetTabTitle(CategoryType type);

    void setTabTitle(CategoryType type, String title);
}
