package com.pelrotia.framework.aop;

import android.view.View;

import callback.Callback;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import helper.ChannelHelper;

import java.util.List;

import app.feed2.CommentLongClickListener;

/**
 * Simple utility for click listeners; single clicks are debounced through {@link SingleClick}.
 */
public class ClickUtils {

    private ClickUtils() {
    }

    public static boolean handleLongClick(
            Callback<View> callback,
            View v
    ) {
        return dispatchLongClick(callback, v);
    }

    public static void clicks(List<View> views, final Callback<View> callback) {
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
        target.setOnClickListener(new View.OnClickListener() {
            @SingleClick   //方法层级埋入点 AOP实现
            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                dispatchClick(callback, view);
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
        if (onClickCallback != null) {
            onClickCallback.onCall(v);
        }
    }

    private static boolean dispatchLongClick(Callback callback, View view) {
        if (callback != null) {
            callback.onCall(view);
        }
        return true;
    }
}
