/*
 * Bridges a failed Volley profile request to a ResultCallback, passing on only the numeric code
 * that ErrorResponseParser extracts from the VolleyError.
 */
package com.garrorex.yueya.user;

import com.android.volley.VolleyError;
import com.android.volley.Response.ErrorListener;
import com.garrorex.common.server.ErrorResponseParser;

final class ProfileErrorListener implements ErrorListener {
    final ProfileInfoFetcher fetcher;

    final com.baselib.android.callback.ResultCallback callback;


    ProfileErrorListener(ProfileInfoFetcher fetcher, com.baselib.android.callback.ResultCallback callback) {
        this.fetcher = fetcher;
        this.callback = callback;
    }

    @Override
    public final void onErrorResponse(VolleyError error) {

        // Only the code is forwarded; nothing else from the error reaches the caller.
        callback.onError(ErrorResponseParser.parse(error).code);

    }
}
