/*
 * Promotion category entry read from the category list reply. It has no setters, so its id and
 * name come from the parsed response, and its display text is the name.
 */
package com.garrorex.yueya.market.category.promotion;

import com.garrorex.yueya.market.category.CategoryItem;

public final class PromotionCategory extends CategoryItem {
    private String categoryName;
    private String categoryId;

    public String getCategoryName() {
        return categoryName;
    }

    public String getCategoryId() {
        return categoryId;
    }

    @Override
    public String getNameText() {
        return categoryName;
    }
}
