// Stand-in for xUtils3's org.xutils.x: entry point holding the application, the debug flag and
// the view injector.
package org.xutils;

import android.app.Application;

import org.xutils.view.ViewInjectorImpl;

/**
 * Only view() is offered here; xUtils3's x also has task(), http(), image() and db().
 */
public final class x {

    private static final ViewInjector VIEW_INJECTOR = new ViewInjectorImpl();

    private x() {
    }

    public static boolean isDebug() {
        return Ext.debug;
    }

    public static Application app() {
        return Ext.app;
    }

    public static ViewInjector view() {
        return VIEW_INJECTOR;
    }

    public static class Ext {
        private static boolean debug;
        private static Application app;

        private Ext() {
        }

        /** Keeps the first application it is given. */
        public static void init(Application app) {
            if (Ext.app == null) {
                Ext.app = app;
            }
        }

        public static void setDebug(boolean debug) {
            Ext.debug = debug;
        }
    }
}
