/*
 * Drives the settings screen under Robolectric, reached from the user tab of a freshly started
 * app. setUp starts the app through VoiceDownloadTest and switches to the user tab. Each test then
 * opens SettingActivity by clicking the settings item and building the activity from the intent
 * that MainActivity recorded. One test checks that the wifi-only switch is stored and that, on a
 * mobile network, it blocks a voice download. The other waits for the image loader's disk cache to
 * fill, then clears it, checking the shown size, the files and the open descriptors.
 */
package com.garrorex.yueya.set;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v7.widget.RecyclerView;
import android.widget.Checkable;
import android.widget.TextView;

import com.common.lib.util.PrefsHolder;
import com.garrorex.common.util.FileUtils;
import com.garrorex.common.util.ImageLoaderHelper;
import com.garrorex.yueya.AppHost;
import com.garrorex.yueya.MainActivity;
import com.garrorex.yueya.R;
import com.garrorex.yueya.entity.voice.DownloadVoice;
import com.garrorex.yueya.user.mydownlod.VoiceDownloadTest;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.HashSet;
import java.util.Set;
import java.util.stream.Stream;

/** J41 and J42: the settings screen, opened from the "my" tab. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    /**
     * Reassigned in every setUp, so each test works on its own MainActivity.
     */
    MainActivity main;

    @Before
    public void setUp() {
        main = VoiceDownloadTest.startApp();
        main.findViewById(R.id.tab_user).performClick();
        AppHost.idleUntil(() -> true);
    }

    private SettingActivity openSettings() {
        main.findViewById(R.id.slitem_set).performClick();
        // Robolectric only records started activities, so getNextStartedActivity pops the intent
        // the click queued and setup drives it to resumed; each call needs its own click, since a
        // second pop without one finds no intent.
        return Robolectric.buildActivity(SettingActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
    }

    @Test
    public void wifiOnlyIsStoredAndKeepsDownloadsOffMobileData() {
        SettingActivity settings = openSettings();
        Checkable wifiOnly = settings.findViewById(R.id.riv_wifi);
        // The seed starts with wifi-only off, so the click below turns it on.
        assertTrue(!wifiOnly.isChecked());
        settings.findViewById(R.id.riv_wifi).performClick();
        assertTrue(PrefsHolder.getInstance(settings).getBoolean("wifi_only"));
        // A second settings screen must show the switch on, which proves the screen reads the
        // stored preference rather than a value held by the first screen.
        assertTrue(((Checkable) openSettings().findViewById(R.id.riv_wifi)).isChecked());

        // A connected TYPE_MOBILE network becomes the active one, so the download path sees no
        // wifi.
        shadowOf((ConnectivityManager) main.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(
                ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_MOBILE, 0,
                        true, NetworkInfo.State.CONNECTED));
        RecyclerView voices = VoiceDownloadTest.openBookPage(main);
        voices.getChildAt(0).findViewById(R.id.riv_download).performClick();
        assertEquals(main.getString(R.string.wifiOnlyTip), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
        // The refusal leaves the DownloadVoice table empty, so no download started behind the
        // dialog.
        assertEquals(0, DownloadVoice.listAll(DownloadVoice.class).size());
    }

    @Test
    public void clearingTheImageCacheShowsZero() {
        // "0.00B" is the text an empty cache gives, as the assertion after clearing shows, so this
        // waits for the topic tab's images to reach the disk cache.
        AppHost.idleUntil(() -> !FileUtils.getCacheSize().equals("0.00B")); // the topic tab's pictures
        // Files only, listed before the clear, so their absence can be checked after it.
        File[] cached = ImageLoaderHelper.getImageLoader().getDiskCache().getDirectory().listFiles(File::isFile);
        // Waiting until none of the files is held open keeps the later descriptor count from
        // catching the loader's own reads.
        AppHost.idleUntil(() -> openFiles(cached) == 0); // the loader has written and read them
        SettingActivity settings = openSettings();
        TextView size = settings.findViewById(R.id.cache_size);
        // Example: "512.00B", "12.34KB" and "3.00MB" match, but "0.50KB" does not, because the
        // first digit must be 1 to 9.
        assertTrue(size.getText().toString().matches("[1-9][0-9]*\\.[0-9]{2}[KM]?B"));
        assertEquals(0, openFiles(cached)); // sizing the cache leaves no cached file open

        settings.findViewById(R.id.slitem_clearcache).performClick();
        // Clearing runs behind the screen's progress dialog, so its dismissal marks the end of the
        // work.
        AppHost.idleUntil(() -> !settings.progressDialog.isShowing());
        assertEquals("0.00B", size.getText().toString());
        for (File file : cached) {
            assertTrue(!file.exists());
        }
    }

    /** How many descriptors of this process (Linux's /proc/self/fd) are open on these files. */
    private static long openFiles(File[] files) {
        // Absolute paths, because the targets that readSymbolicLink returns from /proc/self/fd are
        // absolute.
        Set<Path> paths = new HashSet<>();
        for (File file : files) {
            paths.add(file.toPath().toAbsolutePath());
        }
        try (Stream<Path> fds = Files.list(Paths.get("/proc/self/fd"))) {
            return fds.filter(fd -> {
                try {
                    // Each entry is a link to what that descriptor holds; sockets and pipes give
                    // targets that match no cache file.
                    return paths.contains(Files.readSymbolicLink(fd));
                } catch (IOException e) {
                    return false; // closed while listed
                }
            }).count();
        } catch (IOException e) {
            // Failing to list the directory, as on a host without /proc, fails the test instead of
            // counting zero.
            throw new IllegalStateException(e);
        }
    }
}
