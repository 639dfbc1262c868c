package com.garrorex.yueya.user;

import com.a.a.v;
import com.garrorex.yueya.entity.user.AccountUser;

final class ProfileSuccessListener implements v {
    final ProfileInfoFetcher fetcher;

    final com.b.a.b.a callback;


    ProfileSuccessListener(ProfileInfoFetcher fetcher, com.b.a.b.a callback) {
        this.fetcher = fetcher;
        this.callback = callback;
    }

    @Override
    public final void a(Object response) {

        // The response is parsed as AccountUser through the type token; any other type throws
        // ClassCastException.
        AccountUser user = (AccountUser) response;
        callback.a(user);
    }
}
