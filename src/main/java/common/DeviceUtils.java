/*
 * One static check that looks up the ActivityManager through the app-wide context and reports its
 * low-RAM flag; a missing service counts as not restricted, so callers get false.
 */
package common;

import android.app.ActivityManager;
import android.content.Context;

import com.mm.mmutil.app.AppContext;

/**
 * Device checks for start-up decisions.
 */
public final class DeviceUtils {

    private DeviceUtils() {
    }

    /**
     * Whether the system marks this as a low-RAM device, one on which background work is
     * restricted.
     */
    public static boolean isRestricted() {
        ActivityManager manager = (ActivityManager) AppContext.getContext().getSystemService(Context.ACTIVITY_SERVICE);
        return manager != null && manager.isLowRamDevice();
    }
}
