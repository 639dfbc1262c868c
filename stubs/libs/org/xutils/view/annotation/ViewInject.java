// Stand-in for xUtils3's org.xutils.view.annotation.ViewInject: a field that
// x.view().inject(...) assigns the view with the given id.
package org.xutils.view.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.FIELD)
@Retention(RetentionPolicy.RUNTIME)
public @interface ViewInject {
    /** View id. */
    int value();
}
