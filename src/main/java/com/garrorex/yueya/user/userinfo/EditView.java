/*
 * Callbacks that NicknameCallback uses to drive the nickname screen: progress, messages and the
 * success result.
 */
package com.garrorex.yueya.user.userinfo;

import com.garrorex.yueya.entity.user.AccountUser;

public interface EditView {

    void showProgress();

    void hideProgress();

    void showMessage(int msgId);

    void onNicknameUpdated(AccountUser accountUser);
}
