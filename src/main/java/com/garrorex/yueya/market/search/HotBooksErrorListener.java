/*
 * Handles a failed hot-books request by parsing the Volley error and passing only its code to the
 * callback, which HotPresenterCallback answers with an empty list.
 */
package com.garrorex.yueya.market.search;

import com.android.volley.VolleyError;
import com.android.volley.Response.ErrorListener;
import com.baselib.android.callback.ResultCallback;
import com.garrorex.common.server.ErrorResponseParser;

/**
 * 获取热门图书失败回调
 */
final class HotBooksErrorListener implements ErrorListener {

    final ResultCallback callback;

    HotBooksErrorListener(ResultCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void onErrorResponse(VolleyError error) {
        callback.onError(ErrorResponseParser.parse(error).code);
    }
}
