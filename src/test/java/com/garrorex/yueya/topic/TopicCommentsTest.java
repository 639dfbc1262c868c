/*
 * Instrumented tests of the comment list on a topic's detail screen, driven through the real
 * activity against a stub server that is restarted with fresh seed data before each test. Each
 * test opens the seeded topic's detail through the shared helpers in TopicCardsTest, then waits
 * until its list holds four items. Helpers type into the comment box and press the keyboard's send
 * action, read text out of rows, and read a row's like state. The tests cover paging, posting,
 * input checks, the sign-in prompt, likes and unlikes across sign-outs, and deleting one's own
 * comment.
 */
package com.garrorex.yueya.topic;

import static com.garrorex.yueya.topic.TopicCardsTest.openDetail;
import static com.garrorex.yueya.topic.TopicCardsTest.openMain;
import static com.garrorex.yueya.topic.TopicCardsTest.row;
import static com.garrorex.yueya.topic.TopicCardsTest.signIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Checkable;
import android.widget.EditText;
import android.widget.TextView;

import com.garrorex.yueya.AppHost;
import com.garrorex.yueya.R;
import com.garrorex.yueya.XApplication;
import com.garrorex.yueya.sign.in.LoginDialogFragment;
import com.garrorex.yueya.topic.comment.CommentFragment;
import com.garrorex.yueya.topic.detail.TopicDetailActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stubserver.Server;

@RunWith(RobolectricTestRunner.class)
public class TopicCommentsTest {

    @Before
    public void start() {
        // Stopping before starting discards whatever an earlier test changed on the stub server,
        // so the comment counts and like counts checked below always start from the seed.
        Server.stop();
        Server.start();
        // Runs after the server restart, so that the app's services are bound to the server that
        // has just started.
        AppHost.bindServices();
    }

    /** The detail of the seeded topic with three comments (today's second card). */
    private static TopicDetailActivity openCommentedTopic() {
        // Index 1 is the second card on the main screen, which is the seeded topic with three
        // comments.
        TopicDetailActivity detail = openDetail(openMain(), 1);
        RecyclerView list = comments(detail);
        // The adapter holds four items for the three comments, and row 1 is the first comment, so
        // a count of 4 means the comments have arrived.
        AppHost.idleUntil(() -> list.getAdapter().getItemCount() == 4);
        return detail;
    }

