/*
 * On success, hides loading and tells the view the code was sent. On error, passes the raw status
 * to showError without mapping it through ErrorCode.
 */
package com.garrorex.yueya.sign;

import com.baselib.android.callback.ResultCallback;

/**
 * Ends the SMS code request. A null view drops the reply.
 */
public final class SignInCallback implements ResultCallback<String> {
	final SignPresenter presenter;
	
	public SignInCallback(SignPresenter presenter) {
		this.presenter = presenter;
	}

	@Override
	public final void onSuccess(String result) {
		if (presenter.view != null) {
			presenter.view.hideLoading();
			presenter.view.onSmsCodeSent();
		}
	}

	@Override
	public final void onError(int status) {
		if (presenter.view != null) {
			presenter.view.hideLoading();
			presenter.view.showError(status);
		}
	}
}
