package com.garrorex.yueya.bookapi;

import com.a.a.aa;
import com.a.a.u;
import com.basekit.core.callback.Callback;
import com.garrorex.common.server.ErrorResponseParser;

/**
 * Shared by single and batch adds; forwards the parsed server error code.
 */
final class AddShelfErrorListener implements u {

    final Callback callback;

    AddShelfErrorListener(Callback callback) {
        this.callback = callback;
    }

    @Override
    public final void a(aa volleyError) {
        callback.onError(ErrorResponseParser.parse(volleyError).code);
    }

}
