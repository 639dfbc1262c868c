package com.garrorex.yueya.sign.in;

import com.a.a.aa;
import com.a.a.u;
import com.basekit.android.callback.ResultCallback;
import com.garrorex.common.server.ErrorResponseParser;

/**
 * Reduces a failed request to the server's numeric error code through ErrorResponseParser before
 * calling the callback.
 */
final class LoginErrorListener implements u {

    private final ResultCallback callback;

    LoginErrorListener(ResultCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void a(aa error) {
        callback.onError(ErrorResponseParser.parse(error).code);
    }
}
