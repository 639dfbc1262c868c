/*
 * Volley error listener for registration. It reduces any VolleyError to an integer code via
 * ErrorResponseParser and passes only that code to the callback's onError.
 */
package com.garrorex.yueya.sign.up;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.baselib.android.callback.ResultCallback;
import com.garrorex.common.server.ErrorResponseParser;

final class RegisterErrorListener implements Response.ErrorListener {

    final RegisterApi api;
    final ResultCallback callback;

    RegisterErrorListener(RegisterApi api, ResultCallback callback) {
        this.api = api;
        this.callback = callback;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        callback.onError(ErrorResponseParser.parse(error).code);
    }
}
