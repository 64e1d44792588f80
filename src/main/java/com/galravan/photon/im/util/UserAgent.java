/*
 * Keeps the application context and app id given at IM client start-up in volatile statics, so any
 * thread sees them once init has run. It also builds a user-agent string from the package, its
 * version name and the device's Android release and model. Before init the context is null and the
 * channel is empty.
 */
package com.galravan.photon.im.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Build;

/**
 * What the IM SDK knows of the app it runs in: the application context and the app id (channel)
 * given to PhotonIMClient.init, and the user-agent string its reports carry.
 */
public class UserAgent {
    private static volatile Context appContext;
    private static volatile String channel = "";

    public static void init(Context context, String appId) {
        // The application context is kept instead of the one passed, so an Activity given to init
        // is not held for the life of the process; the passed context is used only when it has
        // none.
        appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        channel = appId == null ? "" : appId;
    }

    public static Context getAppContext() {
        return appContext;
    }

    /** The app id of the IM service. */
    public static String getChannel() {
        return channel;
    }

    /** "<package>/<version> (Android <release>; <model>)" */
    public static String getUserAgent() {
        // The field is read once into a local so that a concurrent init cannot change it between
        // the null checks below.
        Context context = appContext;
        String pkg = context == null ? "" : context.getPackageName();
        String version = "";
        try {
            if (context != null) {
                PackageInfo info = context.getPackageManager().getPackageInfo(pkg, 0);
                version = info.versionName == null ? "" : info.versionName;
            }
        } catch (Exception e) {
            PhotonLog.logException("PIM_INFO", e);
        }
        // Before init, or when the version cannot be read, those parts are empty, giving e.g. "/
        // (Android <release>; <model>)".
        return pkg + "/" + version + " (Android " + Build.VERSION.RELEASE + "; " + Build.MODEL + ")";
    }
}
