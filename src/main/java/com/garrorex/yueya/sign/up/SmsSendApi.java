package com.garrorex.yueya.sign.up;

import com.baselib.android.callback.ResultCallback;
import com.garrorex.yueya.entity.user.AccountUser;

/**
 * Requests an SMS code for mobile. The result arrives through callback.
 */
interface SmsSendApi {

    void sendSmsCode(String mobile, String type, ResultCallback<AccountUser> callback);
}
