/*
 * Runs a login for a LoginView. It reads the phone and password from the view, shows a progress
 * message and starts the API call. Owners set view to null on destroy, and login then does
 * nothing.
 */
package com.garrorex.yueya.sign.in;

import com.garrorex.yueya.R;
import com.garrorex.yueya.XApplication;

/**
 * Responsible for user login.
 */
public final class LoginPresenter {

    private LoginApi loginApi;
    LoginView view;

    LoginPresenter(LoginView view) {
        this.view = view;
        loginApi = new LoginApiImpl();
    }

    final void login() {
        if (view != null) {
          String phone = view.getUsername();
          String password = view.getPassword();

          view.showProgress(XApplication.getInstance().getString(R.string.logining));
          loginApi.login(phone, password, new LoginPresenterCallback(this));
        }
    }
}
