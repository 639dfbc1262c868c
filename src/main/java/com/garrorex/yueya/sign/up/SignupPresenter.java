/*
 * Holds the signup view and a RegisterApi as its SmsSendApi. Listeners read both fields directly.
 */
package com.garrorex.yueya.sign.up;

final class SignupPresenter {

    /*
     * Model interfaces
     */
    SmsSendApi api;

    /*
     * View interface
     */
    SignupView view;

    public SignupPresenter(SignupView view) {
        this.view = view;
        api = new RegisterApi();
    }

}
