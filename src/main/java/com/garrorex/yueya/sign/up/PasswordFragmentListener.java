package com.garrorex.yueya.sign.up;

import android.support.v4.app.Fragment;

/**
 * Callback listener for PasswordFragment.
 */
public interface PasswordFragmentListener {

    /**
     * current is the requesting fragment. The host reads the password fields itself.
     */
    void onRequestSignup(Fragment current);

}
