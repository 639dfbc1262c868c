/*
 * Gson TypeToken subclass whose getType() yields AccountUser, the target type for the profile
 * JSON.
 */
package com.garrorex.yueya.user;

import com.garrorex.yueya.entity.user.AccountUser;

final class ProfileTypeToken extends com.google.gson.reflect.TypeToken<AccountUser> {
    ProfileTypeToken(ProfileInfoFetcher fetcher) {
        this.fetcher = fetcher;
    }

    final ProfileInfoFetcher fetcher;
}
