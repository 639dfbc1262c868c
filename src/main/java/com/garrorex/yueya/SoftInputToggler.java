/*
 * Runnable that flips the soft keyboard, showing it if hidden and hiding it if shown;
 * HIDE_NOT_ALWAYS skips hiding a keyboard the user opened explicitly.
 */
package com.garrorex.yueya;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;

public final class SoftInputToggler implements Runnable {
    final Context context;

    public SoftInputToggler(Context context) {
        this.context = context;
    }

    public final void run() {
        InputMethodManager mgr = (InputMethodManager)this.context.getSystemService(Context.INPUT_METHOD_SERVICE);
        mgr.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
    }
}
