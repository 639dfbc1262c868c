/*
 * Lets the phone-number step ask its host to request an SMS code.
 */
package com.garrorex.yueya.sign.up;

import android.support.v4.app.Fragment;

/**
 * Callback listener for MobileInputFragment.
 */
public interface SignupFragmentListener {

    void onRequestSmsCode(Fragment current);

}
