/*
 * Reports the active network from the ConnectivityManager of the context that
 * UserAgent.getAppContext returns. isNetworkAvailable tests only whether that network is
 * connected. getNetworkType maps the network's type and mobile subtype onto one small integer
 * code.
 */
package com.galravan.photon.im.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

/**
 * The device's network as the IM SDK reports it: -1 none, 0 unknown, 1 2G, 2 3G, 3 4G, 4 wifi,
 * 5 5G (the codes ConnectReporter labels).
 */
public class NetworkMonitor {

    /**
     * Returns null when there is no context, no connectivity service or no active network. Both
     * public methods treat null as offline.
     */
    private static NetworkInfo activeNetwork() {
        Context context = UserAgent.getAppContext();
        if (context == null) {
            return null;
        }
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        return cm == null ? null : cm.getActiveNetworkInfo();
    }

    /**
     * Uses the same test that makes getNetworkType return -1, so the two methods agree on what
     * counts as offline.
     */
    public static boolean isNetworkAvailable() {
        NetworkInfo info = activeNetwork();
        return info != null && info.isConnected();
    }

    public static int getNetworkType() {
        NetworkInfo info = activeNetwork();
        if (info == null || !info.isConnected()) {
            return -1;
        }
        // Ethernet is reported with the same code 4 as wifi.
        if (info.getType() == ConnectivityManager.TYPE_WIFI || info.getType() == ConnectivityManager.TYPE_ETHERNET) {
            return 4;
        }
        // Any other non-mobile type, such as Bluetooth or VPN, gets 0.
        if (info.getType() != ConnectivityManager.TYPE_MOBILE) {
            return 0;
        }
        // Mobile subtypes map to generations. For example, HSPA gives 2 and LTE gives 3, while a
        // subtype not listed, including an unknown one, falls to the default and gives 0.
        switch (info.getSubtype()) {
            case TelephonyManager.NETWORK_TYPE_GPRS:
            case TelephonyManager.NETWORK_TYPE_EDGE:
            case TelephonyManager.NETWORK_TYPE_CDMA:
            case TelephonyManager.NETWORK_TYPE_1xRTT:
            case TelephonyManager.NETWORK_TYPE_IDEN:
                return 1;
            case TelephonyManager.NETWORK_TYPE_UMTS:
            case TelephonyManager.NETWORK_TYPE_EVDO_0:
            case TelephonyManager.NETWORK_TYPE_EVDO_A:
            case TelephonyManager.NETWORK_TYPE_HSDPA:
            case TelephonyManager.NETWORK_TYPE_HSUPA:
            case TelephonyManager.NETWORK_TYPE_HSPA:
            case TelephonyManager.NETWORK_TYPE_EVDO_B:
            case TelephonyManager.NETWORK_TYPE_EHRPD:
            case TelephonyManager.NETWORK_TYPE_HSPAP:
                return 2;
            case TelephonyManager.NETWORK_TYPE_LTE:
                return 3;
            case TelephonyManager.NETWORK_TYPE_NR:
                return 5;
            default:
                return 0;
        }
    }
}
