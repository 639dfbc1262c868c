/*
 * Tests playback in several places: voice rows on the book page, the now-playing indicator, and
 * the player screen with pause, seek, previous, next and the playlist popup. It also covers a
 * topic's play toggle and playing a downloaded file. Robolectric's ShadowMediaPlayer plays nothing
 * on its own, so openBook registers a duration for each voice URL before any play, and tests add
 * errors or exceptions per data source. The playing voice is read from PlaylistManager's
 * singleton, and waits combine that id with the row toggles' checked state.
 */
package com.garrorex.yueya.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.SeekBar;
import android.widget.TextView;

import com.garrorex.common.base.FragmentHolderActivity;
import com.garrorex.yueya.AppHost;
import com.garrorex.yueya.MainActivity;
import com.garrorex.yueya.R;
import com.garrorex.yueya.entity.book.Book;
import com.garrorex.yueya.entity.voice.Voice;
import com.garrorex.yueya.market.BookStoreTest;
import com.garrorex.yueya.market.MarketActivity;
import com.garrorex.yueya.player.playlist.PlaylistManager;
import com.garrorex.yueya.topic.detail.BookAdapter;
import com.garrorex.yueya.topic.detail.TopicDetailActivity;
import com.garrorex.yueya.user.mydownlod.VoiceDownloadManager;

import java.io.File;
import java.io.IOException;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import kale.bottomtab.view.RadioImageView;
import stubserver.Server;

@RunWith(RobolectricTestRunner.class)
public class PlayerTest {

    /**
     * Opened on the first openBook call and reused after, so every book page in one test is
     * started from the same market. JUnit makes a new instance per test, so it starts null each
     * time.
     */
    private MarketActivity market;

    @Before
    public void setUp() throws Exception {
        AppHost.startFromSeed();
    }

    /** Leaves no changed backend data or player state to later test classes. */
    @After
    public void tearDown() throws Exception {
        Server.stop();
        AppHost.resetStatics();
    }

