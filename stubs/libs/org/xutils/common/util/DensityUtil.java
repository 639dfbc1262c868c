// Stand-in for xUtils3's org.xutils.common.util.DensityUtil.
package org.xutils.common.util;

import android.app.Application;
import android.content.res.Resources;

import org.xutils.x;

public final class DensityUtil {

    private DensityUtil() {
    }

    /** Display density of the application set by x.Ext.init (the system's when none is set). */
    public static float getDensity() {
        Application app = x.app();
        Resources resources = app != null ? app.getResources() : Resources.getSystem();
        return resources.getDisplayMetrics().density;
    }
}
