/*
 * Reads the active network from ConnectivityManager and reduces it to one label; the method never
 * throws.
 */
package com.mm.rifle;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Names the current network as "wifi", "mobile", "other" or "none".
 */
public class NetworkUtil {

    private NetworkUtil() {
    }

    public static String getNetwork(Context context) {
        try {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
            // A network that is known but not connected also counts as none.
            if (info == null || !info.isConnected()) {
                return "none";
            }
            switch (info.getType()) {
                case ConnectivityManager.TYPE_WIFI:
                // Ethernet is reported under the same label as Wi-Fi.
                case ConnectivityManager.TYPE_ETHERNET:
                    return "wifi";
                case ConnectivityManager.TYPE_MOBILE:
                    return "mobile";
                default:
                    return "other";
            }
        } catch (Throwable t) {
            // Any failure, such as a SecurityException when network state may not be read, is
            // logged and reported as no network.
            CrashLog.printErrStackTrace(t);
            return "none";
        }
    }
}
