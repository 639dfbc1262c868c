/*
 * Drives the book page, a FragmentHolderActivity started from a bookstore cell, against the stub
 * server. It checks what the page shows, that it survives recreation and an earlier page that
 * lingers, that a failed load recovers, and how adding to the shelf behaves signed in, signed out
 * and when the page is left at once. Each test starts from seeded backend data, and
 * BookStoreTest's helpers supply the page intent by opening the market and clicking a cell. Waits
 * go through AppHost.idleUntil on visible results, such as voice rows appearing.
 */
package com.garrorex.yueya.bookdetail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garrorex.common.base.FragmentHolderActivity;
import com.garrorex.common.widget.LoadStatusView;
import com.garrorex.yueya.AppHost;
import com.garrorex.yueya.MainActivity;
import com.garrorex.yueya.R;
import com.garrorex.yueya.XApplication;
import com.garrorex.yueya.entity.book.Book;
import com.garrorex.yueya.market.BookStoreTest;
import com.garrorex.yueya.market.MarketActivity;
import com.garrorex.yueya.shelf.adapter.ShelfAdapter;
import com.garrorex.yueya.sign.in.SeededAccount;
import com.garrorex.yueya.sign.in.SigninDialogActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import stubserver.Server;

@RunWith(RobolectricTestRunner.class)
public class BookPageTest {

    @Before
    public void setUp() throws Exception {
        // Every test needs the seeded backend afresh, since adding to the shelf changes its data.
        AppHost.startFromSeed();
    }

    /** Leaves no changed backend data or player state to later test classes. */
    @After
    public void tearDown() throws Exception {
        Server.stop();
        AppHost.resetStatics();
    }

    /** Opens the book page of the bookstore's first book, as a user taps it. */
    public static FragmentHolderActivity openFirstBook() {
        // Cell 0 of the first category; getting there builds a MainActivity and a MarketActivity
        // along the way.
        Intent intent = BookStoreTest.bookPage(BookStoreTest.openMarket(), 0);
        FragmentHolderActivity page = Robolectric.buildActivity(FragmentHolderActivity.class, intent).setup().get();
        return page;
    }

    @Test
    public void theBookPageShowsTheBookItsVoicesAndItsDetails() {
        FragmentHolderActivity page = openFirstBook();
        RecyclerView voices = page.findViewById(R.id.rv_voiceList);
        // The voice list fills only after the book's load returns, so it serves as the sign that
        // every field checked below is set.
        AppHost.idleUntil(() -> voices.getAdapter().getItemCount() > 0);
        TextView name = page.findViewById(R.id.tv_bookName);
        assertFalse(name.getText().toString().isEmpty());
        // The navigation title repeats the book name.
        assertEquals(name.getText(), ((TextView) page.findViewById(R.id.v_nav_title)).getText());
        assertFalse(((TextView) page.findViewById(R.id.tv_bookAuthor)).getText().toString().isEmpty());
        ViewGroup tags = page.findViewById(R.id.ll_tagContainer);
        // The first tag is the age range formatted through the ageRange string, the second a plain
        // tag; both values come from the first book's seed data.
        assertEquals(page.getString(R.string.ageRange, "0-2"), ((TextView) tags.getChildAt(0)).getText().toString());
        assertEquals("睡前", ((TextView) tags.getChildAt(1)).getText().toString());
        // The play count view keeps its number in its second child.
        TextView plays = (TextView) ((ViewGroup) page.findViewById(R.id.dtv_playCount)).getChildAt(1);
        assertTrue(Integer.parseInt(plays.getText().toString()) > 0);
        TextView anchor = voices.getChildAt(0).findViewById(R.id.tv_anchorName);
        assertTrue(anchor.getText().toString().startsWith("主播："));

        // Switching to the details tab needs a looper pass before the abstract is laid out and
        // shown.
        page.findViewById(R.id.rb_detailsTab).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        TextView abstractText = page.findViewById(R.id.tv_abstractText);
        assertTrue(abstractText.isShown());
        assertTrue(abstractText.getText().toString().contains(name.getText()));
    }

    @Test
    public void theVoiceListIsStillShownAfterThePageIsRecreated() {
        ActivityController<FragmentHolderActivity> controller =
                Robolectric.buildActivity(FragmentHolderActivity.class, BookStoreTest.bookPage(BookStoreTest.openMarket(), 0)).setup();
        // recreate destroys the activity and builds a new one, so the voice list below belongs to
        // the rebuilt page, and controller.get() returns that new instance.
        controller.recreate();
        RecyclerView voices = controller.get().findViewById(R.id.rv_voiceList);
        AppHost.idleUntil(() -> voices.getAdapter().getItemCount() > 0);
        assertTrue(voices.isShown());
    }

