/*
 * Opens the sign-in dialog, tagged "signin", on the fragment's manager when the login prompt is
 * tapped, whatever status it reports.
 */
package com.garrorex.yueya.shelf;

import android.view.View;

import com.garrorex.common.widget.OnStatusClickListener;
import com.garrorex.yueya.sign.in.LoginDialogFragment;

final class LoginPromptListener implements OnStatusClickListener {
    final ShelfBooksFragment fragment;

    LoginPromptListener(ShelfBooksFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onStatusClick(View v, int status) {
        new LoginDialogFragment().show(fragment.getFragmentManager(), "signin");
    }
}
