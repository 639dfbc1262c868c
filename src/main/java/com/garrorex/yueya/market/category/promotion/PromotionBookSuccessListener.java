/*
 * Handles a parsed page of promotion-category books. It clears the in-flight flag, then either
 * signals the end of the list or delivers the books and sets nextPage to one past the page the
 * server reports.
 */
package com.garrorex.yueya.market.category.promotion;

import com.android.volley.Response;
import com.garrorex.yueya.market.category.PageBookResp;

final class PromotionBookSuccessListener implements Response.Listener<PageBookResp> {
    final PromotionBookLoader loader;
    final int requestedPage;
    PromotionBookSuccessListener(PromotionBookLoader loader, final int requestedPage) {
        this.loader = loader;
        this.requestedPage = requestedPage;
    }

    @Override
    public void onResponse(PageBookResp response) {
        loader.loading = false;
        // an empty page after the first one means there are no more books
        if (response.count == 0 && requestedPage > loader.startPage) {
            // Example: page 3 is asked for, startPage is 0 and count is 0, so onNoMore fires and
            // nextPage stays unchanged.
            loader.listener.onNoMore();
        } else {
            loader.listener.onPageLoaded(response.books, response.page);
            // A reply for page 3 sets nextPage to 4.
            loader.nextPage = response.page + 1;
        }
    }
}
