// Stand-in for xUtils3's org.xutils.ViewInjector: binds @ContentView, @ViewInject and @Event.
package org.xutils;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Unlike xUtils3's ViewInjector, this has no inject(View) overload.
 */
public interface ViewInjector {

    /** Sets the activity's @ContentView layout, then injects its views and events. */
    void inject(Activity activity);

    /** Injects the handler's views and events, looking the ids up under view. */
    void inject(Object handler, View view);

    /**
     * Inflates the fragment's @ContentView layout into container (not attached), injects the
     * fragment against it and returns it; null when the fragment has no @ContentView.
     */
    View inject(Object fragment, LayoutInflater inflater, ViewGroup container);
}
