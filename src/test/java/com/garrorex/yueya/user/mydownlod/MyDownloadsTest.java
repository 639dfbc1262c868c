/*
 * Tests of the downloads screen, reached from the "my" tab after a voice of book b01 has been
 * downloaded with VoiceDownloadTest's helpers. open selects the tab, clicks the downloads item,
 * builds the started activity from its intent and waits for rows, and it fills the screen and rows
 * fields used by every test. longPressAndPick opens a row's menu and picks an item by index: the
 * tests use 0 for delete and 1 for entering edit mode. The tests cover offline playback, opening
 * the book page, the long-press menu, deleting a row and its file, edit mode, and resuming a
 * failed download.
 */
package com.garrorex.yueya.user.mydownlod;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Checkable;
import android.widget.TextView;

import com.garrorex.common.base.FragmentHolderActivity;
import com.garrorex.common.widget.LoadStatusView;
import com.garrorex.yueya.AppHost;
import com.garrorex.yueya.MainActivity;
import com.garrorex.yueya.R;
import com.garrorex.yueya.bookdetail.BookDetailFragment;
import com.garrorex.yueya.entity.book.Book;
import com.garrorex.yueya.entity.voice.DownloadVoice;
import com.toolkit.download.DownloadTask;
import com.toolkit.download.Downloader;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;

import stubserver.Server;

/** J22: the downloads screen, opened from the "my" tab. */
@RunWith(RobolectricTestRunner.class)
public class MyDownloadsTest {

    MainActivity main;
    MyDownloadVoicesAvtivity screen;
    /**
     * Set only by open(), so a test must call open or downloadAndOpen before using them.
     */
    RecyclerView rows;

    @Before
    public void setUp() {
        // Starts from seed data with the downloader singletons reset, because they would otherwise
        // carry tasks over from an earlier test.
        main = VoiceDownloadTest.startApp();
    }

    private DownloadTask downloadAndOpen() {
        // The download finishes before the screen opens, so the list already has the row when it
        // loads.
        DownloadTask task = VoiceDownloadTest.download(VoiceDownloadTest.openBookPage(main));
        open();
        return task;
    }

    private void open() {
        main.findViewById(R.id.tab_user).performClick();
        AppHost.idleUntil(() -> true);
        main.findViewById(R.id.slitem_download).performClick();
        // The activity is built from the intent the main activity started, so it receives the same
        // extras the app would send.
        screen = Robolectric.buildActivity(MyDownloadVoicesAvtivity.class, shadowOf(main).getNextStartedActivity())
                .setup().get();
        rows = screen.findViewById(R.id.mydownload_recyclerview);
        AppHost.idleUntil(() -> rows.getChildCount() > 0);
    }

    private void longPressAndPick(int item) {
        rows.getChildAt(0).performLongClick();
        AlertDialog menu = (AlertDialog) ShadowDialog.getLatestDialog();
        // Picks a menu entry by its position in the dialog's list. Position 0 is delete and
        // position 1 is edit mode, as the tests below show.
        shadowOf(menu.getListView()).performItemClick(item);
        AppHost.idleUntil(() -> true);
    }

