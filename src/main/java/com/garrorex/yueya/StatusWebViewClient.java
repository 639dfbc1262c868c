/*
 * Drives CommWebActivity's loading display from WebView callbacks. An error sets loadFailed, shows
 * the failure state and hides the page. A finished page reveals the web view and hides the status
 * view only when no error was flagged, so the flag keeps a failure visible through a later finish
 * callback.
 */
package com.garrorex.yueya;

import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.garrorex.common.widget.LoadStatusView;

final class StatusWebViewClient extends WebViewClient {

    final CommWebActivity activity;

    StatusWebViewClient(CommWebActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        super.onReceivedError(view, errorCode, description, failingUrl);
        activity.loadFailed = true;
        activity.statusView.setStatus(LoadStatusView.STATUS_FAIL);
        activity.webView.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        if (!activity.loadFailed) {
            activity.webView.setVisibility(View.VISIBLE);
            activity.statusView.setStatus(LoadStatusView.STATUS_GONE);
        }
    }

}
