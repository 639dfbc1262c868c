package com.garrorex.yueya.sign.up;

import com.baselib.android.callback.ResultCallback;
import com.garrorex.yueya.entity.user.AccountUser;

/**
 * Registers mobile with password. The result arrives through callback.
 */
interface SmsSendApi {

    void register(String mobile, String password, ResultCallback<AccountUser> callback);
}
