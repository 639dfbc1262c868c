/*
 * Base for the per-type category presenters. Subclasses load the category list and pages of books,
 * while this class keeps one loader and one accumulated book list per category. It serves a
 * category from that cache when an entry exists.
 */
package com.garrorex.yueya.market.category;

import com.base.data.loader.ClassBookLoader;
import com.garrorex.yueya.bookdetail.BasePresenter;
import com.garrorex.yueya.bookdetail.BookPageView;
import com.garrorex.yueya.entity.book.Book;

import java.util.ArrayList;
import java.util.HashMap;

public abstract class CategoryBookPresenter extends BasePresenter {

    public ArrayList<CategoryItem> categories = new ArrayList<>();

    public HashMap<CategoryItem, ClassBookLoader<Book>> loaders = new HashMap<>();
    HashMap<CategoryItem, ArrayList<Book>> cachedBooks = new HashMap<>();

    public CategoryDataView dataView;

    public CategoryBookPresenter(CategoryDataView view) {
        super((BookPageView) view);
        dataView = view;
    }

    public final void showCategory(int index) {
        CategoryItem category = categories.get(index);
        // Any cached list counts as loaded, even an empty one, so no request is made for it; only
        // categories without an entry are fetched.
        if (cachedBooks.containsKey(category)) {
            dataView.showBooks(cachedBooks.get(category), category);
        } else {
            loadBooks(index);
        }
    }

    abstract public void loadCategories();

    abstract public void loadBooks(int categoryIndex);
}
