/*
 * Marks a method with the permissions it requests, kept at runtime so the names can be read by
 * reflection.
 */
package com.pelrotia.framework.aop;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 申请权限注解类，支持多权限的申请
 */
@Target(ElementType.METHOD)
@Retention(RetentionPolicy.RUNTIME)
public @interface Permissions {
    String[] value();
}
