/*
 * Closure that SingleClickAspect runs on proceed: it calls
 * PermissionsAspect.showPermissionDialogBody with the five values in state, read by position 0 to
 * 4 in the order showPermissionDialog packs them, and returns null.
 */
package com.pelrotia.framework.aop;

import android.app.Activity;

import java.lang.reflect.Method;
import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class ShowPermissionDialogClosure extends AroundClosure {

    public ShowPermissionDialogClosure(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        PermissionsAspect.showPermissionDialogBody((ProceedingJoinPoint) state[0], (Activity) state[1], (List) state[2], (Method) state[3], (JoinPoint) state[4]);
        return null;
    }
}
