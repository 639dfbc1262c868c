package com.garrorex.yueya.topic.today;

import com.a.a.aa;
import com.a.a.u;
import com.base.app.callback.ResultCallback;
import com.garrorex.common.server.ErrorResponseParser;

/**
 * Turns a request failure into an error code through ErrorResponseParser and reports it to the
 * callback as onError.
 */
final class TopicListErrorListener implements u {

    final TopicTodayRemoteSource source;
    final ResultCallback callback;

    TopicListErrorListener(TopicTodayRemoteSource source, ResultCallback callback) {
        this.source = source;
        this.callback = callback;
    }

    @Override
    public void a(aa volleyError) {
        callback.onError(ErrorResponseParser.parse(volleyError).code);
    }
}
