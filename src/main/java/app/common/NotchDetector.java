/*
 * Reports whether the screen has a notch by asking the maker's own API, chosen by
 * Build.MANUFACTURER, with MIUI detected through MiuiUtils. Vivo and Huawei are queried by
 * reflection on system classes, and Oppo through a package manager feature. MIUI is checked
 * through the ro.miui.notch system property, whose answer is cached in MiuiUtils.notchState. Other
 * devices and reflection errors on Vivo or Huawei give false.
 */
package app.common;

import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;

import com.galravan.mdlog.MDLog;
import com.mm.mmutil.app.AppContext;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.lang.reflect.Method;
import java.util.Properties;

/**
 * 刘海屏检测
 *
 */
public final class NotchDetector {

    public static boolean isNotchScreen() {
        // vivo
        if (Build.MANUFACTURER.equalsIgnoreCase("vivo")) {
            // Stays false when the class or method is missing on this device, which ends in the
            // catch.
            boolean isFt = false;
            try {
                Class<?> ftFeature = Class.forName("android.util.FtFeature");
                Method method =
                        ftFeature.getMethod("isFeatureSupport", new Class[] {Integer.TYPE});
                if (method != null) {
                    Boolean invokeResult =
                            (Boolean) method.invoke(ftFeature, new Object[] {Integer.valueOf(32)});
                    if (invokeResult != null) {
                        isFt = invokeResult;
                    }
                }
            } catch (Exception e) {
                return isFt;
            }
            return isFt;
            // 华为
        } else if (Build.MANUFACTURER.equalsIgnoreCase("huawei")) {
            boolean isHw = false;
            try {
                Class<?> hwNotchSizeUtilCls = Class.forName("com.huawei.android.util.HwNotchSizeUtil");
                // A null result would throw on unboxing; the Throwable catch then leaves false.
                isHw = (Boolean) hwNotchSizeUtilCls.getMethod("hasNotchInScreen").invoke(hwNotchSizeUtilCls);
            } catch (Throwable th) {
            }
            return isHw;
            // oppo
        } else if (Build.MANUFACTURER.equalsIgnoreCase("oppo")) {
            return AppContext.getContext().getPackageManager().hasSystemFeature("com.oppo.feature.screen.heteromorphism");
            // miui
        } else if (MiuiUtils.isMiui()) {
            // The code below sets this to 0 or 1, so a non-negative value reuses an earlier answer
            // without another lookup.
            if (MiuiUtils.notchState >= 0) {
                return MiuiUtils.notchState == 1;
            }
            Properties miuiProp = new Properties();
            String notchStateStr = null;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                try {
                    Method get = Class.forName("android.os.SystemProperties").getDeclaredMethod("get", String.class);
                    // miuiProp is still empty here, so this yields null and the reflected
                    // SystemProperties.get supplies the value.
                    notchStateStr = miuiProp.getProperty("ro.miui.notch");
                    if (notchStateStr == null) {
                        try {
                            notchStateStr = (String) get.invoke(null, "ro.miui.notch");
                        } catch (Exception e) {
                        }
                    }
                    if (notchStateStr != null) {
                        notchStateStr = notchStateStr.toLowerCase();
                    }
                } catch (Exception e2) {
                    MDLog.printErrStackTrace("common-util", e2);
                }
            } else {
                //Android 8 以前
                try {
                    // Before Android 8 the property is read directly from build.prop in the system
                    // root directory.
                    miuiProp.load(new FileInputStream(new File(Environment.getRootDirectory(), "build.prop")));
                    notchStateStr = miuiProp.getProperty("ro.miui.notch", null);
                } catch (IOException e3) {
                    MDLog.printErrStackTrace("common-util", e3);
                }
            }
            // Only the exact string "1" counts as a notch. A missing, empty or other value caches
            // 0, so later calls skip the lookup.
            if (!TextUtils.isEmpty(notchStateStr) && "1".equals(notchStateStr)) {
                MiuiUtils.notchState = 1;
            } else {
                MiuiUtils.notchState = 0;
            }
            return MiuiUtils.notchState == 1;
        } else {
            return false;
        }
    }
}
