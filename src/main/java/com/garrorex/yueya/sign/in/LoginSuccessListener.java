/*
 * Passes a successful login response to the callback, cast to AccountUser to match the type
 * LoginApiImpl gives the request.
 */
package com.garrorex.yueya.sign.in;

import com.android.volley.Response;
import com.baselib.android.callback.ResultCallback;
import com.garrorex.yueya.entity.user.AccountUser;

final class LoginSuccessListener implements Response.Listener {

    private final ResultCallback<AccountUser> callback;

    LoginSuccessListener(ResultCallback<AccountUser> callback) {
        this.callback = callback;
    }

    @Override
    public final void onResponse(Object response) {
        AccountUser user = (AccountUser) response;
        callback.onSuccess(user);
    }
}
