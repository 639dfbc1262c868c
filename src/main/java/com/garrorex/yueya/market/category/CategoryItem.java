/*
 * Serializable base for a filter category whose display name is also its string form, which
 * ArrayAdapter uses as the row text.
 */
package com.garrorex.yueya.market.category;

import java.io.Serializable;

public abstract class CategoryItem implements Serializable {
    public abstract String getNameText();

    @Override
    public String toString() {
        return getNameText();
    }
}
