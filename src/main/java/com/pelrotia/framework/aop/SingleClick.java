/*
 * Marks a method for SingleClickAspect; value() is its repeat-drop window in milliseconds, 400 by
 * default.
 */
package com.pelrotia.framework.aop;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * <pre>
 *     desc   : 防止快速点击注解类
 * </pre>
 */
@Target(ElementType.METHOD)
@Retention(RetentionPolicy.RUNTIME)
public @interface SingleClick {
    long value() default 400L;
}
