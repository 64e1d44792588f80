/*
 * Wraps the base Toaster so each toast is centred, and stretches long short-duration messages.
 * getInstance builds a new instance that owns a freshly made toast. showMsg rebuilds that toast
 * first when appearanceLess is set or on API 28 and above, then sets text and duration, shows it,
 * and passes it to VdsAgent.
 */
package com.mm.mmutil.toast;

import android.os.Build;
import android.view.Gravity;
import android.widget.Toast;

import com.growingio.android.sdk.autoburry.VdsAgent;

public class MToaster extends Toaster {

    public static MToaster getInstance() {
        MToaster toaster = new MToaster();
        toaster.makeNewToast();
        return toaster;
    }

    public static MToaster getInstance(int gravity, int xOffset, int yOffset) {
        MToaster toaster = getInstance();
        toaster.setGravity(gravity, xOffset, yOffset);
        return toaster;
    }

    @Override
    public void makeNewToast() {
        super.makeNewToast();
        toast.setGravity(Gravity.CENTER, -1, 0);
    }

    @Override
    public void showMsg(CharSequence msg, boolean appearanceLess, int duration) {
        if (appearanceLess || Build.VERSION.SDK_INT >= 28) {
            makeNewToast();
        }
        toast.setText(msg);
        // More than nine characters with LENGTH_SHORT is promoted to LENGTH_LONG: a 10-character
        // message shows long, a 9-character one stays short. Null text keeps the given duration.
        if (msg != null && msg.length() > 9 && duration == Toast.LENGTH_SHORT) {
            toast.setDuration(Toast.LENGTH_LONG);
        } else {
            toast.setDuration(duration);
        }
        toast.show();
        VdsAgent.showToast(toast);
    }
}
