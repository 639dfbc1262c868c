/*
 * Screen operations that LoginPresenter and its callback need: reading credentials, and showing
 * progress, messages, keyboard changes and success.
 */
package com.garrorex.yueya.sign.in;

import com.garrorex.yueya.entity.user.AccountUser;

interface LoginView {

    String getUsername();

    String getPassword();

    void onLoginSuccess(AccountUser user);

    void hideKeyboard();

    void showProgress(String message);

    void hideProgress();

    void showMessage(int msgId);
}
