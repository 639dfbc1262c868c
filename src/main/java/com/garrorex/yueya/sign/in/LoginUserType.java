/*
 * Captures AccountUser as a generic Type for parsing the login response.
 */
package com.garrorex.yueya.sign.in;

import com.garrorex.yueya.entity.user.AccountUser;

final class LoginUserType extends com.google.gson.reflect.TypeToken<AccountUser> { }
