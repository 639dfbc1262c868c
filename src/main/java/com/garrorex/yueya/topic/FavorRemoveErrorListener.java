package com.garrorex.yueya.topic;

import com.a.a.aa;
import com.a.a.u;
import com.baselib.android.callback.ResultCallback;
import com.garrorex.common.server.ErrorResponseParser;

final class FavorRemoveErrorListener implements u {

    final TopicFavorRepositoryImpl repository;
    final ResultCallback callback;

    FavorRemoveErrorListener(TopicFavorRepositoryImpl repository, ResultCallback callback) {
        this.repository = repository;
        this.callback = callback;
    }

    @Override
    public void a(aa error) {
        callback.onError(ErrorResponseParser.parse(error).code);
    }
}
