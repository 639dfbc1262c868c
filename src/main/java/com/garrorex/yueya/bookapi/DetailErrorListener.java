package com.garrorex.yueya.bookapi;

import com.a.a.aa;
import com.a.a.u;
import com.basekit.core.callback.Callback;
import com.garrorex.common.server.ErrorResponseParser;

/**
 * Forwards the server error code parsed from the network error. callback must not be null.
 */
final class DetailErrorListener implements u {

    final Callback callback;

    DetailErrorListener(Callback callback) {
        this.callback = callback;
    }

    @Override
    public final void a(aa volleyError) {
        callback.onError(ErrorResponseParser.parse(volleyError).code);
    }

}
