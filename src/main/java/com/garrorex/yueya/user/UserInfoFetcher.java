/*
 * Loads an AccountUser profile and reports it through a ResultCallback.
 */
package com.garrorex.yueya.user;

import com.garrorex.yueya.entity.user.AccountUser;

public interface UserInfoFetcher {
    void fetchUserInfo(com.baselib.android.callback.ResultCallback<AccountUser> callback);
}
