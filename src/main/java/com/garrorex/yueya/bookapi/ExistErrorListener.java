package com.garrorex.yueya.bookapi;

import com.a.a.aa;
import com.a.a.u;
import com.basekit.core.callback.Callback;
import com.garrorex.common.server.ErrorResponseParser;

/**
 * Public because BookPagePresenter creates it from another package.
 */
public final class ExistErrorListener implements u {

    final Callback callback;

    public ExistErrorListener(Callback callback) {
        this.callback = callback;
    }

    @Override
    public final void a(aa volleyError) {
        callback.onError(ErrorResponseParser.parse(volleyError).code);
    }

}
