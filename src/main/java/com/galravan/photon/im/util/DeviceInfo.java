/*
 * Reads the OS release string and the device model from Android's Build constants, which stay
 * fixed for the life of the process.
 */
package com.galravan.photon.im.util;

import android.os.Build;

/**
 * The device as the trace spans name it.
 */
public final class DeviceInfo {
    private DeviceInfo() {
    }

    public static String getSystemVersion() {
        return Build.VERSION.RELEASE;
    }

    public static String getDeviceModel() {
        return Build.MODEL;
    }
}
