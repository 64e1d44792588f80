/*
 * Detects MIUI by reading a system property through the hidden SystemProperties class by
 * reflection, and holds a shared notch-state number.
 */
package app.common;

import android.text.TextUtils;

import java.lang.reflect.Method;

/**
 * MIUI detection, and the cached notch state NotchDetector fills in (below 0: not yet read,
 * 1: notch, 0: none).
 */
public final class MiuiUtils {

    public static int notchState = -1;

    private MiuiUtils() {
    }

    /** MIUI sets ro.miui.ui.version.name (e.g. "V12"); other systems leave it empty. */
    public static boolean isMiui() {
        try {
            // Reflection is needed because SystemProperties isn't public API; any failure, such as
            // a missing class or method, counts as not MIUI.
            Method get = Class.forName("android.os.SystemProperties").getDeclaredMethod("get", String.class);
            return !TextUtils.isEmpty((String) get.invoke(null, "ro.miui.ui.version.name"));
        } catch (Exception e) {
            return false;
        }
    }
}
