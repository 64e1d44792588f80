/*
 * Wraps a content view in a non-focusable PopupWindow anchored to the top of the activity's decor
 * view. It schedules its own dismissal on a main-thread Handler. Values are copied from a
 * PushBubbleBuilder at construction. show creates the popup and may be called again, while dismiss
 * cancels the pending timer and closes the popup.
 */
package com.pelrotia.framework.ui.pushbubble;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

/**
 * A view shown at the top of an activity's window, like an in-app push: it stays for
 * {@code duration} ms (Integer.MAX_VALUE: until dismissed) and goes away when tapped.
 */
public class SimplePushBubble {

    public final Activity activity;
    public final View contentView;
    public final String tag;
    public final int duration;
    public PopupWindow popupWindow;

    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * A single Runnable instance, so removeCallbacks in dismiss cancels the exact task that show
     * posted.
     */
    private final Runnable dismissTask = this::dismiss;

    public SimplePushBubble(PushBubbleBuilder builder) {
        this.activity = builder.activity;
        this.contentView = builder.contentView;
        this.tag = builder.tag;
        this.duration = builder.duration;
    }

    /** Shows the bubble; false when the activity is gone or has no window yet. */
    public boolean show() {
        if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
            return false;
        }
        View anchor = activity.getWindow().getDecorView();
        // A decor view without a window token is not attached yet, and PopupWindow needs that
        // token to show.
        if (anchor.getWindowToken() == null) {
            return false;
        }
        // A view can have only one parent, so contentView is taken from any earlier one before the
        // popup adopts it.
        if (contentView.getParent() instanceof ViewGroup) {
            ((ViewGroup) contentView.getParent()).removeView(contentView);
        }
        popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, false);
        popupWindow.setAnimationStyle(android.R.style.Animation_Toast);
        // The click listener is set on each show, so a tap dismisses the popup this object
        // currently holds.
        contentView.setOnClickListener(v -> dismiss());
        popupWindow.showAtLocation(anchor, Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 0);
        if (duration != Integer.MAX_VALUE) {
            handler.postDelayed(dismissTask, duration);
        }
        return true;
    }

    public boolean isShowing() {
        return popupWindow != null && popupWindow.isShowing();
    }

    public void dismiss() {
        handler.removeCallbacks(dismissTask);
        if (popupWindow != null && popupWindow.isShowing()) {
            try {
                popupWindow.dismiss();
            } catch (IllegalArgumentException ignore) {
                // the window went away with its activity
            }
        }
    }

    public static class PushBubbleBuilder {
        public final Activity activity;
        public final View contentView;
        public String tag;
        /** Milliseconds on screen. */
        public int duration = 3000;

        public PushBubbleBuilder(Activity activity, View contentView) {
            this.activity = activity;
            this.contentView = contentView;
        }
    }
}
