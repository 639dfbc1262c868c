/*
 * Checks the in-app web screen, CommWebActivity, reached two ways: from the settings' about item
 * and from the sign-up screen's agreement link. Every test starts from the user tab that
 * UserTabTest.openUserTab opens. It follows clicks to capture the intent each screen started, then
 * builds CommWebActivity from that intent with open. Robolectric's WebView loads nothing, so load
 * does the fetch itself and hands the title and the finish event to the activity's clients. Only
 * then are the title, the WebView and the status view checked.
 */
package com.garrorex.yueya;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.webkit.WebView;

import com.garrorex.common.widget.LoadStatusView;
import com.garrorex.yueya.set.SettingActivity;
import com.garrorex.yueya.sign.up.SignupActivity;
import com.garrorex.yueya.user.UserTabTest;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** J43 and J44: the about page and the sign-up agreement in CommWebActivity. */
@RunWith(RobolectricTestRunner.class)
public class WebPagesTest {

    /**
     * Main screen on the user tab, built fresh before each test; its clicks start both the
     * settings and the sign-in flows.
     */
    MainActivity main;

    @Before
    public void setUp() {
        main = UserTabTest.openUserTab();
    }

    /**
     * Builds the web screen from the intent the given screen started last, so the caller must
     * first click something that starts CommWebActivity. getNextStartedActivity also takes that
     * intent off the queue, so a second call on the same screen sees the next one.
     */
    private static CommWebActivity open(Activity from) {
        return Robolectric.buildActivity(CommWebActivity.class, shadowOf(from).getNextStartedActivity()).setup().get();
    }

    /** Does the WebView engine's part: fetches the page it was asked for and reports its title and end. */
    private static void load(CommWebActivity web) throws IOException {
        // The page is fetched for real from the URL the activity asked the WebView to load, so
        // whatever serves that address must be running.
        String url = shadowOf(web.webView).getLastLoadedUrl();
        String html;
        try (InputStream in = new URL(url).openStream()) {
            html = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
        // The match is greedy on the first title element, and the result of find is not checked,
        // so a page with no title makes group(1) throw IllegalStateException.
        Matcher title = Pattern.compile("<title>(.*)</title>").matcher(html);
        title.find();
        // The title is delivered before the finish event, so both have reached the activity before
        // the assertions that follow.
        shadowOf(web.webView).getWebChromeClient().onReceivedTitle(web.webView, title.group(1));
        shadowOf(web.webView).getWebViewClient().onPageFinished(web.webView, url);
    }

    /**
     * Main screen, then settings, then about: the settings item starts SettingActivity, which is
     * built from that intent, and its about item starts the web screen.
     */
    private CommWebActivity openAbout() {
        main.findViewById(R.id.slitem_set).performClick();
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class, shadowOf(main).getNextStartedActivity())
                .setup().get();
        settings.findViewById(R.id.slitem_about).performClick();
        return open(settings);
    }

    @Test
    public void aboutShowsTheAboutPageUnderItsTitle() throws IOException {
        CommWebActivity web = openAbout();
        assertEquals("http://app.example/about/about.html", shadowOf(web.webView).getLastLoadedUrl());
        load(web);
        assertEquals("关于本应用", web.titleView.getText().toString());
        assertEquals(View.VISIBLE, web.webView.getVisibility());
        assertEquals(View.GONE, web.statusView.getVisibility());
    }

    @Test
    public void aFailedLoadShowsTheStatusViewWhoseClickReloads() throws IOException {
        CommWebActivity web = openAbout();
        String url = shadowOf(web.webView).getLastLoadedUrl();
        WebView view = web.webView;
        // The error is reported before the finish event, and the test expects that order to leave
        // the status view failed and the WebView invisible rather than showing a blank page.
        shadowOf(view).getWebViewClient().onReceivedError(view, -6, "net::ERR_CONNECTION_REFUSED", url);
        shadowOf(view).getWebViewClient().onPageFinished(view, url);
        assertEquals(LoadStatusView.STATUS_FAIL, web.statusView.getStatus());
        assertEquals(View.INVISIBLE, view.getVisibility());

        // The status view's option button starts a reload, which must switch to the loading state;
        // load then serves that reload, and the page and title come back.
        web.statusView.findViewById(R.id.loadstatus_option).performClick();
        assertEquals(LoadStatusView.STATUS_LOADING, web.statusView.getStatus());
        load(web);
        assertEquals(View.VISIBLE, view.getVisibility());
        assertEquals("关于本应用", web.titleView.getText().toString());
    }

    @Test
    public void theSignUpAgreementLinkOpensItsPage() throws IOException {
        main.findViewById(R.id.slitem_favor).performClick();
        // The condition is true from the start; the call lets queued work settle before the dialog
        // fragment tagged signin is looked up.
        AppHost.idleUntil(() -> true);
        DialogFragment signIn = (DialogFragment) main.getSupportFragmentManager().findFragmentByTag("signin");
        // The favor item shows the sign-in dialog here, since nothing signed in; its sign-up
        // button starts SignupActivity.
        signIn.getDialog().findViewById(R.id.signup).performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        SignupActivity signup = Robolectric.buildActivity(SignupActivity.class, next).setup().get();
        AppHost.idleUntil(() -> true);
        signup.findViewById(R.id.signup_agreement).performClick();
        // The agreement link starts a second web screen on a different page, checked through the
        // same load path as the about page.
        CommWebActivity web = open(signup);
        assertEquals("http://app.books.example/books/register.html", shadowOf(web.webView).getLastLoadedUrl());
        load(web);
        assertEquals("用户注册协议", web.titleView.getText().toString());
    }
}