    private static RecyclerView comments(TopicDetailActivity detail) {
        return detail.findViewById(R.id.comment_recyclerview);
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private static void send(TopicDetailActivity detail, String text) {
        EditText input = detail.findViewById(R.id.comment_input);
        input.setText(text);
        // Sends through the editor action, as the keyboard's send key would, so any check the
        // screen makes on the input runs exactly as it does for a user.
        input.onEditorAction(EditorInfo.IME_ACTION_SEND);
    }

    @Test
    public void commentsLoadAndTheNextPageIsAskedAtTheEnd() {
        TopicDetailActivity detail = openCommentedTopic();
        RecyclerView list = comments(detail);
        assertEquals("收藏了，今晚试试。", text(row(list, 1), R.id.content));
        // The count is looked up from the window's root view rather than from the list.
        assertEquals("3", text(detail.getWindow().getDecorView(), R.id.comment_count));

        // Scrolling 5000 pixels down reaches the end of the list, which asks the server for the
        // next page. The seed has no second page, so the answer is the already-last-page toast and
        // the item count stays at 4.
        list.smoothScrollBy(0, 5000);
        AppHost.idleUntil(() -> ShadowToast.getLatestToast() != null);
        assertEquals(detail.getString(R.string.already_last_page), ShadowToast.getTextOfLatestToast());
        assertEquals(4, list.getAdapter().getItemCount());
    }

    @Test
    public void postingACommentReloadsTheListWithIt() {
        // Sign in before opening, so that sending goes to the server rather than raising the
        // sign-in prompt tested below.
        signIn();
        TopicDetailActivity detail = openCommentedTopic();
        send(detail, "很有帮助");
        RecyclerView list = comments(detail);
        // One more item than the four loaded ones, which is the new comment returned in the
        // reloaded list.
        AppHost.idleUntil(() -> list.getAdapter().getItemCount() == 5);
        // The reloaded list puts the new comment first, at row 1, and clears the input box after a
        // successful send.
        assertEquals("很有帮助", text(row(list, 1), R.id.content));
        assertEquals("", ((EditText) detail.findViewById(R.id.comment_input)).getText().toString());
    }

    @Test
    public void emptyAndEmojiCommentsAreRefusedAndSignedOutAsksToSignIn() {
        TopicDetailActivity detail = openCommentedTopic();
        // The three sends are checked in order: an empty text, then a text holding an emoji as a
        // surrogate pair, and both only toast. A plain text while signed out then gets past both
        // checks and asks for sign-in.
        send(detail, "");
        assertEquals(detail.getString(R.string.comment_no_empty), ShadowToast.getTextOfLatestToast());
        send(detail, "好\uD83D\uDE00");
        assertEquals(detail.getString(R.string.no_emoji), ShadowToast.getTextOfLatestToast());
        send(detail, "好");
        CommentFragment bar = (CommentFragment) detail.getSupportFragmentManager().findFragmentById(R.id.comment_content);
        // The sign-in dialog is looked up in the comment bar's child fragment manager under the
        // tag "signin".
        AppHost.idleUntil(() -> bar.getChildFragmentManager().findFragmentByTag("signin") != null);
        assertNotNull(bar.getChildFragmentManager().findFragmentByTag("signin"));

        // The first dialog is removed with commitNow, so that the lookup after the favourite click
        // can only find a newly shown dialog.
        bar.getChildFragmentManager().beginTransaction().remove(bar.getChildFragmentManager().findFragmentByTag("signin")).commitNow();
        detail.findViewById(R.id.favor).performClick();
        AppHost.idleUntil(() -> bar.getChildFragmentManager().findFragmentByTag("signin") != null);
        assertNotNull(bar.getChildFragmentManager().findFragmentByTag("signin"));
        // While signed out the favourite click only asks for sign-in, so the button must not turn
        // checked.
        assertFalse(((Checkable) detail.findViewById(R.id.favor)).isChecked());
    }

    private static boolean liked(View row) {
        return ((Checkable) row.findViewById(R.id.doLike)).isChecked();
    }

    @Test
    public void likeAndUnlikeACommentAndTheLikesAreMarkedAfterSigningIn() {
        signIn();
        TopicDetailActivity detail = openCommentedTopic();
        RecyclerView list = comments(detail);
        // Row 3 is seeded with one like, so a successful like shows 2.
        assertEquals("1", text(row(list, 3), R.id.doLike_count));
        row(list, 3).findViewById(R.id.doLike).performClick();
        AppHost.idleUntil(() -> "2".equals(text(row(list, 3), R.id.doLike_count)));
        assertTrue(liked(row(list, 3)));

        // Signs out while keeping the seeded data, so a newly opened detail must show row 3 as not
        // liked.
        XApplication.getInstance().deactivateAccount();
        TopicDetailActivity again = openCommentedTopic();
        RecyclerView second = comments(again);
        assertFalse(liked(row(second, 3)));
        row(second, 3).findViewById(R.id.doLike).performClick();
        // Idles the main looper once, so that the click's work has run before the row is checked
        // to still be unliked.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(liked(row(second, 3)));
        // Here the dialog is found in the activity's own fragment manager under "signin", and it
        // is completed through TopicCardsTest's overload that takes a dialog.
        signIn((LoginDialogFragment) again.getSupportFragmentManager().findFragmentByTag("signin"));
        // After signing in the list marks the account's likes again, so row 3 turns checked
        // without a further click.
        AppHost.idleUntil(() -> liked(row(second, 3)));
        assertTrue(liked(row(second, 3)));

        row(second, 3).findViewById(R.id.doLike).performClick();
        AppHost.idleUntil(() -> !liked(row(second, 3)));
        assertEquals("1", text(row(second, 3), R.id.doLike_count));
        // A third opening reads the server again, so a count of 1 shows the unlike was stored
        // there and not only in the row.
        TopicDetailActivity third = openCommentedTopic();
        assertEquals("1", text(row(comments(third), 3), R.id.doLike_count));
        assertFalse(liked(row(comments(third), 3)));
    }

    @Test
    public void onlyOnesOwnCommentOffersDeleteAndDeletingRemovesIt() {
        signIn();
        TopicDetailActivity detail = openCommentedTopic();
        RecyclerView list = comments(detail);
        // Row 2 was written by another account and hides its delete button, while row 1 belongs to
        // the signed-in seed account and shows it.
        assertEquals(View.GONE, row(list, 2).findViewById(R.id.iv_delete_comment).getVisibility());
        View own = row(list, 1);
        assertEquals(View.VISIBLE, own.findViewById(R.id.iv_delete_comment).getVisibility());
        own.findViewById(R.id.iv_delete_comment).performClick();
        // Deleting takes one comment off the four items, which leaves 3, and the count in the
        // header drops from 3 to 2.
        AppHost.idleUntil(() -> list.getAdapter().getItemCount() == 3);
        assertEquals(3, list.getAdapter().getItemCount());
        assertEquals("2", text(detail.getWindow().getDecorView(), R.id.comment_count));
        assertFalse("收藏了，今晚试试。".equals(text(row(list, 1), R.id.content)));
    }
}
