/*
 * Captures AccountUser as a reflective Type through Gson's TypeToken; updateAvatar passes that
 * Type to its request.
 */
package com.garrorex.yueya.user.userinfo;

import com.google.gson.reflect.TypeToken;
import com.garrorex.yueya.entity.user.AccountUser;

final class AccountUserType extends TypeToken<AccountUser> {

    final UserInfoServiceImpl service;

    AccountUserType(UserInfoServiceImpl service) {
        this.service = service;
    }
}
