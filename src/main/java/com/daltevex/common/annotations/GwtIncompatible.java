package com.daltevex.common.annotations;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks code that a GWT (JavaScript) build of the shared classes leaves out.
 */
@Retention(RetentionPolicy.CLASS)
@Target({ElementType.TYPE, ElementType.METHOD, ElementType.CONSTRUCTOR, ElementType.FIELD})
@Documented
public @interface GwtIncompatible {
    // Free text, empty by default. With CLASS retention the mark is kept in class files but cannot
    // be read through reflection at runtime.
    String value() default "";
}
