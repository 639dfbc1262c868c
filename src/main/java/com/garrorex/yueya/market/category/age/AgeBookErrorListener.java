/*
 * Handles a failed request for one page of age-range books. It clears the loader's in-flight flag
 * so a later loadNextPage can send again, then passes the server error code and the page this
 * listener was built for to the loader's callback.
 */
package com.garrorex.yueya.market.category.age;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.garrorex.common.server.ErrorResponseParser;

final class AgeBookErrorListener implements Response.ErrorListener {
    final AgeBookLoader loader;
    final int requestedPage;
    AgeBookErrorListener(AgeBookLoader loader, final int requestedPage) {
        this.loader = loader;
        this.requestedPage = requestedPage;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        loader.loading = false;
        loader.listener.onPageFailed(ErrorResponseParser.parse(error).code, requestedPage);
    }
}
