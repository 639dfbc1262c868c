/*
 * Handles a failed search request by parsing the Volley error and passing only its code on;
 * SearchPresenterCallback turns that into the fail state, which a tap retries.
 */
package com.garrorex.yueya.market.search;

import com.android.volley.VolleyError;
import com.android.volley.Response.ErrorListener;
import com.baselib.android.callback.ResultCallback;
import com.garrorex.common.server.ErrorResponseParser;

/**
 * 搜索图书失败回调
 */
final class SearchErrorListener implements ErrorListener {

    final ResultCallback callback;

    SearchErrorListener(ResultCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void onErrorResponse(VolleyError error) {
        callback.onError(ErrorResponseParser.parse(error).code);
    }
}
