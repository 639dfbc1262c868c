/*
 * Lets the host activity react when the login dialog is dismissed.
 */
package com.garrorex.yueya.sign.in;

public interface LoginDialogListener {

    void onLoginDialogDismissed();
}
