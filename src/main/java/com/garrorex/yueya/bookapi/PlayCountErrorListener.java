package com.garrorex.yueya.bookapi;

import com.a.a.aa;
import com.a.a.u;
import com.basekit.core.callback.Callback;
import com.garrorex.common.server.ErrorResponseParser;

final class PlayCountErrorListener implements u {

    final Callback callback;

    PlayCountErrorListener(Callback callback) {
        this.callback = callback;
    }

    @Override
    public final void a(aa volleyError) {
        // A null callback is allowed here, and the error is then dropped.
        if (callback != null) {
            callback.onError(ErrorResponseParser.parse(volleyError).code);
        }
    }

}
