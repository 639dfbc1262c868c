/*
 * Holds the listener to notify after a refresh and the fetcher, always a ProfileInfoFetcher, used
 * to load profile data.
 */
package com.garrorex.yueya.user;

public final class UserInfoPresenter {
    public UserInfoPresenter(UserRefreshListener listener) {
        this.listener = listener;
        fetcher = new ProfileInfoFetcher();
    }

    UserRefreshListener listener;

    UserInfoFetcher fetcher;
}
