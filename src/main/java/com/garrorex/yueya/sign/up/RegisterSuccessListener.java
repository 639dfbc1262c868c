/*
 * Volley success listener for registration. It casts the response to AccountUser and passes it to
 * the callback's onSuccess; any other response type fails the cast.
 */
package com.garrorex.yueya.sign.up;

import com.android.volley.Response;
import com.baselib.android.callback.ResultCallback;
import com.garrorex.yueya.entity.user.AccountUser;

final class RegisterSuccessListener implements Response.Listener {

    final RegisterApi api;
    final ResultCallback callback;

    RegisterSuccessListener(RegisterApi api, ResultCallback callback) {
        this.api = api;
        this.callback = callback;
    }

    @Override
    public void onResponse(Object o) {
        AccountUser user = (AccountUser) o;
        callback.onSuccess(user);
    }
}