    /** Opens the book page of a bookstore cell and waits for its voices; the device knows their audio. */
    private FragmentHolderActivity openBook(int cell, int durationMs) {
        if (market == null) {
            market = BookStoreTest.openMarket();
        }
        FragmentHolderActivity page = Robolectric.buildActivity(FragmentHolderActivity.class,
                BookStoreTest.bookPage(market, cell)).setup().get();
        RecyclerView voices = page.findViewById(R.id.rv_voiceList);
        AppHost.idleUntil(() -> voices.getAdapter().getItemCount() > 0);
        // Only rows already laid out as children get media info; voices further down the list have
        // none registered.
        for (int i = 0; i < voices.getChildCount(); i++) {
            Voice voice = (Voice) toggle(page, i).getTag();
            // ShadowMediaPlayer must be told about each data source before it can play it.
            // durationMs sets how long every voice runs; 2000 ms, for example, lets the first test
            // reach a voice's end quickly.
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(voice.getVoicePlayUrl()),
                    new ShadowMediaPlayer.MediaInfo(durationMs, 0));
        }
        return page;
    }

    private static RadioImageView toggle(FragmentHolderActivity page, int row) {
        // The play toggle of a voice row; its tag holds the row's Voice, which the tests read for
        // ids and URLs.
        return ((RecyclerView) page.findViewById(R.id.rv_voiceList)).getChildAt(row).findViewById(R.id.riv_play);
    }

    private static String playing() {
        // Reads the voice id field of the PlaylistManager singleton directly.
        return PlaylistManager.getInstance().currentVoiceId;
    }

    private static boolean animating(ImageView indicator) {
        // Playing is shown by a visible indicator whose AnimationDrawable is running, so a hidden
        // or stopped one counts as not playing.
        return indicator.getVisibility() == View.VISIBLE && ((AnimationDrawable) indicator.getDrawable()).isRunning();
    }

    @Test
    public void aVoiceRowPlaysItsVoiceReportsThePlayAndTheNextVoiceFollowsAtItsEnd() {
        FragmentHolderActivity page = openBook(0, 2000);
        String first = ((Voice) toggle(page, 0).getTag()).getVoiceId();
        String second = ((Voice) toggle(page, 1).getTag()).getVoiceId();
        TextView count = (TextView) ((android.view.ViewGroup) page.findViewById(R.id.dtv_playCount)).getChildAt(1);
        int before = Integer.parseInt(count.getText().toString());

        toggle(page, 0).performClick();
        // Waits until both the page's indicator runs and the play count has changed, since the
        // count moves only once the play is reported.
        AppHost.idleUntil(() -> animating(page.findViewById(R.id.iv_playStatus)) && !count.getText().toString().equals("" + before));
        assertEquals(first, playing());
        assertTrue(toggle(page, 0).isChecked());
        assertEquals(String.valueOf(before + 1), count.getText().toString());
        // The market's indicator runs too, so the playing state reaches every open screen.
        assertTrue(animating(market.findViewById(R.id.iv_playStatus)));

        // Playing the second voice and then the first again leaves two playlist entries.
        toggle(page, 1).performClick();
        AppHost.idleUntil(() -> toggle(page, 1).isChecked() && second.equals(playing()));
        toggle(page, 0).performClick();
        AppHost.idleUntil(() -> toggle(page, 0).isChecked());
        assertEquals(2, PlaylistManager.getInstance().books.size());

        // With 2000 ms voices, the first one ends during this wait and the second follows it.
        AppHost.idleUntil(() -> second.equals(playing()) && toggle(page, 1).isChecked());
        assertTrue(toggle(page, 1).isChecked());
        assertFalse(toggle(page, 0).isChecked());
        assertEquals(second, playing());
    }

    @Test
    public void aVoiceWhoseStreamFailsIsSkippedForTheNextInThePlaylist() {
        FragmentHolderActivity page = openBook(0, 60000);
        Voice broken = (Voice) toggle(page, 0).getTag();
        ShadowMediaPlayer.MediaInfo failing = new ShadowMediaPlayer.MediaInfo(60000, 0);
        // The broken voice fails with an IO error one second into playing; with its 60000 ms
        // length it would not end on its own during the wait.
        failing.scheduleErrorAtOffset(1000, MediaPlayer.MEDIA_ERROR_UNKNOWN, MediaPlayer.MEDIA_ERROR_IO);
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(broken.getVoicePlayUrl()), failing);
        // Playing 0, then 1, then 0 again puts voice 1 after voice 0 in the playlist, so the
        // failure on 0 moves playback to 1.
        play(page, 0);
        play(page, 1);
        play(page, 0);
        String next = ((Voice) toggle(page, 1).getTag()).getVoiceId();
        AppHost.idleUntil(() -> next.equals(playing()) && toggle(page, 1).isChecked());
        assertEquals(next, playing());
        assertTrue(toggle(page, 1).isChecked());
    }

    private static void play(FragmentHolderActivity page, int row) {
        String voiceId = ((Voice) toggle(page, row).getTag()).getVoiceId();
        toggle(page, row).performClick();
        AppHost.idleUntil(() -> voiceId.equals(playing()) && toggle(page, row).isChecked());
    }

    private static String text(android.app.Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    @Test
    public void thePlayerScreenShowsAndControlsThePlayback() {
        // A voice of the other book plays first, which gives previous and next a different book to
        // move to.
        FragmentHolderActivity other = openBook(1, 60000);
        String otherName = text(other, R.id.tv_bookName);
        play(other, 0);
        FragmentHolderActivity page = openBook(0, 60000);
        String name = text(page, R.id.tv_bookName);
        Voice second = (Voice) toggle(page, 1).getTag();
        play(page, 1);
        // Three voices are in the playlist now, and the first book's first voice is playing.
        play(page, 0);
        Voice first = (Voice) toggle(page, 0).getTag();

        // The page's play-status indicator opens the player screen.
        page.findViewById(R.id.iv_playStatus).performClick();
        // The player's cover turns endlessly: its frames follow the looper's clock, as on a device.
        ShadowChoreographer.setPaused(true);
        PlayerActivity player = Robolectric.buildActivity(PlayerActivity.class,
                shadowOf(page).getNextStartedActivity()).setup().get();
        ImageView background = player.findViewById(R.id.iv_backgroundCover);
        // Waits for the cover, the total time and the author; 60000 ms is shown as 01:00.
        AppHost.idleUntil(() -> background.getDrawable() != null && text(player, R.id.tv_totalTime).equals("01:00")
                && !text(player, R.id.tv_authorName).isEmpty());
        assertEquals(name, text(player, R.id.v_nav_title));
        assertEquals(first.getAnchor().getNickName(), text(player, R.id.tv_anchorName));
        assertTrue(background.getDrawable() != null);
        RadioImageView playPause = player.findViewById(R.id.riv_play_pause);
        assertTrue(playPause.isChecked());

        playPause.performClick();
        AppHost.idleUntil(() -> !animating(page.findViewById(R.id.iv_playStatus)));
        assertFalse(playPause.isChecked());
        // Besides the toggle, the media player of the presenter's service must have stopped
        // playing.
        assertFalse(player.presenter.service.mediaPlayer.isPlaying());
        playPause.performClick();
        AppHost.idleUntil(() -> animating(page.findViewById(R.id.iv_playStatus)));
        assertTrue(playPause.isChecked());

        SeekBar bar = player.findViewById(R.id.sb_playerProgress);
        // Calls the seek listener as if the user dragged to 30000 ms, which is shown as 00:30.
        shadowOf(bar).getOnSeekBarChangeListener().onProgressChanged(bar, 30000, true);
        AppHost.idleUntil(() -> text(player, R.id.tv_playTime).equals("00:30"));
        assertEquals("00:30", text(player, R.id.tv_playTime));

        player.findViewById(R.id.iv_next).performClick();
        // Next from the first voice lands on the other book's voice, and previous returns to it.
        AppHost.idleUntil(() -> otherName.equals(text(player, R.id.v_nav_title)) && playPause.isChecked());
        assertEquals(otherName, text(player, R.id.v_nav_title));
        player.findViewById(R.id.iv_previous).performClick();
        AppHost.idleUntil(() -> first.getVoiceId().equals(playing()) && playPause.isChecked()
                && name.equals(text(player, R.id.v_nav_title)));
        assertEquals(name, text(player, R.id.v_nav_title));

        player.findViewById(R.id.iv_showPlayList).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        PopupWindow window = shadowOf(player.getApplication()).getLatestPopupWindow();
        View popup = window.getContentView();
        RecyclerView rows = popup.findViewById(R.id.rv_playlist);
        // Three rows, one per played voice, and the title repeats that count.
        AppHost.idleUntil(() -> rows.getChildCount() == 3);
        assertTrue(window.isShowing());
        assertEquals("播放列表（3）", ((TextView) popup.findViewById(R.id.tv_playlistTitle)).getText().toString());
        // Clicking row 1 plays the first book's second voice, which shows in the anchor name
        // changing.
        rows.getChildAt(1).performClick();
        AppHost.idleUntil(() -> second.getVoiceId().equals(playing())
                && second.getAnchor().getNickName().equals(text(player, R.id.tv_anchorName)));
        assertEquals(second.getAnchor().getNickName(), text(player, R.id.tv_anchorName));
        // Deleting row 0 leaves two entries; the empty-list button then clears everything except
        // the playing voice, which stays as the only row.
        rows.getChildAt(0).findViewById(R.id.iv_delete).performClick();
        AppHost.idleUntil(() -> rows.getChildCount() == 2);
        assertEquals(2, rows.getAdapter().getItemCount());
        assertEquals(2, PlaylistManager.getInstance().books.size());
        popup.findViewById(R.id.tv_emptyList).performClick();
        AppHost.idleUntil(() -> rows.getChildCount() == 1);
        assertEquals(1, rows.getAdapter().getItemCount());
        assertEquals(second.getVoiceId(), PlaylistManager.getInstance().books.getByIndex(0).voiceId);
    }

    @Test
    public void aTopicBooksPlayTogglePlaysItsPrimaryVoice() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView topics = main.findViewById(R.id.recyclerview_pager);
        // The main screen's topic pager loads asynchronously; its first topic opens
        // TopicDetailActivity.
        AppHost.idleUntil(() -> topics.getChildCount() > 0);
        topics.getChildAt(0).performClick();
        TopicDetailActivity detail = Robolectric.buildActivity(TopicDetailActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        AppHost.idleUntil(() -> detail.findViewById(R.id.books_recyclerview) != null); // added with the loaded detail
        RecyclerView books = detail.findViewById(R.id.books_recyclerview);
        AppHost.idleUntil(() -> books.getChildCount() > 0);
        // The toggle on a topic's book plays that book's primary voice, so only its URL needs
        // media info.
        Voice primary = ((Book) ((BookAdapter) books.getAdapter()).getItem(0)).getPrimaryVoice();
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(primary.getVoicePlayUrl()),
                new ShadowMediaPlayer.MediaInfo(60000, 0));

        RadioImageView play = books.getChildAt(0).findViewById(R.id.play);
        play.performClick();
        // The detail screen's own indicator runs once the voice plays.
        AppHost.idleUntil(() -> primary.getVoiceId().equals(playing()) && animating(detail.findViewById(R.id.toplay)));
        assertEquals(primary.getVoiceId(), playing());
        assertTrue(((RadioImageView) books.getChildAt(0).findViewById(R.id.play)).isChecked());
    }

    @Test
    public void aDownloadedVoicePlaysFromItsFile() throws Exception {
        FragmentHolderActivity page = openBook(1, 60000);
        Voice voice = (Voice) toggle(page, 0).getTag();
        ((RecyclerView) page.findViewById(R.id.rv_voiceList)).getChildAt(0).findViewById(R.id.riv_download).performClick();
        VoiceDownloadManager downloads = VoiceDownloadManager.getInstance(page);
        // Waits for the download task to exist and reach status 16, after which its file must
        // exist on disk.
        AppHost.idleUntil(() -> downloads.findTaskById(voice.getVoiceId()) != null
                && downloads.findTaskById(voice.getVoiceId()).status == 16);
        File file = new File(downloads.findTaskById(voice.getVoiceId()).filePath);
        assertTrue(file.exists());
        // The device is offline now: only the file can play.
        ShadowMediaPlayer.addException(DataSource.toDataSource(voice.getVoicePlayUrl()), new IOException("offline"));
        // The local file has media info of its own while the stream URL throws, so a play that
        // succeeds can only come from the file.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(page, Uri.fromFile(file)), new ShadowMediaPlayer.MediaInfo(60000, 0));
        play(page, 0);
        assertEquals(voice.getVoiceId(), playing());
    }
}
