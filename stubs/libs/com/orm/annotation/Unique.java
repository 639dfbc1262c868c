// Stand-in for Sugar ORM's com.orm.annotation.Unique: marks a UNIQUE column;
// saving a row with an existing value replaces that row.
package com.orm.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.FIELD)
@Retention(RetentionPolicy.RUNTIME)
public @interface Unique {
}
