/*
 * Stand-in for Huawei HMS base's SystemUtils (com.huawei.hms:base, served only by Huawei's own
 * repository): answers from the running device's android.os.Build, as on any phone that is not a
 * Huawei one.
 */
package com.huawei.hms.android;

import android.os.Build;

public final class SystemUtils {

    private SystemUtils() {
    }

    /** The device maker, lower-cased ("" when the system does not say). */
    public static String getManufacturer() {
        return Build.MANUFACTURER == null ? "" : Build.MANUFACTURER.toLowerCase(java.util.Locale.ROOT);
    }
}
