/*
 * Volley error listener for removing favorites. ErrorResponseParser reduces the error to a code
 * for onError, and local records stay untouched because only the success listener deletes them.
 */
package com.garrorex.yueya.topic;

import com.android.volley.VolleyError;
import com.android.volley.Response.ErrorListener;
import com.baselib.android.callback.ResultCallback;
import com.garrorex.common.server.ErrorResponseParser;

final class FavorRemoveErrorListener implements ErrorListener {

    final TopicFavorRepositoryImpl repository;
    final ResultCallback callback;

    FavorRemoveErrorListener(TopicFavorRepositoryImpl repository, ResultCallback callback) {
        this.repository = repository;
        this.callback = callback;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        callback.onError(ErrorResponseParser.parse(error).code);
    }
}