    @Test
    public void aBookPageStillWorksWhenThePageLeftBeforeItIsGoneAfterIt() {
        SeededAccount.signIn();
        MarketActivity market = BookStoreTest.openMarket();
        ActivityController<FragmentHolderActivity> first =
                Robolectric.buildActivity(FragmentHolderActivity.class, BookStoreTest.bookPage(market, 0)).setup();
        // Only back and pause happen here, so the first page is still alive while the next one is
        // created.
        first.get().onBackPressed();
        first.pause();
        // The book tapped next opens before the host destroys the page that was left.
        FragmentHolderActivity page = Robolectric.buildActivity(FragmentHolderActivity.class,
                BookStoreTest.bookPage(market, 1)).setup().get();
        // The left page is destroyed only after the new one exists; its teardown must not break
        // adding to the shelf on the newer page.
        first.stop().destroy();
        TextView add = page.findViewById(R.id.tv_addToShelf);
        AppHost.idleUntil(() -> ((RecyclerView) page.findViewById(R.id.rv_voiceList)).getAdapter().getItemCount() > 0);
        add.performClick();
        // The button is disabled once the add completes, and its text switches to the
        // already-added string.
        AppHost.idleUntil(() -> !add.isEnabled());
        assertEquals(page.getString(R.string.alreadyAddToShelf), add.getText().toString());
    }

    @Test
    public void aFailedLoadShowsTheStatusViewWhoseClickRetries() {
        // The intent is taken while the server runs, because the market must load its grid; only
        // then is the server stopped, so that the page's own load fails.
        Intent intent = BookStoreTest.bookPage(BookStoreTest.openMarket(), 0);
        Server.stop();
        FragmentHolderActivity page = Robolectric.buildActivity(FragmentHolderActivity.class, intent).setup().get();
        LoadStatusView status = page.findViewById(R.id.lsv_loadingStatus);
        AppHost.idleUntil(() -> status.getStatus() == 2);
        // With the server back, the status view's option button retries the load.
        Server.start();
        page.findViewById(R.id.loadstatus_option).performClick();
        RecyclerView voices = page.findViewById(R.id.rv_voiceList);
        AppHost.idleUntil(() -> voices.getAdapter().getItemCount() > 0);
        assertTrue(voices.isShown());
        page.findViewById(R.id.rb_detailsTab).performClick(); // the details loaded by the retry win over its failure
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(page.findViewById(R.id.tv_abstractText).isShown());
    }

    @Test
    public void signedInAddingPutsTheBookOnTheShelfTab() {
        SeededAccount.signIn();
        // MainActivity stays open on the shelf tab, so the test can later check that the added
        // book reached its list.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.tab_shelf).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        FragmentHolderActivity page = openFirstBook();
        TextView add = page.findViewById(R.id.tv_addToShelf);
        AppHost.idleUntil(() -> ((RecyclerView) page.findViewById(R.id.rv_voiceList)).getAdapter().getItemCount() > 0);
        assertEquals(page.getString(R.string.addToShelf), add.getText().toString());
        add.performClick();
        // The latest dialog is the wait dialog shown by the add click; it must close and the
        // button must be disabled before the result is checked.
        ProgressDialog wait = (ProgressDialog) ShadowDialog.getLatestDialog();
        AppHost.idleUntil(() -> !add.isEnabled() && !wait.isShowing());
        assertFalse(wait.isShowing());
        assertEquals(page.getString(R.string.alreadyAddToShelf), ShadowToast.getTextOfLatestToast());
        assertEquals(page.getString(R.string.alreadyAddToShelf), add.getText().toString());
        String name = ((TextView) page.findViewById(R.id.tv_bookName)).getText().toString();
        RecyclerView shelf = main.findViewById(R.id.shelfbooks_recyclerview);
        // The wait is for more than one shelf item, and the added book is expected at index 0.
        AppHost.idleUntil(() -> shelf.getAdapter().getItemCount() > 1);
        assertEquals(name, ((Book) ((ShelfAdapter) shelf.getAdapter()).getItem(0)).getBookName());

        // A new page for the same book must show the button already disabled, so the added state
        // does not come from the earlier page's views.
        FragmentHolderActivity again = openFirstBook();
        TextView addAgain = again.findViewById(R.id.tv_addToShelf);
        AppHost.idleUntil(() -> !addAgain.isEnabled());
        assertEquals(again.getString(R.string.alreadyAddToShelf), addAgain.getText().toString());
    }

    @Test
    public void leavingRightAfterAddingToTheShelfIsQuiet() {
        SeededAccount.signIn();
        ActivityController<FragmentHolderActivity> controller = Robolectric.buildActivity(FragmentHolderActivity.class,
                BookStoreTest.bookPage(BookStoreTest.openMarket(), 0)).setup();
        TextView add = controller.get().findViewById(R.id.tv_addToShelf);
        AppHost.idleUntil(() -> ((RecyclerView) controller.get().findViewById(R.id.rv_voiceList)).getAdapter().getItemCount() > 0);
        add.performClick();
        AppHost.idleUntil(() -> !add.isEnabled()); // added; the wait dialog closes a moment later
        controller.get().onBackPressed();
        // The page is fully destroyed while the wait dialog may still be up. Two seconds of looper
        // time let pending callbacks run after that, and none of them may throw.
        controller.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue(controller.get().isDestroyed());
    }

    @Test
    public void signedOutAddingShowsTheSignInDialog() {
        FragmentHolderActivity page = openFirstBook();
        // Nothing is signed in here, so the add click starts the sign-in dialog activity through
        // the application instead of adding.
        page.findViewById(R.id.tv_addToShelf).performClick();
        assertEquals(SigninDialogActivity.class.getName(),
                shadowOf(XApplication.getInstance()).getNextStartedActivity().getComponent().getClassName());
    }
}
