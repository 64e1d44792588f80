/*
 * Attaches click and long-click handlers that pass the tapped view to a Callback. Each single
 * click is routed through SingleClickAspect by hand: the tap builds an AspectJ join point for the
 * listener's onClick, wraps the real work (VdsAgent tracking, then the callback) in an
 * AroundClosure, and lets the aspect decide whether to run it. Long clicks use
 * CommentLongClickListener, and handleLongClick forwards a long click and always reports it as
 * consumed.
 */
package com.pelrotia.framework.aop;

import android.view.View;

import callback.Callback;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import helper.ChannelHelper;

import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.reflect.Factory;

import app.feed2.CommentLongClickListener;

/**
 * Simple utility for click listeners; single clicks are debounced through {@link SingleClick}.
 */
public class ClickUtils {

    /**
     * Holds only static helpers and is never instantiated.
     */
    private ClickUtils() {
    }

    public static boolean handleLongClick(
            Callback<View> callback,
            View v
    ) {
        return dispatchLongClick(callback, v);
    }

    public static void clicks(List<View> views, final Callback<View> callback) {
        // If ChannelHelper.isEmpty reports the list as empty, nothing is attached.
        if (ChannelHelper.isEmpty(views)) {
            return;
        }
        for (View view : views) {
            click(view, callback);
        }
    }

    public static void click(
            View target,
            final Callback<View> callback
    ) {
        // Replaces any click listener already on the view.
        target.setOnClickListener(new View.OnClickListener() {
            @SingleClick   //方法层级埋入点 AOP实现
            @Override
            @Instrumented
            public void onClick(View view) {
                // The body runs once SingleClickAspect lets the tap through, as the woven listener's
                // did: a repeat on the same view within the annotation's window is dropped.
                View.OnClickListener listener = this;
                Factory factory = new Factory("ClickUtils.java", ClickUtils.class);
                // Describes this execution of the public onClick(View), with this listener as both
                // this and target and the tapped view as the argument.
                JoinPoint point = Factory.makeJP(factory.makeSJP(JoinPoint.METHOD_EXECUTION, factory.makeMethodSig(1,
                        "onClick", getClass(), new Class[]{View.class}, new String[]{"view"}, new Class[0], void.class), 44),
                        this, this, view);
                AroundClosure body = new AroundClosure(new Object[]{this, view, point}) {
                    @Override
                    public Object run(Object[] state) {
                        VdsAgent.onClick(listener, view);
                        dispatchClick(callback, view);
                        return null;
                    }
                };
                try {
                    // The @SingleClick annotation is read by reflection from this onClick and
                    // passed to the aspect; if the aspect does not proceed, neither the tracking
                    // nor the callback runs.
                    SingleClickAspect.aspectOf().aroundJoinPoint(body.linkClosureAndJoinPoint(69648),
                            getClass().getDeclaredMethod("onClick", View.class).getAnnotation(SingleClick.class));
                } catch (RuntimeException | Error e) {
                    // Unchecked throwables pass through unchanged; checked ones from the aspect
                    // are wrapped because onClick cannot declare them.
                    throw e;
                } catch (Throwable e) {
                    throw new IllegalStateException(e);
                }
            }
        });
    }

    public static void longClick(View v, final Callback<View> callback) {
        v.setOnLongClickListener(new CommentLongClickListener(callback, 2));
    }

    public static void longClicks(List<View> views, final Callback<View> callback) {
        if (ChannelHelper.isEmpty(views)) {
            return;
        }
        for (View view : views) {
            ClickUtils.longClick(view, callback);
        }
    }

    private static void dispatchClick(
            Callback<View> onClickCallback,
            View v
    ) {
        // A null callback leaves the tap with no action.
        if (onClickCallback != null) {
            onClickCallback.onCall(v);
        }
    }

    private static boolean dispatchLongClick(Callback callback, View view) {
        if (callback != null) {
            callback.onCall(view);
        }
        // Returns true even when the callback is null, so the long click is always consumed and no
        // click follows it.
        return true;
    }
}
