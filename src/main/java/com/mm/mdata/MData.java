/*
 * Derives a device id by hashing ANDROID_ID together with fixed build fields. The same device
 * gives the same id on every call as long as ANDROID_ID stays the same.
 */
package com.mm.mdata;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

/**
 * Device identity for the SDKs.
 */
public class MData {

    private MData() {
    }

    /**
     * A stable id of this device made without reading its MAC address: the MD5 (hex) of
     * ANDROID_ID and the build's hardware fields. Null when ANDROID_ID can not be read.
     */
    public static String getMmuid_withoutMacAddress(Context context) {
        try {
            String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
            if (androidId == null) {
                return null;
            }
            // The "|" separators keep neighbouring fields from running together, so that fields
            // "ab" and "c" give a different source from "a" and "bc".
            String source = androidId + "|" + Build.BOARD + "|" + Build.BRAND + "|" + Build.DEVICE
                    + "|" + Build.HARDWARE + "|" + Build.MANUFACTURER + "|" + Build.MODEL;
            byte[] digest = MessageDigest.getInstance("MD5").digest(source.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                // "%02x" over the masked byte yields two lower-case digits per byte, so the
                // 16-byte digest gives 32 characters.
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            // Any failure, including a null context, gives null, the same result as an unreadable
            // ANDROID_ID.
            return null;
        }
    }
}
