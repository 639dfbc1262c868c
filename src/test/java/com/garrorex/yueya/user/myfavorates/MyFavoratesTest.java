/*
 * Tests of the favourites list, reached from the "my" tab. Setup signs in, favours topics t01 and
 * t02 through the repository and waits for both local rows. It opens the list and waits until the
 * server's answer has replaced those rows and two rows are shown. Helpers read a row's topic name,
 * fetch the server's current favourites, pick from a row's long-press menu and confirm a delete
 * dialog. The tests cover the order and opening of rows, favourites held only on the server, the
 * long-press menu, single delete, and edit-mode delete.
 */
package com.garrorex.yueya.user.myfavorates;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.garrorex.yueya.AppHost;
import com.garrorex.yueya.MainActivity;
import com.garrorex.yueya.R;
import com.garrorex.yueya.entity.topic.Topic;
import com.garrorex.yueya.entity.topic.TopicFavor;
import com.garrorex.yueya.topic.TopicFavorRepositoryImpl;
import com.garrorex.yueya.topic.detail.TopicDetailActivity;
import com.garrorex.yueya.user.UserTabTest;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** J39: the favourites list, opened from the "my" tab. */
@RunWith(RobolectricTestRunner.class)
public class MyFavoratesTest {

    MainActivity main;
    MyFavoratesActivity screen;
    RecyclerView rows;

    @Before
    public void setUp() {
        main = UserTabTest.openUserTab();
        UserTabTest.signIn(main);
        for (String topic : new String[]{"t01", "t02"}) {
            // Each Answer is discarded, and the wait below reads local storage instead to know
            // when both favourites have arrived.
            new TopicFavorRepositoryImpl().addFavor(topic, new UserTabTest.Answer<>());
        }
        AppHost.idleUntil(() -> TopicFavor.listAll(TopicFavor.class).size() == 2);
        // Remembers the id of the later local row. Once the list has stored the server's answer as
        // new rows, even the first row's id exceeds it, which proves the replacement has happened.
        long local = TopicFavor.listAll(TopicFavor.class).get(1).getId();
        main.findViewById(R.id.slitem_favor).performClick();
        screen = Robolectric.buildActivity(MyFavoratesActivity.class, shadowOf(main).getNextStartedActivity())
                .setup().get();
        rows = screen.findViewById(R.id.myfavorates_recyclerview);
        // the local rows first, then the server's answer stored in their place
        AppHost.idleUntil(() -> TopicFavor.listAll(TopicFavor.class).get(0).getId() > local);
        // Waiting only for two rows could pass on the old local rows, so the wait on ids above
        // comes first.
        AppHost.idleUntil(() -> rows.getChildCount() == 2);
    }

    private String name(int row) {
        return ((TextView) rows.getChildAt(row).findViewById(R.id.topic_name)).getText().toString();
    }

    private List<TopicFavor> serverFavours() {
        UserTabTest.Answer<List<TopicFavor>> answer = new UserTabTest.Answer<>();
        new TopicFavorRepositoryImpl().loadFavorites(answer);
        // Asks the server directly, so the assertions check what was stored remotely and not only
        // what is on screen.
        return answer.await();
    }

    private void longPressAndPick(int item) {
        rows.getChildAt(0).performLongClick();
        shadowOf(((AlertDialog) ShadowDialog.getLatestDialog()).getListView()).performItemClick(item);
        AppHost.idleUntil(() -> true);
    }

    private void confirm() {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Waits until the list holds fewer than the two seeded rows, which is the sign that the
        // confirmed delete has been applied.
        AppHost.idleUntil(() -> rows.getAdapter().getItemCount() < 2);
    }

    @Test
    public void theFavouriteTopicsAreListedAndARowOpensItsTopic() {
        assertEquals(2, rows.getChildCount());
        // The later favourite comes first: row 0 is t02 and row 1 is t01, and a click sends the
        // topic in the intent's "topic" extra.
        assertEquals("学会分享", name(0));
        assertEquals("宝宝不爱睡觉怎么办", name(1));
        rows.getChildAt(0).performClick();
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(TopicDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("t02", ((Topic) next.getParcelableExtra("topic")).getTopicId());
    }

    @Test
    public void favouritesKeptOnlyOnTheServerShowWithoutTheEmptyView() {
        // Clearing local storage leaves the favourites only on the server, as if they had been
        // added on another phone.
        TopicFavor.deleteAll(TopicFavor.class, null); // favoured on another phone
        main.findViewById(R.id.slitem_favor).performClick();
        MyFavoratesActivity fresh = Robolectric.buildActivity(MyFavoratesActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        RecyclerView list = fresh.findViewById(R.id.myfavorates_recyclerview);
        AppHost.idleUntil(() -> list.getChildCount() == 2);
        // The list is filled from the server's answer, so the empty status view stays hidden.
        assertEquals(View.GONE, fresh.findViewById(R.id.myfavorates_statusview).getVisibility());
    }

    @Test
    public void aHeldFingerShowsTheMenuWithoutOpeningTheRow() {
        AppHost.holdAndLift(rows.getChildAt(0));
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertNull(shadowOf(screen).getNextStartedActivity());
    }

    @Test
    public void deleteRemovesOneFavouriteHereAndOnTheServer() {
        // Item 0 deletes the first row, which is t02, so t01 remains both locally and on the
        // server.
        longPressAndPick(0);
        confirm();
        assertEquals(1, rows.getChildCount());
        assertEquals("宝宝不爱睡觉怎么办", name(0));
        assertEquals(1, TopicFavor.listAll(TopicFavor.class).size());
        assertEquals("t01", serverFavours().get(0).getEntityId());
    }

    @Test
    public void editModeDeletesTheCheckedFavourites() {
        // Item 1 enters edit mode, which shows check all and a check box on every row.
        longPressAndPick(1);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.checkall).getVisibility());
        assertEquals(View.VISIBLE, rows.getChildAt(1).findViewById(R.id.myfavorates_check).getVisibility());
        screen.findViewById(R.id.delete).performClick();
        assertEquals(screen.getString(R.string.check_atleast_one), ShadowToast.getTextOfLatestToast());

        screen.findViewById(R.id.checkall).performClick();
        // The delete label counts the checked rows: checking all of them gives 2.
        assertEquals("删除（2）", ((TextView) screen.findViewById(R.id.delete)).getText().toString());
        screen.findViewById(R.id.delete).performClick();
        confirm();
        assertEquals(0, rows.getAdapter().getItemCount());
        assertEquals(0, serverFavours().size());
        assertEquals(View.GONE, screen.findViewById(R.id.checkall).getVisibility());
    }
}
