/*
 * Tests of downloading a voice of book b01 from its row on the book page and from the player. The
 * static helpers, also used by MyDownloadsTest, start the app from seed data, open the book page
 * the way the app does, click the first row's download button and wait until the task has ended.
 * They also look up a task by voice id through VoiceDownloadManager and read which drawable
 * resource an image was built from. The tests cover a saved file and its row, the no-network case,
 * a failure followed by a retry, and the player's own download button.
 */
package com.garrorex.yueya.user.mydownlod;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.garrorex.common.base.FragmentHolderActivity;
import com.garrorex.yueya.AppHost;
import com.garrorex.yueya.MainActivity;
import com.garrorex.yueya.Navigator;
import com.garrorex.yueya.R;
import com.garrorex.yueya.entity.book.Book;
import com.garrorex.yueya.entity.voice.DownloadVoice;
import com.garrorex.yueya.player.PlayerActivity;
import com.garrorex.yueya.player.playlist.PlaylistManager;
import com.toolkit.download.DownloadTask;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.util.List;

import stubserver.Server;

/** J21: downloading a voice from its row on the book page. */
@RunWith(RobolectricTestRunner.class)
public class VoiceDownloadTest {

    MainActivity main;

    /** The downloader's singletons outlive a test's application: start each test without them. */
    public static MainActivity startApp() {
        AppHost.startFromSeed();
        // The activity is set up only after the seed state is in place, so its first loads see
        // fresh data.
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /** Opens book b01's page as its rows in the app do and waits for its voice rows. */
    public static RecyclerView openBookPage(MainActivity main) {
        Book book = new Book();
        book.setBookId("b01");
        // Opening goes through Navigator, as the app's rows do, and the started
        // FragmentHolderActivity is then built from that intent.
        Navigator.openBookDetail(main, book);
        FragmentHolderActivity page = Robolectric.buildActivity(FragmentHolderActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        RecyclerView voices = page.findViewById(R.id.rv_voiceList);
        AppHost.idleUntil(() -> voices.getChildCount() > 0);
        return voices;
    }

    static DownloadTask task(String voiceId) {
        // Tasks are keyed by voice id, and the lookup returns null until a download of that voice
        // has started.
        return VoiceDownloadManager.getInstance(RuntimeEnvironment.getApplication()).findTaskById(voiceId);
    }

    static int icon(RecyclerView voices) {
        return icon((ImageView) voices.getChildAt(0).findViewById(R.id.riv_download));
    }

    /** Clicks the first row's download button and waits until the task has ended and the row shows it. */
    static DownloadTask download(RecyclerView voices) {
        // The wait counts any status at or above STATUS_FINISHED as ended, which covers
        // STATUS_FAILED as the failure tests require. It also waits for the row's icon to match:
        // the finished icon on success, or the start icon again otherwise. A test can therefore
        // check the row as soon as this returns.
        voices.getChildAt(0).findViewById(R.id.riv_download).performClick();
        AppHost.idleUntil(() -> task("v011") != null && task("v011").status >= DownloadTask.STATUS_FINISHED
                && icon(voices) == (task("v011").status == DownloadTask.STATUS_FINISHED
                ? R.drawable.ic_download_finished : R.drawable.ic_download_start));
        return task("v011");
    }

    static int icon(ImageView view) {
        // Reads the resource id the shadow records for the drawable, so icons are compared by
        // resource rather than by bitmap.
        return shadowOf(view.getDrawable()).getCreatedFromResId();
    }

    @Before
    public void setUp() {
        main = startApp();
    }

    @Test
    public void theRowsDownloadButtonSavesTheVoiceIntoTheVoicesFolder() {
        RecyclerView voices = openBookPage(main);
        assertEquals(R.drawable.ic_download_start, icon(voices));

        DownloadTask task = download(voices);
        assertEquals(DownloadTask.STATUS_FINISHED, task.status);
        File file = new File(task.filePath);
        // Downloads are saved in a folder named voices under tmp.
        assertTrue(file.getParent().endsWith("tmp/voices"));
        // The file is as long as the task's total size, which shows the whole body was written.
        assertEquals(task.totalSize, file.length());
        List<DownloadVoice> rows = DownloadVoice.listAll(DownloadVoice.class);
        assertEquals(1, rows.size());
        assertEquals(task.id, rows.get(0).getDownloadTaskId());
        assertEquals("晚安小月亮", rows.get(0).getBookName());
        assertEquals(R.drawable.ic_download_finished, icon(voices));
        // A finished row's button stops taking clicks, so the voice cannot be downloaded twice
        // from here.
        assertTrue(!voices.getChildAt(0).findViewById(R.id.riv_download).isClickable());
    }

    @Test
    public void withNoNetworkTheButtonOnlySaysSo() {
        RecyclerView voices = openBookPage(main);
        ConnectivityManager cm = (ConnectivityManager) main.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network the click only shows a toast and stores no download row.
        shadowOf(cm).setActiveNetworkInfo(null);
        voices.getChildAt(0).findViewById(R.id.riv_download).performClick();
        assertEquals(main.getString(R.string.networkUnAvailable), ShadowToast.getTextOfLatestToast());
        assertEquals(0, DownloadVoice.listAll(DownloadVoice.class).size());
    }

    @Test
    public void aFailedDownloadOffersTheButtonAgainAndARetryFinishes() {
        RecyclerView voices = openBookPage(main);
        Server.stop();
        assertEquals(DownloadTask.STATUS_FAILED, download(voices).status);
        AppHost.idleUntil(() -> true);
        // After a failure the row shows the start icon again and stays visible, so the same button
        // retries.
        assertEquals(View.VISIBLE, voices.getChildAt(0).findViewById(R.id.riv_download).getVisibility());
        assertEquals(R.drawable.ic_download_start, icon(voices));

        Server.start();
        assertEquals(DownloadTask.STATUS_FINISHED, download(voices).status);
        assertEquals(R.drawable.ic_download_finished, icon(voices));
    }

    @Test
    public void thePlayersDownloadButtonDownloadsTheVoicePlayingAndRetriesAFailure() {
        RecyclerView voices = openBookPage(main);
        // The stream is registered as a 3000 ms clip with no preparation delay, so the player's
        // media can prepare without a real download.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("http://app.reader.example/audio/v011.wav"),
                new ShadowMediaPlayer.MediaInfo(3000, 0));
        voices.getChildAt(0).findViewById(R.id.riv_play).performClick();
        AppHost.idleUntil(() -> PlaylistManager.getInstance().getCurrentBook() != null);
        // Pausing the choreographer means frames come only as time passes, so idling does not loop
        // forever on the player's rotating cover.
        ShadowChoreographer.setPaused(true); // the player's cover turns for ever: frames only as time passes
        Navigator.openPlayer(main);
        PlayerActivity player = Robolectric.buildActivity(PlayerActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        AppHost.idleUntil(() -> true);
        ImageView button = player.findViewById(R.id.iv_download);
        assertEquals(R.drawable.ic_player_download, icon(button));

        Server.stop();
        button.performClick();
        // The failed task and the visible button are both awaited before the icon is checked,
        // since the button's state follows the task.
        AppHost.idleUntil(() -> task("v011") != null && task("v011").status == DownloadTask.STATUS_FAILED
                && button.getVisibility() == View.VISIBLE);
        assertEquals(R.drawable.ic_player_download, icon(button));

        Server.start();
        button.performClick();
        // The retry has succeeded once the button shows the downloaded icon, and the stored row
        // names voice v011.
        AppHost.idleUntil(() -> icon(button) == R.drawable.ic_player_downloaded);
        assertEquals(DownloadTask.STATUS_FINISHED, task("v011").status);
        assertEquals(R.drawable.ic_player_downloaded, icon(button));
        assertEquals("v011", DownloadVoice.listAll(DownloadVoice.class).get(0).getVoiceId());
    }
}
