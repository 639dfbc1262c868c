/*
 * Turns a failed login request into an error code: ErrorResponseParser extracts the code from the
 * VolleyError, and the code goes to the callback's onError.
 */
package com.garrorex.yueya.sign.in;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.baselib.android.callback.ResultCallback;
import com.garrorex.common.server.ErrorResponseParser;

final class LoginErrorListener implements Response.ErrorListener {

    private final ResultCallback callback;

    LoginErrorListener(ResultCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void onErrorResponse(VolleyError error) {
        callback.onError(ErrorResponseParser.parse(error).code);
    }
}
