/*
 * Robolectric tests of start-up. The launch screen waits, then opens the guide on a first run or
 * the main screen on later runs, and the guide's last page opens the main screen. A denied storage
 * permission brings a dialog that leads to settings or out of the app. The bottom tabs and the
 * shelf intent decide which fragment shows.
 */
package com.garrorex.yueya;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.garrorex.yueya.shelf.ShelfFragment;
import com.garrorex.yueya.topic.today.TopicTodayFragment;
import com.garrorex.yueya.user.UserFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import kale.bottomtab.view.BottomTabGroup;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void bindServices() {
        AppHost.bindServices();
    }

    @After
    public void leave() {
        AppHost.cancelRequests(); // a topic load that fails late reaches no later test
    }

    private Intent launchAndWait() {
        // With storage granted up front, the launch screen goes on without a permission dialog.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        LaunchActivity launch = Robolectric.buildActivity(LaunchActivity.class,
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup().get();
        // getNextStartedActivity removes the intent it returns, so null here means nothing was
        // started during setup.
        assertEquals(null, shadowOf(launch).getNextStartedActivity());
        // After two seconds of looper time the launch screen has finished and queued its next
        // activity.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
        assertTrue(launch.isFinishing());
        return shadowOf(launch).getNextStartedActivity();
    }

    @Test
    public void firstRunShowsTheGuideWhoseLastPageOpensTheMainScreen() {
        Intent next = launchAndWait();
        // With no stored versionCode preference, the launch counts as a first run.
        assertEquals(GuideActivity.class.getName(), next.getComponent().getClassName());

        GuideActivity guide = Robolectric.buildActivity(GuideActivity.class, next).setup().get();
        guide.pager.scrollToPosition(3);
        // Idling lets the scroll lay out, so findViewHolderForAdapterPosition(3) finds a holder.
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView.ViewHolder last = guide.pager.findViewHolderForAdapterPosition(3);
        View go = last.itemView.findViewById(R.id.guide_go_img);
        assertEquals(View.VISIBLE, go.getVisibility());
        go.performClick();
        assertEquals(MainActivity.class.getName(),
                shadowOf(guide).getNextStartedActivity().getComponent().getClassName());
        assertTrue(guide.isFinishing());
    }

    @Test
    public void laterRunsOpenTheMainScreenOnTheTopicTab() {
        // Storing versionCode "2" before the launch makes this a later run.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString("versionCode", "2").apply();
        Intent next = launchAndWait();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // the main screen starts a fresh task, so back from it leaves the app
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, next.getFlags());

        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.content) instanceof TopicTodayFragment);
    }

    @Test
    public void deniedStoragePermissionAsksToCancelOrOpenSettings() {
        // Nothing is granted here, so setup requests the permission, which Robolectric records as
        // a REQUEST_PERMISSIONS activity.
        ActivityController<LaunchActivity> controller = Robolectric.buildActivity(LaunchActivity.class).setup();
        LaunchActivity launch = controller.get();
        // The denial is delivered by hand, since nothing answers the request in a test.
        launch.onRequestPermissionsResult(0, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                new int[]{PackageManager.PERMISSION_DENIED});
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // The request intent is taken off the queue here, so the next read returns the settings
        // intent.
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", shadowOf(launch).getNextStartedActivity().getAction());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent settings = shadowOf(launch).getNextStartedActivity(); // this app's own page, where the permission is granted
        assertEquals("android.settings.APPLICATION_DETAILS_SETTINGS", settings.getAction());
        assertEquals("package:com.garrorex.yueya", settings.getDataString());
        assertTrue(launch.returnedFromSettings);

        // Empty result arrays still lead to a dialog, and its negative button finishes the launch
        // screen.
        launch.onRequestPermissionsResult(0, new String[0], new int[0]);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(launch.isFinishing());
    }

    @Test
    public void bottomTabsSwitchFragmentsAndTheShelfIntentSelectsTheShelf() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        BottomTabGroup tabs = main.findViewById(R.id.btg_toolbar);

        // Each tab click is followed by an idle so that the fragment change commits before the
        // check.
        main.findViewById(R.id.tab_user).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertVisible(main, UserFragment.class);

        main.findViewById(R.id.tab_topic).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertVisible(main, TopicTodayFragment.class);

        // openShelfTab starts an intent, and newIntent delivers it to this same MainActivity
        // instead of building another one.
        Navigator.openShelfTab(main);
        controller.newIntent(shadowOf(main).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idle();
        assertVisible(main, ShelfFragment.class);
        // The shelf tab itself must show as checked, as well as its fragment.
        assertTrue(((android.widget.Checkable) main.findViewById(R.id.tab_shelf)).isChecked());
        assertNotNull(tabs);
    }

    private static void assertVisible(MainActivity main, Class<?> type) {
        // Exactly one fragment may be unhidden, and it must be of the given type.
        int shown = 0;
        for (android.support.v4.app.Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (!f.isHidden()) {
                assertTrue(type.isInstance(f));
                shown++;
            }
        }
        assertEquals(1, shown);
    }
}
