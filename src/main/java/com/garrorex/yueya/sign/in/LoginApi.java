/*
 * Declares the asynchronous phone-and-password login call, whose result arrives through a
 * callback.
 */
package com.garrorex.yueya.sign.in;

import com.baselib.android.callback.ResultCallback;
import com.garrorex.yueya.entity.user.AccountUser;

/**
 * Operations of user authentication.
 */
interface LoginApi {

    void login(String phone, String password, ResultCallback<AccountUser> callback);

}
