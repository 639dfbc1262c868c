package com.garrorex.yueya.user;

import com.a.a.aa;
import com.a.a.u;
import com.garrorex.common.server.ErrorResponseParser;

final class ProfileErrorListener implements u {
    final ProfileInfoFetcher fetcher;

    final com.b.a.b.a callback;


    ProfileErrorListener(ProfileInfoFetcher fetcher, com.b.a.b.a callback) {
        this.fetcher = fetcher;
        this.callback = callback;
    }

    @Override
    public final void a(aa error) {

        // Only the parsed error code reaches the callback, not the original error object.
        callback.a(ErrorResponseParser.parse(error).code);

    }
}
