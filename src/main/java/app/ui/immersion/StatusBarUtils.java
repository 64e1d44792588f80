/*
 * Switches status bar icons between dark and light using whatever mechanism is available, found
 * once by reflection in the static initializer. An Activity method setStatusBarDarkIcon(boolean),
 * if present, takes priority. Otherwise, if the caller allows it, the light-status-bar bit in the
 * decor view's system UI visibility is set or cleared, and the window's statusBarColor attribute
 * is reset to 0.
 */
package app.ui.immersion;

import android.app.Activity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public final class StatusBarUtils {
    public static Field statusBarColorField;
    public static Method statusBarDarkIconMethod;
    /**
     * Stays 0 when the field is absent, so OR-ing in or masking out this flag leaves the
     * visibility bits unchanged.
     */
    public static int systemUiLightFlag;

    static {
        try {
            Activity.class.getMethod("setStatusBarDarkIcon", new Class[]{Integer.TYPE});
        } catch (NoSuchMethodException e) {
        }
        try {
            statusBarDarkIconMethod = Activity.class.getMethod("setStatusBarDarkIcon", new Class[]{Boolean.TYPE});
        } catch (NoSuchMethodException e) {
        }
        try {
            statusBarColorField = WindowManager.LayoutParams.class.getField("statusBarColor");
        } catch (NoSuchFieldException e) {
        }
        try {
            systemUiLightFlag = View.class.getField("SYSTEM_UI_FLAG_LIGHT_STATUS_BAR").getInt(null);
        } catch (NoSuchFieldException | IllegalAccessException e) {
        }
    }

    /**
     * If the statusBarColor field was not found, this does nothing.
     */
    public static void resetStatusBarColor(Window window) {
        WindowManager.LayoutParams attrs = window.getAttributes();
        if (statusBarColorField != null) {
            try {
                // setAttributes is called only when the stored color is nonzero, so an
                // already-zero color causes no window update.
                if (statusBarColorField.getInt(attrs) != 0) {
                    statusBarColorField.set(attrs, Integer.valueOf(0));
                    window.setAttributes(attrs);
                }
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        }
    }

    public static void setDarkStatusIcon(Activity activity, boolean darkIcons, boolean useSystemUiFlag) {
        // When the reflected method exists, useSystemUiFlag is ignored.
        if (statusBarDarkIconMethod != null) {
            try {
                statusBarDarkIconMethod.invoke(activity, new Object[]{Boolean.valueOf(darkIcons)});
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            }
        } else if (useSystemUiFlag) {
            Window window = activity.getWindow();
            View decorView = window.getDecorView();
            int systemUiVisibility = decorView.getSystemUiVisibility();
            // Only the light-status-bar bit is touched and all other bits are kept. For example,
            // visibility V with darkIcons true becomes V | flag, and with darkIcons false it
            // becomes V with that bit cleared.
            int i = darkIcons ? systemUiLightFlag | systemUiVisibility : (~systemUiLightFlag) & systemUiVisibility;
            // setSystemUiVisibility is skipped when the bits did not change, but the color reset
            // below still runs.
            if (i != systemUiVisibility) {
                decorView.setSystemUiVisibility(i);
            }
            resetStatusBarColor(window);
        }
    }
}
