/*
 * Handles a failed subject page request. It clears the loader's in-flight flag and reports the
 * error code together with the loader's nextPage as it stands when the failure arrives, because no
 * requested page is stored here.
 */
package com.garrorex.yueya.market.category.subject;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.garrorex.common.server.ErrorResponseParser;

final class SubjectBookErrorListener implements Response.ErrorListener {
    final SubjectBookLoader loader;

    SubjectBookErrorListener(SubjectBookLoader loader ) {
        this.loader = loader;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        loader.loading = false;
        loader.listener.onPageFailed(ErrorResponseParser.parse(error).code, loader.nextPage);
    }
}
