/*
 * Takes a snapshot of one activity's display at construction: orientation, smallest width in dp,
 * and the status bar, action bar and navigation bar sizes, plus whether a navigation bar exists.
 * Bar sizes come from the platform's android dimen resources, rescaled from the system density to
 * the app's density. The navigation bar counts as shown only when the global force_fsg_nav_bar
 * setting is 0 and the real display is larger than the usable display.
 */
package app.ui.immersion;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.os.Build;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Display;

import java.lang.reflect.InvocationTargetException;

public final class ScreenMetrics {
    public final boolean portrait;
    public final float smallestWidthDp;
    public final int actionBarHeight;
    public final boolean hasNavigationBar;
    public final int navigationBarHeight;
    public final int navigationBarWidth;
    public final int statusBarHeight;

    public ScreenMetrics(Activity activity) {
        boolean portrait = false;
        // 1 is Configuration.ORIENTATION_PORTRAIT. Every other value, including undefined, counts
        // as not portrait.
        if (activity.getResources().getConfiguration().orientation == 1) {
            portrait = true;
        }
        this.portrait = portrait;
        DisplayMetrics displayMetrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getRealMetrics(displayMetrics);
        // Uses real pixels, so system bars are included. For example, 1080x2340 at density 3.0
        // gives min(360, 780) = 360.
        this.smallestWidthDp = (float) Math.min(((float) displayMetrics.widthPixels) / displayMetrics.density, ((float) displayMetrics.heightPixels) / displayMetrics.density);
        this.statusBarHeight = getSystemDimension(activity, "status_bar_height");
        TypedValue typedValue = new TypedValue();
        // The resolved attribute's data is read as a complex dimension and converted to pixels
        // with the app's display metrics.
        activity.getTheme().resolveAttribute(16843499, typedValue, true);
        this.actionBarHeight = TypedValue.complexToDimensionPixelSize(typedValue.data, activity.getResources().getDisplayMetrics());
        String str = "navigation_bar_height";
        // In landscape, the height is read from the landscape-specific resource.
        if (!portrait) {
            str = "navigation_bar_height_landscape";
        }
        // Both sizes are 0 when isNavigationBarShown is false, so hasNavigationBar is then false
        // too. A missing resource also yields 0.
        this.navigationBarHeight = isNavigationBarShown(activity) ? getSystemDimension(activity, str) : 0;
        this.navigationBarWidth = isNavigationBarShown(activity) ? getSystemDimension(activity, "navigation_bar_width") : 0;
        this.hasNavigationBar = this.navigationBarHeight > 0;
        // Vendor-specific notch probes; their results are not stored.
        int miuiNotch;
        if ("Xiaomi".equals(Build.MANUFACTURER)) {
            try {
                Class<?> systemProperties = activity.getClassLoader().loadClass("android.os.SystemProperties");
                miuiNotch = (Integer) systemProperties.getMethod("getInt", String.class, int.class).invoke(systemProperties, "ro.miui.notch", 0);
            } catch (NoSuchMethodException | IllegalAccessException | InvocationTargetException | ClassNotFoundException e) {
                miuiNotch = 0;
            }
        } else {
            miuiNotch = 0;
        }
        if (miuiNotch != 1) {
            boolean huaweiNotch = false;
            try {
                Class<?> notchSizeUtil = activity.getClassLoader().loadClass("com.huawei.android.util.HwNotchSizeUtil");
                huaweiNotch = (Boolean) notchSizeUtil.getMethod("hasNotchInScreen").invoke(notchSizeUtil);
            } catch (Exception e) {
            }
            if (!huaweiNotch && !activity.getPackageManager().hasSystemFeature("com.oppo.feature.screen.heteromorphism")) {
                try {
                    Class<?> ftFeature = activity.getClassLoader().loadClass("android.util.FtFeature");
                    ((Boolean) ftFeature.getMethod("isFeatureSupport", int.class).invoke(ftFeature, 32)).booleanValue();
                } catch (Exception e) {
                }
            }
        }
    }

    /**
     * Looks up an android dimen by name and returns its pixel size times the system density,
     * divided by the app's density, rounded. For example, 72 px with a system density of 3.0 and
     * an app density of 2.0 gives 108. Returns 0 if the name is unknown or the resource is not
     * found.
     */
    public final int getSystemDimension(Context context, String str) {
        try {
            int identifier = context.getResources().getIdentifier(str, "dimen", "android");
            // getIdentifier returns 0 for a name that does not exist, which leads to the 0 result
            // below.
            if (identifier > 0) {
                return Math.round((((float) context.getResources().getDimensionPixelSize(identifier)) * Resources.getSystem().getDisplayMetrics().density) / context.getResources().getDisplayMetrics().density);
            }
        } catch (Resources.NotFoundException e) {
        }
        return 0;
    }

    /**
     * Returns false whenever force_fsg_nav_bar is nonzero. Otherwise returns true if the real
     * display is wider or taller than the usable metrics. For example, a real height of 2340
     * against a usable height of 2214 leaves a 126 px gap, so the result is true.
     */
    @TargetApi(14)
    public final boolean isNavigationBarShown(Activity activity) {
        if (Settings.Global.getInt(activity.getContentResolver(), "force_fsg_nav_bar", 0) != 0) {
            return false;
        }
        Display defaultDisplay = activity.getWindowManager().getDefaultDisplay();
        DisplayMetrics displayMetrics = new DisplayMetrics();
        defaultDisplay.getRealMetrics(displayMetrics);
        int realHeight = displayMetrics.heightPixels;
        int realWidth = displayMetrics.widthPixels;
        DisplayMetrics displayMetrics2 = new DisplayMetrics();
        defaultDisplay.getMetrics(displayMetrics2);
        int height = displayMetrics2.heightPixels;
        int width = displayMetrics2.widthPixels;
        if (realWidth - width > 0 || realHeight - height > 0) {
            return true;
        }
        return false;
    }

    /**
     * The bar is always at the bottom in portrait. In landscape it is at the bottom only when the
     * smallest width is at least 600dp. For example, a 360dp phone in landscape gives false, so
     * the bar sits on the side.
     */
    public final boolean isNavigationAtBottom() {
        return this.smallestWidthDp >= 600.0f || this.portrait;
    }
}
