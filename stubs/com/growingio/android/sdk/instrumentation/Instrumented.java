/*
 * Stand-in for GrowingIO's @Instrumented marker (com.growingio.android:vds-android-agent): it only
 * marks methods the GrowingIO build plugin had already hooked, and does nothing at run time.
 */
package com.growingio.android.sdk.instrumentation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.CLASS)
@Target({ElementType.METHOD, ElementType.CONSTRUCTOR})
public @interface Instrumented {
}
