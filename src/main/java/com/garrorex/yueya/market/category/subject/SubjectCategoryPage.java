/*
 * Presenter for the subject tab. It fetches subjects through SubjectCategoryCallback and keeps one
 * SubjectBookLoader per subject in the inherited loaders map, so returning to a subject continues
 * its paging.
 */
package com.garrorex.yueya.market.category.subject;

import com.garrorex.yueya.market.category.BookPageCallback;
import com.garrorex.yueya.market.category.CategoryBookPresenter;
import com.garrorex.yueya.market.category.CategoryDataView;

public final class SubjectCategoryPage extends CategoryBookPresenter {
    public SubjectCategoryPage(CategoryDataView view) {
        super(view);
    }

    @Override
    public void loadCategories() {
        // Loading stays shown until the callback either shows the subjects or shows an error.
        showLoading();
        SubjectBookLoader.loadCategories(new SubjectCategoryCallback(this));
    }

    @Override
    public void loadBooks(int index) {
        // index must fall within the list set by SubjectCategoryCallback, which only holds Subject
        // items.
        Subject category = (Subject) categories.get(index);
        if (!loaders.containsKey(category)) {
            showLoading();
            SubjectBookLoader loader = new SubjectBookLoader(category.getSubjectId());
            loader.reset();
            loader.setCallback(new BookPageCallback(this, category));
            loader.loadNextPage();
            loaders.put(category, loader);
        }

        // On first use this sends nothing, since loading is already set by the call above; after
        // that it fetches the next page.
        loaders.get(category).loadNextPage();
    }
}