    @Test
    public void aFinishedVoicePlaysFromItsFileWithoutNetwork() {
        DownloadTask task = downloadAndOpen();
        assertEquals("1", ((TextView) main.findViewById(R.id.my_download_count)).getText().toString());
        View row = rows.getChildAt(0);
        assertEquals("晚安小月亮", ((TextView) row.findViewById(R.id.tv_bookName)).getText().toString());
        // A finished row hides its download status area and shows the play button.
        assertEquals(View.GONE, row.findViewById(R.id.rl_download_status).getVisibility());
        assertEquals(View.VISIBLE, row.findViewById(R.id.riv_play).getVisibility());

        // Removes the active network, so playback can only succeed from the local file.
        shadowOf((ConnectivityManager) screen.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        // Registers the downloaded file's URI with ShadowMediaPlayer as a 3000 ms clip with no
        // preparation delay, so the player can prepare that file.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(screen, Uri.fromFile(new File(task.filePath))),
                new ShadowMediaPlayer.MediaInfo(3000, 0));
        row.findViewById(R.id.riv_play).performClick();
        AppHost.idleUntil(() -> screen.findViewById(R.id.toplay).getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.toplay).getVisibility());
        assertTrue(((Checkable) rows.getChildAt(0).findViewById(R.id.riv_play)).isChecked());
    }

    @Test
    public void aRowOpensItsBookPage() {
        downloadAndOpen();
        rows.getChildAt(0).performClick();
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(FragmentHolderActivity.class.getName(), next.getComponent().getClassName());
        // The book page is a fragment inside FragmentHolderActivity: the intent names the fragment
        // class and carries the book b01 in a bundle.
        assertEquals(BookDetailFragment.class, next.getSerializableExtra("fragment_type"));
        assertEquals("b01", ((Book) next.getBundleExtra("fragment_data").getParcelable("book")).getBookId());
    }

    @Test
    public void aHeldFingerShowsTheMenuWithoutOpeningTheBookPage() {
        downloadAndOpen();
        // A press held and then lifted must count only as a long press, so the menu shows and no
        // activity is started.
        AppHost.holdAndLift(rows.getChildAt(0));
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertNull(shadowOf(screen).getNextStartedActivity());
    }

    @Test
    public void deleteCancelsTheTaskAndRemovesTheRowAndTheFile() {
        DownloadTask task = downloadAndOpen();
        longPressAndPick(0);
        // Delete removes the stored row, the file on disk and the downloader's task record, then
        // shows the empty status and a toast.
        assertEquals(0, DownloadVoice.listAll(DownloadVoice.class).size());
        assertFalse(new File(task.filePath).exists());
        assertNull(Downloader.getInstance(screen).taskStore.find(task.id));
        assertEquals(0, rows.getAdapter().getItemCount());
        assertEquals(LoadStatusView.STATUS_EMPTY, ((LoadStatusView) screen.findViewById(R.id.mydownload_statusview)).getStatus());
        assertEquals(screen.getString(R.string.delete_success), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void moreEntersEditModeWhereTheCheckedVoicesAreDeleted() {
        downloadAndOpen();
        longPressAndPick(1);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.mydownload_nav_edit).getVisibility());
        assertEquals(View.VISIBLE, rows.getChildAt(0).findViewById(R.id.riv_voice_check).getVisibility());

        // With nothing checked, delete only shows the check-at-least-one toast.
        screen.findViewById(R.id.delete).performClick();
        assertEquals(screen.getString(R.string.check_atleast_one), ShadowToast.getTextOfLatestToast());
        // Check all flips its own label to uncheck all and marks every row.
        screen.findViewById(R.id.checkall).performClick();
        assertEquals(screen.getString(R.string.uncheck_all), ((TextView) screen.findViewById(R.id.checkall)).getText().toString());
        AppHost.idleUntil(() -> true);
        assertTrue(((Checkable) rows.getChildAt(0).findViewById(R.id.riv_voice_check)).isChecked());
        screen.findViewById(R.id.delete).performClick();
        AppHost.idleUntil(() -> true);
        assertEquals(0, DownloadVoice.listAll(DownloadVoice.class).size());
        assertEquals(0, rows.getAdapter().getItemCount());
        // Deleting in edit mode also leaves edit mode, hiding the edit bar.
        assertEquals(View.GONE, screen.findViewById(R.id.mydownload_nav_edit).getVisibility());
    }

    @Test
    public void aFailedDownloadResumesWhenTheScreenOpensOnline() {
        RecyclerView voices = VoiceDownloadTest.openBookPage(main);
        // With the server down the task ends failed. The server is started again before open, so
        // the screen can resume the task while online.
        Server.stop();
        assertEquals(DownloadTask.STATUS_FAILED, VoiceDownloadTest.download(voices).status);
        Server.start();
        open();
        AppHost.idleUntil(() -> rows.getChildAt(0).findViewById(R.id.riv_play).getVisibility() == View.VISIBLE);
        // The task is found by voice id v011 and has now finished.
        assertEquals(DownloadTask.STATUS_FINISHED, VoiceDownloadTest.task("v011").status);
        assertEquals(View.VISIBLE, rows.getChildAt(0).findViewById(R.id.riv_play).getVisibility());
    }
}
