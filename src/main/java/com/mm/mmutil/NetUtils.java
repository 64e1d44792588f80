/*
 * Reports whether the active network is connected, using the context held by AppContext, which
 * must be set first.
 */
package com.mm.mmutil;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.mm.mmutil.app.AppContext;

public class NetUtils {

    /**
     * True when the device has a connected network.
     */
    public static boolean isNetworkAvailable() {
        ConnectivityManager manager = (ConnectivityManager) AppContext.getContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // Without a connectivity service the device counts as offline rather than the call
        // failing.
        if (manager == null) {
            return false;
        }
        NetworkInfo info = manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
