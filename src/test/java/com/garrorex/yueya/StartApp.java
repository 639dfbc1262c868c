/*
 * Walks the first-run path once, from launch through the guide to the main screen, and draws each
 * screen's decor view into a PNG. Native graphics mode makes the drawing produce real pixels.
 * Server is started and the services are bound before the launch.
 */
package com.garrorex.yueya;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;

import stubserver.Server;

/**
 * The start: runs the backend stand-in, launches the app as the launcher does (storage permission
 * granted), lets the splash pass, and follows the app to the screens it opens, saving a picture of
 * each under target/ and printing which activity it is. Run with {@code mvn -B test -Dtest=StartApp}.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    /**
     * Counts the pictures, so the file names run screen-1, screen-2 and on in save order.
     */
    private int shots;

    @Test
    public void start() throws IOException {
        Server.start();
        AppHost.bindServices();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);

        Activity launch = show(Robolectric.buildActivity(LaunchActivity.class,
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup().get());
        // After two seconds of looper time the launch screen has started the guide.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));

        GuideActivity guide = (GuideActivity) show(Robolectric.buildActivity(GuideActivity.class,
                shadowOf(launch).getNextStartedActivity()).setup().get());
        // The guide is shot twice: once on its first page, then on page 3 with the go button.
        guide.pager.scrollToPosition(3);
        shadowOf(Looper.getMainLooper()).idle();
        show(guide);
        guide.pager.findViewHolderForAdapterPosition(3).itemView.findViewById(R.id.guide_go_img).performClick();

        MainActivity main = Robolectric.buildActivity(MainActivity.class,
                shadowOf(guide).getNextStartedActivity()).setup().get();
        // The condition never holds, so this runs all hundred rounds, about five seconds, letting
        // the main screen's loads arrive before its picture.
        AppHost.idleUntil(() -> false);
        show(main);
    }

    private Activity show(Activity activity) throws IOException {
        View root = activity.getWindow().getDecorView();
        // The decor view needs a nonzero laid-out size, since createBitmap throws for a width or
        // height of 0.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The fourth shot, for example, is target/screen-4-MainActivity.png; the target directory
        // must exist, or opening the stream fails.
        String file = "target/screen-" + (++shots) + "-" + activity.getClass().getSimpleName() + ".png";
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Showing " + activity.getClass().getName() + " (" + file + ")");
        return activity;
    }
}
