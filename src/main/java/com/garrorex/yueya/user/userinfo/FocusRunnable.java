/*
 * Run through post from EditNicknameFragment. It focuses the nickname field, then toggles the soft
 * keyboard 100 ms later on a Handler.
 */
package com.garrorex.yueya.user.userinfo;

import android.os.Handler;

import com.garrorex.yueya.SoftInputToggler;

/* Open the keyboard when entering the page. */
final class FocusRunnable implements Runnable {

    final EditNicknameFragment fragment;

    FocusRunnable(EditNicknameFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        fragment.nicknameInput.requestFocus();
        new Handler().postDelayed(new SoftInputToggler(fragment.getActivity()), 100);
    }
}
