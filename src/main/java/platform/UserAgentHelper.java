package platform;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Build;

import com.mm.mmutil.app.AppContext;

/**
 * The User-Agent the app sends with its HTTP requests and hands to web pages: app name and
 * version, then the Android release and the device model.
 */
public final class UserAgentHelper {

    private static String userAgent;

    private UserAgentHelper() {
    }

    public static synchronized String getUserAgent() {
        if (userAgent == null) {
            String version = "0";
            Context context = AppContext.getContext();
            if (context != null) {
                try {
                    PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
                    if (info.versionName != null) {
                        version = info.versionName;
                    }
                } catch (Exception ignored) {
                    // An unknown package keeps version "0".
                }
            }
            userAgent = "AvatarApp/" + version + " Android/" + Build.VERSION.RELEASE
                    + " (" + Build.MANUFACTURER + " " + Build.MODEL + ")";
        }
        return userAgent;
    }

    public static String userAgent() {
        return getUserAgent();
    }
}
