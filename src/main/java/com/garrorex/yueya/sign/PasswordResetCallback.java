/*
 * On success, hides loading and tells the view the SMS code was verified. On error, passes the
 * status straight to showError, unlike the shelf callbacks, which map codes through ErrorCode.
 */
package com.garrorex.yueya.sign;

import com.baselib.android.callback.ResultCallback;

/**
 * Ends the SMS code check. A null view drops the reply.
 */
public final class PasswordResetCallback implements ResultCallback<String> {
	final SignPresenter presenter;
	
	public PasswordResetCallback(SignPresenter presenter) {
		this.presenter = presenter;
	}

	@Override
	public final void onSuccess(String result) {
		if (presenter.view != null) {
			presenter.view.hideLoading();
			presenter.view.onSmsCodeVerified();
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
