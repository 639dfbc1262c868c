/*
 * Presenter for the age tab. It fills the inherited category list with four fixed age ranges and
 * shows them right away. For a chosen range it keeps one AgeBookLoader in the inherited loaders
 * map, keyed by the AgeRange, so choosing the same range again carries on paging from where it
 * stopped.
 */
package com.garrorex.yueya.market.category.age;

import com.garrorex.yueya.market.category.BookPageCallback;
import com.garrorex.yueya.market.category.CategoryBookPresenter;
import com.garrorex.yueya.market.category.CategoryDataView;

public final class AgeCategoryPage extends CategoryBookPresenter {
    public AgeCategoryPage(CategoryDataView view) {
        super(view);
    }

    @Override
    public void loadCategories() {
        // Clearing first keeps repeated calls from adding the four ranges twice.
        categories.clear();
        final AgeRange age0_2 = new AgeRange(0, 2);
        final AgeRange age2_4 = new AgeRange(2, 4);
        final AgeRange age4_6 = new AgeRange(4, 6);
        final AgeRange age6_8 = new AgeRange(6, 8);

        categories.add(age0_2);
        categories.add(age2_4);
        categories.add(age4_6);
        categories.add(age6_8);

        dataView.showCategories(categories);
    }

    @Override
    public void loadBooks(int index) {
        // index has to fall within the list filled by loadCategories. The cast holds because that
        // method only adds AgeRange items.
        AgeRange age = (AgeRange) categories.get(index);
        if (!loaders.containsKey(age)) {
            showLoading();
            AgeBookLoader loader = new AgeBookLoader(age.getAgeStart(), age.getAgeEnd());
            loader.reset();
            loader.setCallback(new BookPageCallback(this, age));
            loader.loadNextPage();
            loaders.put(age, loader);
        }
        // On first use this second call sends nothing, because the loadNextPage above has already
        // set loading. On later calls it asks for the next page.
        loaders.get(age).loadNextPage();

    }
}
