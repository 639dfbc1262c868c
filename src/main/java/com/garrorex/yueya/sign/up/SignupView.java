/*
 * Screen operations for signup: reading phone and password, showing loading or messages, and
 * reporting success.
 */
package com.garrorex.yueya.sign.up;

import com.garrorex.yueya.entity.user.AccountUser;

interface SignupView {

    void onSignupSuccess(AccountUser user);

    void hideLoading();

    void showMessage(int msgId);

    void showLoading(int msgId);

    String getPhone();
    String getPassword();
}
