/*
 * Builds a fresh RomInfo from android.os.Build on every call; nothing is cached.
 */
package com.talvetra.medialog.util.utilcode.util;

import android.os.Build;

import java.util.Locale;

/**
 * Which maker's Android this is: the ROM's name (the maker's name in lower case, e.g. "huawei",
 * "xiaomi", "oppo") and its version (the build's display id).
 */
public final class RomUtils {

    public static class RomInfo {
        public final String name;
        public final String version;

        RomInfo(String name, String version) {
            this.name = name;
            this.version = version;
        }

        @Override
        public String toString() {
            return "RomInfo{name=" + name + ", version=" + version + "}";
        }
    }

    private RomUtils() {
    }

    public static RomInfo getRomInfo() {
        String maker = Build.MANUFACTURER;
        // Falls back to BRAND when MANUFACTURER is null, empty or Build.UNKNOWN; if BRAND is then
        // null, the name becomes Build.UNKNOWN.
        if (maker == null || maker.isEmpty() || Build.UNKNOWN.equals(maker)) {
            maker = Build.BRAND;
        }
        // Locale.US keeps the lowercasing independent of the device language; " HUAWEI " becomes
        // "huawei".
        String name = maker == null ? Build.UNKNOWN : maker.trim().toLowerCase(Locale.US);
        return new RomInfo(name, Build.DISPLAY);
    }
}
