// Stand-in for the app maker's own (unpublished) library: app version and view id helpers.
package com.base.android.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.view.View;

import java.util.concurrent.atomic.AtomicInteger;

public final class VersionUtil {

    private static final AtomicInteger nextId = new AtomicInteger(1);

    private VersionUtil() {
    }

    /** The versionCode of the running app, or 0 when the package cannot be read. */
    public static int getVersionCode(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }

    /** A view id that clashes with no aapt-generated id (View.generateViewId before API 17). */
    public static int generateId() {
        if (Build.VERSION.SDK_INT >= 17) {
            return View.generateViewId();
        }
        while (true) {
            int result = nextId.get();
            int next = result + 1;
            if (next > 0x00FFFFFF) {
                next = 1;
            }
            if (nextId.compareAndSet(result, next)) {
                return result;
            }
        }
    }
}
