/*
 * Copies each title the WebView reports into CommWebActivity's header text view, so the header
 * follows the page currently loaded.
 */
package com.garrorex.yueya;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

final class TitleChromeClient extends WebChromeClient {

    final CommWebActivity activity;

    TitleChromeClient(CommWebActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        super.onReceivedTitle(view, title);

        activity.titleView.setText(title);
    }

}
