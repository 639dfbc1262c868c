package com.garrorex.yueya.market.search;

import com.a.a.aa;
import com.a.a.u;
import com.b.a.b.a;
import com.garrorex.common.server.ErrorResponseParser;

/**
 * 搜索图书失败回调
 */
final class SearchErrorListener implements u {

    final a callback;

    SearchErrorListener(a callback) {
        this.callback = callback;
    }

    @Override
    public final void a(aa error) {
        // Passes on only the parsed code. SearchPresenterCallback shows the error state whatever
        // the code is.
        callback.a(ErrorResponseParser.parse(error).code);
    }
}
