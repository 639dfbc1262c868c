/*
 * Forwards option-button clicks to the owner's status listener, passing the owner's status as it
 * stands at click time; with no listener set, the click is dropped.
 */
package com.garrorex.common.widget;

import android.view.View;

final class LoadStatusClickListener implements View.OnClickListener {
    private final LoadStatusView owner;

    LoadStatusClickListener(LoadStatusView owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        if(this.owner.statusClickListener != null) {
            this.owner.statusClickListener.onStatusClick(view, this.owner.status);
        }

    }
}
