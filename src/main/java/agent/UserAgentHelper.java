/*
 * Builds the User-Agent string once, lazily and under the class lock, and then returns the cached
 * string on every later call. The version falls back to "0" when the package lookup throws or
 * gives no versionName.
 */
package agent;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Build;

import com.mm.mmutil.app.AppContext;

/**
 * The User-Agent the app sends with its requests and hands to its web pages:
 * app name/version, then the Android release and the device model.
 */
public final class UserAgentHelper {
    private static String userAgent;

    private UserAgentHelper() {
    }

    public static synchronized String getUserAgent() {
        if (userAgent == null) {
            Context context = AppContext.getContext();
            String version = "0";
            try {
                PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
                if (info.versionName != null) {
                    version = info.versionName;
                }
            } catch (Exception ignored) {
            }
            // Release and model are read from Build only on this first build, so they stay fixed
            // for the rest of the process like the rest of the cached string.
            userAgent = "Avatar/" + version + " (Android " + Build.VERSION.RELEASE + "; " + Build.MODEL + ")";
        }
        return userAgent;
    }
}
