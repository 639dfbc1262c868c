package com.garrorex.yueya.sign;

/**
 * showError takes a string resource id.
 */
public interface SignView {
	String getPhone();
	String getInputCode();
	SignType getSignType();
	void showCountdown(int count);
	void hideLoading();
	void showError(int msgId);
	void onSignInSuccess();
	void onPasswordResetSuccess();
}
