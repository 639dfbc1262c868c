/*
 * Drives the topic screens through Robolectric against the stub server: today's card pager, the
 * history list, the topic detail and the favour toggle on each. Static helpers open the main
 * screen, scroll a row into view, fake a pull-to-refresh, and open a detail the way a card tap
 * does. Other helpers sign the seeded account in through the sign-in screen or the sign-in dialog.
 * Every wait goes through AppHost.idleUntil, with a condition on the views or on the local
 * TopicFavor table, which favours() counts. The favour tests expect that table to start empty.
 */
package com.garrorex.yueya.topic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Checkable;
import android.widget.EditText;
import android.widget.TextView;

import com.garrorex.common.base.FragmentHolderActivity;
import com.garrorex.common.widget.LoadStatusView;
import com.garrorex.yueya.AppHost;
import com.garrorex.yueya.MainActivity;
import com.garrorex.yueya.R;
import com.garrorex.yueya.XApplication;
import com.garrorex.yueya.entity.topic.TopicFavor;
import com.garrorex.yueya.sign.in.LoginDialogFragment;
import com.garrorex.yueya.sign.in.SigninActivity;
import com.garrorex.yueya.topic.detail.TopicDetailActivity;
import com.garrorex.yueya.topic.history.TopicHistoryActivity;
import com.garrorex.yueya.topic.today.TopicTodayFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import stubserver.Server;

@RunWith(RobolectricTestRunner.class)
public class TopicCardsTest {

    /**
     * Several tests stop the server themselves, so it is stopped and started again before each
     * test, and the services are bound once it is up.
     */
    @Before
    public void start() {
        Server.stop();
        Server.start();
        AppHost.bindServices();
    }

