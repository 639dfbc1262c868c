/*
 * Presenter for the promotion tab. It loads categories from the server through
 * PromotionCategoryCallback and keeps one PromotionBookLoader per category in the inherited
 * loaders map, so choosing a category again continues paging.
 */
package com.garrorex.yueya.market.category.promotion;

import com.garrorex.yueya.market.category.BookPageCallback;
import com.garrorex.yueya.market.category.CategoryBookPresenter;
import com.garrorex.yueya.market.category.CategoryDataView;

public final class PromotionCategoryPage extends CategoryBookPresenter {
    public PromotionCategoryPage(CategoryDataView view) {
        super(view);
    }

    @Override
    public void loadCategories() {
        // The loading state stays shown until the callback either shows the categories or shows an
        // error.
        showLoading();
        PromotionBookLoader.loadCategories(new PromotionCategoryCallback(this));
    }

    @Override
    public void loadBooks(int index) {
        // index must fall within the list set by PromotionCategoryCallback, which holds only
        // PromotionCategory items.
        PromotionCategory category = (PromotionCategory) categories.get(index);
        if (!loaders.containsKey(category)) {
            showLoading();
            PromotionBookLoader loader = new PromotionBookLoader(category.getCategoryId());
            loader.reset();
            loader.setCallback(new BookPageCallback(this, category));
            loader.loadNextPage();
            loaders.put(category, loader);
        }
        // On first use this call sends nothing, since the loadNextPage above has already set
        // loading.
        loaders.get(category).loadNextPage();
    }
}
