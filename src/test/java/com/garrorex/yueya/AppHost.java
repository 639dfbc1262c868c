/*
 * Test helpers for app state that outlives a single test. bindServices makes bindService reach
 * real service instances, resetStatics clears singletons and cancelRequests empties the app's
 * Volley queue. The two idle helpers drive the main looper for touch and background work.
 * startFromSeed and leave bracket a test: one starts clean with Server restarted, the other ends
 * with no request in flight and Server stopped.
 */
package com.garrorex.yueya;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.garrorex.yueya.player.PlayerService;
import com.garrorex.yueya.player.playlist.PlaylistManager;
import com.garrorex.yueya.user.mydownlod.VoiceDownloadManager;
import com.toolkit.download.DownloadTaskStore;
import com.toolkit.download.Downloader;
import com.garrorex.yueya.user.mydownlod.VoiceDownloaderService;

import org.robolectric.Robolectric;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import stubserver.Server;

/** Does the host's part that Robolectric leaves out: binding the app's own services. */
public final class AppHost {

    private AppHost() {
    }

    public static void bindServices() {
        Application app = RuntimeEnvironment.getApplication();
        for (Class<? extends Service> type : new Class[]{PlayerService.class, VoiceDownloaderService.class}) {
            // Each service is created and its onBind binder is registered for its intent, so the
            // app's bindService calls connect to that binder.
            Service service = Robolectric.buildService(type).create().get();
            shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(new Intent(app, type),
                    new ComponentName(app, type), service.onBind(null));
        }
    }

    /** Starts a test from the stand-in's seed data, with the services bound and no singletons left over. */
    public static void startFromSeed() {
        // Statics are cleared first, and the stop before the start lets this follow a test that
        // left Server running.
        resetStatics();
        Server.stop();
        Server.start();
        bindServices();
    }

    /** Leaves no request in flight and no changed backend data to the next test. */
    public static void leave() {
        cancelRequests();
        Server.stop();
    }

    /** Cancels and stops the app's requests still in flight, so that no answer reaches the next test. */
    public static void cancelRequests() {
        try {
            // requestQueue is private to XApplication, so it is read by reflection; if the field
            // is renamed this throws IllegalStateException.
            java.lang.reflect.Field field = XApplication.class.getDeclaredField("requestQueue");
            field.setAccessible(true);
            com.android.volley.RequestQueue queue = (com.android.volley.RequestQueue) field.get(XApplication.getInstance());
            queue.cancelAll(request -> true);
            // An always-true filter cancels every queued request, and stop halts the queue's
            // dispatch threads.
            queue.stop();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Drops the singletons that outlive a test's application: the default EventBus with the
     * subscribers earlier tests left on it, the playlist and the downloader's parts.
     */
    public static void resetStatics() {
        // Once defaultInstance is null, the next EventBus.getDefault builds a fresh bus.
        ReflectionHelpers.setStaticField(org.greenrobot.eventbus.EventBus.class, "defaultInstance", null);
        for (Class<?> type : new Class[]{PlaylistManager.class, VoiceDownloadManager.class, Downloader.class,
                DownloadTaskStore.class}) {
            // Each listed class needs a static field named instance, or setStaticField fails.
            ReflectionHelpers.setStaticField(type, "instance", null);
        }
    }

    /** Presses the view as a finger does: down, held past the long-press time, then lifted. */
    public static void holdAndLift(View view) {
        long down = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 1, 1, 0));
        // Tap timeout plus long-press timeout covers a press first held back inside a scrolling
        // parent, and the extra 100 ms lets the long-press check run before the lift.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(
                ViewConfiguration.getTapTimeout() + ViewConfiguration.getLongPressTimeout() + 100));
        // Reusing the same downTime and point makes both events one gesture over the view.
        view.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 1, 1, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the condition holds or about five seconds have passed. */
    public static void idleUntil(java.util.function.BooleanSupplier condition) {
        // The condition is tested before each round, so a true one returns at once; at most 100
        // rounds of 50 ms of looper time make the five seconds.
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            try {
                // Real sleep lets work on other threads, such as network responses, finish and
                // post to the looper.
                Thread.sleep(50);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
        // A last idle runs whatever the final round posted.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
