package com.garrorex.yueya.sign;

/**
 * showError takes a string resource id.
 */
public interface SignView {
	String getPhone();
	String getSmsCode();
	SignType getSignType();
	void showLoading(int count);
	void hideLoading();
	void showError(int msgId);
	void onSignInSuccess();
	void onPasswordResetSuccess();
}
