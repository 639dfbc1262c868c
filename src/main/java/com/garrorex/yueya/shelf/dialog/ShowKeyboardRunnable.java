/*
 * Runs after CreateFolderDialog's 100 ms delay to open or hide the soft keyboard for the name
 * field, depending on whether the field had focus when the task was posted.
 */
package com.garrorex.yueya.shelf.dialog;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;

final class ShowKeyboardRunnable implements Runnable {

    final CreateFolderDialog dialog;
    final boolean keyboard;

    ShowKeyboardRunnable(CreateFolderDialog dialog, boolean keyboard) {
        this.dialog = dialog;
        this.keyboard = keyboard;
    }

    @Override
    public final void run() {
        InputMethodManager imm =
                (InputMethodManager) dialog.getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (keyboard) {
            // toggleSoftInput flips the keyboard's state, so it opens the keyboard only if it is
            // hidden at that moment.
            imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
        } else {
            imm.hideSoftInputFromWindow(dialog.nameEdit.getWindowToken(), 0);
        }
    }
}
