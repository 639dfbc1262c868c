/*
 * Pairs the sign view with a NetSignService; the callbacks read view.
 */
package com.garrorex.yueya.sign;

public final class SignPresenter {
	public SignView view;
	public SignApi api;
	
	public SignPresenter(SignView view) {
		this.view = view;
		this.api = new NetSignService();
	}
}
