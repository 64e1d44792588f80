/*
 * Static checks: isWindows matches os.name by lowercase prefix, and maceSyncLoading reads a
 * volatile flag any thread may set.
 */
package com.welnotec;

/** Platform facts the CV wrappers load their libraries and models by. */
public class OsUtils {
    /** Whether another path loads the (mace) models synchronously, so the wrappers must not. */
    public static volatile boolean sMaceSyncLoading = false;

    public static boolean isWindows() {
        String name = System.getProperty("os.name");
        // A missing os.name property counts as not Windows.
        return name != null && name.toLowerCase().startsWith("windows");
    }

    public static boolean maceSyncLoading() {
        return sMaceSyncLoading;
    }
}
