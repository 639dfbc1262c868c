// Stand-in for xUtils3's org.xutils.view.annotation.ContentView: names the layout that
// x.view().inject(...) sets on an activity or inflates for a fragment.
package org.xutils.view.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.TYPE)
@Retention(RetentionPolicy.RUNTIME)
public @interface ContentView {
    /** Layout resource id. */
    int value();
}
