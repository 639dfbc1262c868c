/*
 * Pages through the books of one promotion category and also fetches the list of promotion
 * categories. loadNextPage queues a request for nextPage. Its listeners clear loading, advance
 * nextPage or report failure, and call the PageCallback set by setCallback, which must be set
 * before any reply arrives. loadCategories is static and separate from any loader: it queues a
 * request for the category list and hands the result or error code to the given ResultCallback.
 */
package com.garrorex.yueya.market.category.promotion;

import com.baselib.android.callback.ResultCallback;
import com.base.data.loader.ClassBookLoader;
import com.base.data.loader.PageCallback;
import com.garrorex.common.net.JsonRequest;
import com.garrorex.yueya.XApplication;
import com.garrorex.yueya.entity.book.Book;

import java.lang.reflect.Type;
import java.util.ArrayList;

public final class PromotionBookLoader implements ClassBookLoader<Book> {
    String categoryId;
    int startPage = 0;

    /**
     * Set while a page request is in flight; both page listeners clear it.
     */
    boolean loading;

    private static final Type pageType = new PageBookTypeToken().getType();
    int nextPage;
    PageCallback<Book> listener;

    public PromotionBookLoader(String categoryId) {
        this.categoryId = categoryId;
        nextPage = startPage;
    }

    @Override
    public void reset() {
        // Both counters return to 0, so the next request asks for page 0. loading is left alone,
        // so a request still in flight keeps blocking loadNextPage.
        nextPage = startPage = 0;
    }

    @Override
    public void loadNextPage() {
        // Read before the loading check. When a request is already out, the value goes unused.
        int requestPage = nextPage;
        if (!loading) {
            loading = true;
            JsonRequest<?> request = new PromotionBookRequest(this,
                    "http://app.example/reader/v100/market/promotionCategory/books.do",
                    pageType,
                    new PromotionBookSuccessListener(this, requestPage),
                    new PromotionBookErrorListener(this, requestPage),
                    requestPage);
            XApplication.getInstance().addRequest(request);
        }
    }

    @Override
    public void setCallback(PageCallback<Book> listener) {
        this.listener = listener;
    }

    /**
     * Needs no loader instance. The list listeners forward the parsed category list, or the parsed
     * error code, to listener.
     */
    public static void loadCategories(ResultCallback<ArrayList<PromotionCategory>> listener) {
        final Type categoryType = new PromotionListTypeToken().getType();
        JsonRequest<?> request = new JsonRequest<ArrayList<PromotionCategory>>("http://app.example/reader/v100/market/promotionCategory.do",
                false, categoryType, new PromotionListSuccessListener(listener), new PromotionListErrorListener(listener));
        XApplication.getInstance().addRequest(request);
    }
}
