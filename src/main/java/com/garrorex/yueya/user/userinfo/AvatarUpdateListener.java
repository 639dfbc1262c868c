/*
 * Passes the successful avatar update response, cast to AccountUser, to the ResultCallback given
 * to updateAvatar. The cast relies on the request being built with the AccountUser type.
 */
package com.garrorex.yueya.user.userinfo;

import com.android.volley.Response.Listener;
import com.baselib.android.callback.ResultCallback;
import com.garrorex.yueya.entity.user.AccountUser;

final class AvatarUpdateListener implements Listener {

    final UserInfoServiceImpl service;
    final ResultCallback callback;

    AvatarUpdateListener(UserInfoServiceImpl service, ResultCallback callback) {
        this.service = service;
        this.callback = callback;
    }

    @Override
    public final void onResponse(Object result) {
        AccountUser user = (AccountUser) result;
        callback.onSuccess(user);
    }
}
