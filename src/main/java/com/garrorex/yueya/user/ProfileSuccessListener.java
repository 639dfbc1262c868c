/*
 * Receives the parsed profile from a successful request and forwards it to the ResultCallback
 * given to ProfileInfoFetcher.fetchUserInfo.
 */
package com.garrorex.yueya.user;

import com.android.volley.Response.Listener;
import com.garrorex.yueya.entity.user.AccountUser;

final class ProfileSuccessListener implements Listener {
    final ProfileInfoFetcher fetcher;

    final com.baselib.android.callback.ResultCallback callback;


    ProfileSuccessListener(ProfileInfoFetcher fetcher, com.baselib.android.callback.ResultCallback callback) {
        this.fetcher = fetcher;
        this.callback = callback;
    }

    @Override
    public final void onResponse(Object response) {

        // The cast holds because the request was built with the AccountUser type token.
        AccountUser user = (AccountUser) response;
        callback.onSuccess(user);
    }
}
