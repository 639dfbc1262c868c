// Stand-in for xUtils3's org.xutils.view.annotation.Event: a method that x.view().inject(...)
// registers, through a listener of the given type, on every view with one of the given ids.
package org.xutils.view.annotation;

import android.view.View;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * This lacks xUtils3's setter, method and parentId attributes.
 */
@Target(ElementType.METHOD)
@Retention(RetentionPolicy.RUNTIME)
public @interface Event {
    /** View ids. */
    int[] value();

    /** Listener interface; the view's setter is "set" + its simple name. */
    Class<?> type() default View.OnClickListener.class;
}
