/*
 * Sends the login answer to whatever view the presenter holds when the answer arrives, so a view
 * cleared in onDestroy receives nothing. Progress is hidden first. On error, ErrorCode maps the
 * code to a message, and then hideKeyboard runs.
 */
package com.garrorex.yueya.sign.in;

import com.baselib.android.callback.ResultCallback;
import com.garrorex.common.server.ErrorCode;
import com.garrorex.yueya.entity.user.AccountUser;

final class LoginPresenterCallback implements ResultCallback<AccountUser> {

    private final LoginPresenter presenter;

    LoginPresenterCallback(LoginPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onSuccess(AccountUser user) {
        if (presenter.view != null) {
            presenter.view.hideProgress();
            presenter.view.onLoginSuccess(user);
        }
    }

    @Override
    public void onError(int code) {
        if (presenter.view != null) {
            presenter.view.hideProgress();
            presenter.view.showMessage(ErrorCode.errorOfCode(code).msgId);
            presenter.view.hideKeyboard();
        }
    }
}
