package com.garrorex.yueya.topic.detail;

import com.garrorex.common.server.ErrorResponseParser;

final class TopicDetailErrorListener implements com.a.a.u{

    final TopicDetailRepository2 repository;

    final com.b.a.b.a callback;

    TopicDetailErrorListener(TopicDetailRepository2 repository, com.b.a.b.a callback) {
        this.repository = repository;
        this.callback = callback;
    }

    /**
     * Only the parsed error code reaches the callback. The error object itself is not passed on.
     */
    @Override
    public void a(com.a.a.aa error) {
        callback.a(ErrorResponseParser.parse(error).code);
    }
}
