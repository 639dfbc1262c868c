package com.garrorex.yueya.topic.history;

import com.a.a.aa;
import com.a.a.u;
import com.garrorex.common.server.ErrorResponseParser;

final class HistoryErrorListener implements u {

    final TopicHistoryRepository repository;

    final com.b.a.b.a callback;

    HistoryErrorListener(TopicHistoryRepository repository, com.b.a.b.a callback) {
        this.repository = repository;
        this.callback = callback;
    }

    /**
     * Only the parsed error code is passed on. The callback never sees the error object.
     */
    @Override
    public void a(aa error) {
        callback.a(ErrorResponseParser.parse(error).code);
    }
}