    /**
     * Waits until the pager's adapter has items and at least one card is laid out, so callers can
     * read getChildAt(0) at once.
     */
    static MainActivity openMain() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView pager = main.findViewById(R.id.recyclerview_pager);
        AppHost.idleUntil(() -> pager.getAdapter().getItemCount() > 0 && pager.getChildCount() > 0);
        return main;
    }

    @Test
    public void todaysCardsShowTheirBooksAndOpenBookOrDetail() {
        MainActivity main = openMain();
        RecyclerView pager = main.findViewById(R.id.recyclerview_pager);
        View card = pager.getChildAt(0);
        // Today's data yields two cards, and the first card lists three books as children of
        // topic_books_lay.
        assertEquals(2, pager.getAdapter().getItemCount());
        assertEquals("学会分享", ((TextView) card.findViewById(R.id.topic_name)).getText().toString());
        ViewGroup books = card.findViewById(R.id.topic_books_lay);
        assertEquals(3, books.getChildCount());
        assertEquals("《小兔子的胡萝卜》", ((TextView) books.getChildAt(0).findViewById(R.id.book_name)).getText().toString());

        // A book tap opens FragmentHolderActivity and a card tap opens TopicDetailActivity;
        // getNextStartedActivity takes each started intent in turn.
        books.getChildAt(0).performClick();
        Intent book = shadowOf(main).getNextStartedActivity();
        assertEquals(FragmentHolderActivity.class.getName(), book.getComponent().getClassName());
        card.performClick();
        Intent detail = shadowOf(main).getNextStartedActivity();
        assertEquals(TopicDetailActivity.class.getName(), detail.getComponent().getClassName());
    }

    /** The row at this adapter position, scrolled into view. */
    static View row(RecyclerView list, int position) {
        list.scrollToPosition(position);
        // scrollToPosition only requests a layout, and findViewHolderForAdapterPosition returns
        // null until a holder is bound there, so this waits for it.
        AppHost.idleUntil(() -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** A finger pulling the list down from its top. */
    static void pullDown(View view) {
        // All events share down time t. The finger goes down at y 50, moves in 30-pixel steps from
        // 60 to 450 (14 moves, stamped t+60 to t+450), then lifts at t+500, a 400-pixel drag at x
        // 100.
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 50, 0));
        for (int y = 60; y <= 450; y += 30) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + y, MotionEvent.ACTION_MOVE, 100, y, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 500, MotionEvent.ACTION_UP, 100, 450, 0));
    }

    @Test
    public void historyPagesRefreshesAndOpensTheDetail() {
        MainActivity main = openMain();
        main.findViewById(R.id.history).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(TopicHistoryActivity.class.getName(), intent.getComponent().getClassName());
        TopicHistoryActivity history = Robolectric.buildActivity(TopicHistoryActivity.class, intent).setup().get();
        RecyclerView list = history.findViewById(R.id.recyclerview);
        // The first history page holds eight topics.
        AppHost.idleUntil(() -> list.getAdapter().getItemCount() == 8);
        assertEquals(8, list.getAdapter().getItemCount());

        // Scrolling far past the end asks for the next page, and the app answers with the
        // already-last-page toast.
        list.smoothScrollBy(0, 3000);
        AppHost.idleUntil(() -> ShadowToast.getLatestToast() != null);
        assertEquals(history.getString(R.string.already_last_page), ShadowToast.getTextOfLatestToast());

        SwipeRefreshLayout refresh = history.findViewById(R.id.swipe_refresh);
        list.scrollToPosition(0);
        // SwipeRefreshLayout only takes the pull when its list can no longer scroll up, so the
        // list must settle at the top first.
        AppHost.idleUntil(() -> !list.canScrollVertically(-1));
        pullDown(refresh);
        // The drag alone must start refreshing. After the reload the list again holds eight items,
        // so a refresh replaces the pages instead of appending them.
        assertTrue(refresh.isRefreshing());
        AppHost.idleUntil(() -> !refresh.isRefreshing());
        assertEquals(8, list.getAdapter().getItemCount());

        // A history row tap opens the same detail screen as today's card.
        list.getChildAt(0).performClick();
        assertEquals(TopicDetailActivity.class.getName(),
                shadowOf(history).getNextStartedActivity().getComponent().getClassName());
    }

    /** Opens the detail of today's first card as the card's tap does. */
    static TopicDetailActivity openDetail(MainActivity main) {
        return openDetail(main, 0);
    }

    /**
     * Taps the card at this pager position, builds the detail from the intent that tap started,
     * and waits until favor_count exists for the caller to read.
     */
    static TopicDetailActivity openDetail(MainActivity main, int card) {
        row(main.findViewById(R.id.recyclerview_pager), card).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        TopicDetailActivity detail = Robolectric.buildActivity(TopicDetailActivity.class, intent).setup().get();
        AppHost.idleUntil(() -> detail.findViewById(R.id.favor_count) != null);
        return detail;
    }

    @Test
    public void detailShowsSolutionsBooksAndFavourCount() {
        MainActivity main = openMain();
        View card = ((RecyclerView) main.findViewById(R.id.recyclerview_pager)).getChildAt(0);
        // Name and favour count are read from the card before opening, because the detail must
        // show the same text.
        String name = ((TextView) card.findViewById(R.id.topic_name)).getText().toString();
        String favours = ((TextView) card.findViewById(R.id.favorCount)).getText().toString();
        TopicDetailActivity detail = openDetail(main);
        assertEquals(name, ((TextView) detail.findViewById(R.id.topic_name)).getText().toString());
        assertEquals(favours, ((TextView) detail.findViewById(R.id.favor_count)).getText().toString());
        RecyclerView solutions = detail.findViewById(R.id.solutions_recyclerview);
        assertEquals(3, solutions.getAdapter().getItemCount());
        RecyclerView books = detail.findViewById(R.id.books_recyclerview);
        assertEquals(3, books.getAdapter().getItemCount());
        // The adapter count is known before layout, but a child must be laid out before it can be
        // clicked.
        AppHost.idleUntil(() -> books.getChildCount() > 0);
        books.getChildAt(0).performClick();
        assertEquals(FragmentHolderActivity.class.getName(),
                shadowOf(detail).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aRotatedDetailShowsEachSectionOnce() {
        MainActivity main = openMain();
        row(main.findViewById(R.id.recyclerview_pager), 0).performClick();
        ActivityController<TopicDetailActivity> controller = Robolectric.buildActivity(TopicDetailActivity.class,
                shadowOf(main).getNextStartedActivity()).setup();
        AppHost.idleUntil(() -> controller.get().findViewById(R.id.favor_count) != null);
        // recreate rebuilds the activity as a rotation would. Once the reload reaches status 3,
        // each section container must hold exactly one child.
        controller.recreate();
        TopicDetailActivity detail = controller.get();
        LoadStatusView status = detail.findViewById(R.id.topic_status_view);
        AppHost.idleUntil(() -> status.getStatus() == 3);
        for (int id : new int[]{R.id.solutions_content, R.id.books_content, R.id.comment_content}) {
            assertEquals(1, ((ViewGroup) detail.findViewById(id)).getChildCount());
        }
        assertEquals(3, ((RecyclerView) detail.findViewById(R.id.books_recyclerview)).getAdapter().getItemCount());
    }

    @Test
    public void aFailedDetailShowsTheStatusViewWhoseClickRetries() {
        MainActivity main = openMain();
        // With the server stopped, the detail load ends at status 2. After a restart, a click on
        // the status view's option button retries until it reaches 3.
        Server.stop();
        try {
            ((RecyclerView) main.findViewById(R.id.recyclerview_pager)).getChildAt(0).performClick();
            TopicDetailActivity detail = Robolectric.buildActivity(TopicDetailActivity.class,
                    shadowOf(main).getNextStartedActivity()).setup().get();
            LoadStatusView status = detail.findViewById(R.id.topic_status_view);
            AppHost.idleUntil(() -> status.getStatus() == 2);
            assertEquals(2, status.getStatus());
            Server.start();
            status.findViewById(R.id.loadstatus_option).performClick();
            AppHost.idleUntil(() -> status.getStatus() == 3);
            assertEquals(3, status.getStatus());
        } finally {
            // Restarts the server even when an assertion throws.
            Server.start();
        }
    }

    /** Signs in with the seeded account through the sign-in screen. */
    static void signIn() {
        // Fills in the seeded credentials and taps sign in. The activity finishing marks the login
        // as done, and an account must then be active.
        SigninActivity signin = Robolectric.buildActivity(SigninActivity.class).setup().get();
        ((EditText) signin.findViewById(R.id.username_input)).setText("13800000000");
        ((EditText) signin.findViewById(R.id.password_input)).setText("123456");
        signin.findViewById(R.id.signin).performClick();
        AppHost.idleUntil(signin::isFinishing);
        assertTrue(XApplication.getInstance().hasActivatedAccount());
    }

    /** Signs in with the seeded account in the sign-in dialog. */
    static void signIn(LoginDialogFragment dialog) {
        // The dialog's fields live in its window's decor view. Unlike signIn(), this does not
        // wait, so the caller waits on the result.
        View form = dialog.getDialog().getWindow().getDecorView();
        ((EditText) form.findViewById(R.id.username_input)).setText("13800000000");
        ((EditText) form.findViewById(R.id.password_input)).setText("123456");
        form.findViewById(R.id.signin).performClick();
    }

    static long favours() {
        // Null where clause and arguments count every row.
        return TopicFavor.count(TopicFavor.class, null, null);
    }

    static int count(View view, int id) {
        // Throws NumberFormatException if the counter text is not a plain integer.
        return Integer.parseInt(((TextView) view.findViewById(id)).getText().toString());
    }

    @Test
    public void favourAndUnfavourTodaysCard() {
        signIn();
        MainActivity main = openMain();
        RecyclerView pager = main.findViewById(R.id.recyclerview_pager);
        // The first click favours the card, giving one local row, the counter plus one and the
        // toggle checked; the second click undoes all three.
        int before = count(pager.getChildAt(0), R.id.favorCount);
        pager.getChildAt(0).findViewById(R.id.favorImg).performClick();
        AppHost.idleUntil(() -> favours() == 1);
        assertEquals(before + 1, count(pager.getChildAt(0), R.id.favorCount));
        assertTrue(((Checkable) pager.getChildAt(0).findViewById(R.id.favorImg)).isChecked());

        pager.getChildAt(0).findViewById(R.id.favorImg).performClick();
        AppHost.idleUntil(() -> favours() == 0);
        assertEquals(before, count(pager.getChildAt(0), R.id.favorCount));
        assertFalse(((Checkable) pager.getChildAt(0).findViewById(R.id.favorImg)).isChecked());

        // With the server down, a favour attempt shows a toast, the toggle ends unchecked and no
        // local row is added.
        Server.stop();
        pager.getChildAt(0).findViewById(R.id.favorImg).performClick();
        AppHost.idleUntil(() -> ShadowToast.getLatestToast() != null);
        AppHost.idleUntil(() -> !((Checkable) pager.getChildAt(0).findViewById(R.id.favorImg)).isChecked());
        assertFalse(((Checkable) pager.getChildAt(0).findViewById(R.id.favorImg)).isChecked());
        assertEquals(0, favours());
    }

    @Test
    public void favourAndUnfavourInTheDetailAndTheHistory() {
        signIn();
        MainActivity main = openMain();
        TopicDetailActivity detail = openDetail(main);
        // The detail uses its own favor and favor_count views instead of the card's favorImg and
        // favorCount.
        int before = count(detail.getWindow().getDecorView(), R.id.favor_count);
        detail.findViewById(R.id.favor).performClick();
        AppHost.idleUntil(() -> favours() == 1);
        assertEquals(before + 1, count(detail.getWindow().getDecorView(), R.id.favor_count));
        detail.findViewById(R.id.favor).performClick();
        AppHost.idleUntil(() -> favours() == 0);
        assertEquals(before, count(detail.getWindow().getDecorView(), R.id.favor_count));

        TopicHistoryActivity history = Robolectric.buildActivity(TopicHistoryActivity.class).setup().get();
        RecyclerView list = history.findViewById(R.id.recyclerview);
        AppHost.idleUntil(() -> list.getChildCount() > 0);
        int rowBefore = count(list.getChildAt(0), R.id.favorCount);
        list.getChildAt(0).findViewById(R.id.favorImg).performClick();
        // The history row is waited on by its counter text, and the local row count is checked
        // after.
        AppHost.idleUntil(() -> count(list.getChildAt(0), R.id.favorCount) == rowBefore + 1);
        assertEquals(1, favours());
        assertTrue(((Checkable) list.getChildAt(0).findViewById(R.id.favorImg)).isChecked());
        list.getChildAt(0).findViewById(R.id.favorImg).performClick();
        AppHost.idleUntil(() -> count(list.getChildAt(0), R.id.favorCount) == rowBefore);
        assertEquals(0, favours());
    }

    @Test
    public void signedOutFavourAsksToSignInAndSigningInSyncsTheServersFavourites() {
        signIn();
        MainActivity main = openMain();
        RecyclerView pager = main.findViewById(R.id.recyclerview_pager);
        pager.getChildAt(0).findViewById(R.id.favorImg).performClick();
        AppHost.idleUntil(() -> favours() == 1);
        String favorId = TopicFavor.listAll(TopicFavor.class).get(0).getFavorId();
        // Signing out and clearing the table leaves the favourite only on the server.
        XApplication.getInstance().deactivateAccount();
        TopicFavor.deleteAll(TopicFavor.class, null);

        // A signed-out tap opens a child dialog tagged signin. The main looper is idled so the
        // dialog exists before its fields are filled.
        pager.getChildAt(0).findViewById(R.id.favorImg).performClick();
        TopicTodayFragment today = (TopicTodayFragment) main.getSupportFragmentManager().findFragmentById(R.id.content);
        shadowOf(Looper.getMainLooper()).idle();
        signIn((LoginDialogFragment) today.getChildFragmentManager().findFragmentByTag("signin"));
        // After the dialog login the table must hold one row with the server's favorId, so signing
        // in pulls down the existing favourite.
        AppHost.idleUntil(() -> favours() == 1);
        assertEquals(favorId, TopicFavor.listAll(TopicFavor.class).get(0).getFavorId());
    }

    @Test
    public void theMainScreenSyncsFavouritesAtStartWhenSignedIn() {
        signIn();
        MainActivity main = openMain();
        ((RecyclerView) main.findViewById(R.id.recyclerview_pager)).getChildAt(0).findViewById(R.id.favorImg).performClick();
        AppHost.idleUntil(() -> favours() == 1);
        String favorId = TopicFavor.listAll(TopicFavor.class).get(0).getFavorId();
        // Swaps the real row for a stale one. A freshly built main activity must sync until only
        // the server's row, with the original favorId, remains.
        TopicFavor.deleteAll(TopicFavor.class, null);
        XApplication.getInstance().gson.fromJson(
                "{\"favorId\":\"stale\",\"entityId\":\"t05\",\"customerId\":\"C10000\"}", TopicFavor.class).save();
        Robolectric.buildActivity(MainActivity.class).setup();
        AppHost.idleUntil(() -> TopicFavor.count(TopicFavor.class, "favor_id = ?", new String[]{favorId}) == 1);
        assertEquals(1, favours());
        assertEquals(favorId, TopicFavor.listAll(TopicFavor.class).get(0).getFavorId());
    }
}
