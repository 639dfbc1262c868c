/*
 * Copies the agreement checkbox state into MobileInputFragment.agreed, which the next button
 * checks before it requests an SMS code.
 */
package com.garrorex.yueya.sign.up;

import kale.bottomtab.view.RadioImageView;

final class AgreementCheckListener implements kale.bottomtab.view.OnCheckedChangeListener {

    private final MobileInputFragment fragment;

    AgreementCheckListener(MobileInputFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onCheckedChanged(RadioImageView view, boolean isChecked) {
        fragment.agreed = isChecked;
    }
}
