/*
 * Gson TypeToken subclass whose getType() yields AccountUser, the type the register response is
 * parsed into.
 */
package com.garrorex.yueya.sign.up;

import com.google.gson.reflect.TypeToken;
import com.garrorex.yueya.entity.user.AccountUser;

final class AccountUserTypeToken extends TypeToken<AccountUser> {

    final RegisterApi api;

    AccountUserTypeToken(RegisterApi api) {
        super();
        this.api = api;
    }
}
