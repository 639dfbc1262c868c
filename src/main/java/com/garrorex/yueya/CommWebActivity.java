/*
 * Shows a web page whose address arrives in the "url" intent extra, with the page title in a
 * header and a LoadStatusView covering load failures. StatusWebViewClient and TitleChromeClient
 * hold a reference to this activity and write directly to its titleView, statusView, webView and
 * loadFailed fields. Tapping the status view while it shows a failure reloads the same url. When a
 * "tag" extra is present, it is reported as a screen view on every resume.
 */
package com.garrorex.yueya;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.garrorex.common.base.BaseActivity;
import com.garrorex.common.util.AnalyticsTracker;
import com.garrorex.common.widget.LoadStatusView;
import com.garrorex.common.widget.OnStatusClickListener;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 通用Web页面
 */
@ContentView(R.layout.activity_web)
public class CommWebActivity extends BaseActivity implements OnStatusClickListener {

    @ViewInject(R.id.tv_webtitle)
    TextView titleView;
    @ViewInject(R.id.sv_webview)
    LoadStatusView statusView;
    @ViewInject(R.id.webview)
    WebView webView;
    private WebSettings webSettings;

    WebChromeClient chromeClient = new TitleChromeClient(this);
    WebViewClient webViewClient = new StatusWebViewClient(this);

    /**
     * Set by StatusWebViewClient on an error and checked when the page finishes. This keeps a
     * failed load in the error state instead of revealing the web view.
     */
    boolean loadFailed;

    private String tag;
    private String url;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        statusView.setOnStatusClickListener(this);
        webSettings = webView.getSettings();

        webSettings.setJavaScriptEnabled(true);
        // Every load, including a retry, bypasses the cache and goes to the network.
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webView.setWebChromeClient(chromeClient);
        webView.setWebViewClient(webViewClient);

        url = getIntent().getStringExtra("url");
        tag = getIntent().getStringExtra("tag");
        webView.loadUrl(url);
    }

    @Event({R.id.v_nav_back})
    private void onClick(View view) {
        switch (view.getId()) {
            case R.id.v_nav_back:
                finish();
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (tag != null) {
            AnalyticsTracker.trackScreen(tag);
        }
    }

    @Override
    public void onStatusClick(View v, int status) {
        // 加载失败状态下点击时重新加载
        if (status == LoadStatusView.STATUS_FAIL) {
            // Cleared before reloading so that a successful retry can show the page again.
            loadFailed = false;
            statusView.setStatus(LoadStatusView.STATUS_LOADING);
            webView.loadUrl(url);
        }
    }
}
