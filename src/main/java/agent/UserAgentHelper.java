package agent;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Build;

import com.mm.mmutil.app.AppContext;

/**
 * The User-Agent the app's HTTP requests carry: the package, its version and the device.
 */
public final class UserAgentHelper {
    private static String userAgent;

    private UserAgentHelper() {
    }

    public static String getUserAgent() {
        if (userAgent == null) {
            String version = "";
            Context context = AppContext.getContext();
            String pkg = context != null ? context.getPackageName() : "com.pelrotia.avatar";
            try {
                PackageInfo info = context.getPackageManager().getPackageInfo(pkg, 0);
                version = info.versionName == null ? "" : info.versionName;
            } catch (Exception ignored) {
            }
            userAgent = pkg + "/" + version + " (Android " + Build.VERSION.RELEASE + "; "
                    + Build.MANUFACTURER + " " + Build.MODEL + ")";
        }
        return userAgent;
    }
}
