/*
 * Tracks whether MAC reading is allowed and reports the code boot event to RifleApi at most once
 * per process, the first time reading becomes allowed; getIMEI always returns a fixed placeholder
 * string.
 */
package com.mm.rifle;

import android.content.Context;

class MacAddressHelper {

    public static final String DEFAULT_MAC_ADDRESS = "rifle_default_address";
    public static boolean canReadMacAddress = false;
    public static boolean hasReportCodeBoot = false;

    public static boolean canReadMacAddress() {
        return canReadMacAddress;
    }

    /**
     * Acts only on a real change. Switching to true triggers the one-time report, and switching
     * back to false does not reset hasReportCodeBoot.
     */
    public static void setCanReadMacAddress(boolean can) {
        if (can == canReadMacAddress) {
            return;
        }
        canReadMacAddress = can;
        if (canReadMacAddress) {
            tryReportCodeBoot();
        }
    }

    public static void tryReportCodeBoot() {
        if (canReadMacAddress && !hasReportCodeBoot) {
            CrashLog.i("reportCodeBoot");
            RifleApi.reportCodeBoot();
            hasReportCodeBoot = true;
        }
    }

    /**
     * Ignores the context and always returns DEFAULT_MAC_ADDRESS.
     */
    public static String getIMEI(Context context) {
        CrashLog.i("read default imei");
        return DEFAULT_MAC_ADDRESS;
    }

}
