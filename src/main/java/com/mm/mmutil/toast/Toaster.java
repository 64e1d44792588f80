/*
 * Shows a text toast built on the application context. The static show moves to the main thread
 * through MomoMainThreadExecutor when it is called elsewhere, and each call uses a fresh Toaster.
 * On an instance, call makeNewToast or showMsg before setGravity, since toast starts null.
 */
package com.mm.mmutil.toast;

import android.os.Looper;
import android.widget.Toast;

import com.mm.mmutil.app.AppContext;
import com.mm.mmutil.task.MomoMainThreadExecutor;

/**
 * Shows toasts on the application context. The static show() may be called from any thread; the
 * toast is shown on the main thread.
 */
public class Toaster {

    protected Toast toast;

    public static void show(CharSequence msg) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            new Toaster().showMsg(msg, true, Toast.LENGTH_SHORT);
        } else {
            MomoMainThreadExecutor.post(() -> new Toaster().showMsg(msg, true, Toast.LENGTH_SHORT));
        }
    }

    public void makeNewToast() {
        // AppContext's context must be set before this is called.
        toast = Toast.makeText(AppContext.getContext(), "", Toast.LENGTH_SHORT);
    }

    public void setGravity(int gravity, int xOffset, int yOffset) {
        toast.setGravity(gravity, xOffset, yOffset);
    }

    /**
     * Shows msg for duration; appearanceLess builds a fresh toast instead of reusing the current one.
     */
    public void showMsg(CharSequence msg, boolean appearanceLess, int duration) {
        // A new toast is also made when none exists yet, so showMsg works on a fresh instance
        // whatever appearanceLess says.
        if (appearanceLess || toast == null) {
            makeNewToast();
        }
        toast.setText(msg);
        toast.setDuration(duration);
        toast.show();
    }
}
