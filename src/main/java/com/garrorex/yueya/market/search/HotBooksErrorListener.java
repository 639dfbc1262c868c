package com.garrorex.yueya.market.search;

import com.a.a.aa;
import com.a.a.u;
import com.b.a.b.a;
import com.garrorex.common.server.ErrorResponseParser;

/**
 * 获取热门图书失败回调
 */
final class HotBooksErrorListener implements u {

    final a callback;

    HotBooksErrorListener(a callback) {
        this.callback = callback;
    }

    @Override
    public final void a(aa error) {
        // Passes on only the parsed code. The hot-list callback ignores it and shows an empty
        // list.
        callback.a(ErrorResponseParser.parse(error).code);
    }
}
