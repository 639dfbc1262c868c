/*
 * Forwards a click on the guide's last-page button to the adapter's listener, and does nothing
 * while that listener is null.
 */
package com.garrorex.yueya;

import android.view.View;

final class GuideButtonClickListener implements View.OnClickListener {

    final GuideAdapter adapter;

    GuideButtonClickListener(GuideAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        if (adapter.listener != null)
            adapter.listener.onClick(v);
    }

}
