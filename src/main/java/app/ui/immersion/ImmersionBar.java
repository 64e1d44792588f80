/*
 * Per-activity holder of bar state: the window, the decor and content views, a BarConfig, the
 * cached navigation bar size and the padding last applied to the content view. Instances are
 * cached by the activity's toString in a static map, so repeated lookups for the same activity
 * return one object. NavigationBarObserver writes fresh metrics and sizes into an instance and
 * applies padding through setPadding.
 */
package app.ui.immersion;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.annotation.NonNull;
import androidx.drawerlayout.widget.DrawerLayout;

import com.pelrotia.framework.R;

import java.lang.reflect.Method;
import java.util.HashMap;

public final class ImmersionBar {
    public static final int statusBarViewId = R.id.immersion_status_bar_view;
    public static final int navigationBarViewId = R.id.immersion_navigation_bar_view;
    /**
     * Keyed by the activity's toString, the same string the constructor stores as activityName.
     */
    public static HashMap<String, ImmersionBar> cache = new HashMap<>();
    public String activityName;
    public Activity activity;
    public BarConfig barParams;
    /**
     * Zero means not yet known. NavigationBarObserver fills this from ScreenMetrics only while it
     * is zero and keeps the value afterwards; navigationBarWidth works the same way.
     */
    public int navigationBarHeight = 0;
    public NavigationBarObserver navigationBarObserver = null;
    public int navigationBarWidth = 0;
    public ViewGroup decorView;
    public boolean flagAdded = false;
    public ScreenMetrics layoutConfig;
    public ViewGroup contentView;
    public int paddingTop = 0;
    public int paddingRight = 0;
    public int paddingBottom = 0;
    public int paddingReset = 0;
    public boolean barAdjust = false;
    public Window window;
    public int statusBarAlpha = 0;

    public ImmersionBar(Activity activity) {
        new HashMap<>();
        this.activity = activity;
        this.window = activity.getWindow();
        this.activityName = activity.toString();
        this.barParams = new BarConfig();
        this.decorView = (ViewGroup) this.window.getDecorView();
        // findViewById may return null here, which is why setPadding checks contentView before
        // using it.
        this.contentView = (ViewGroup) this.decorView.findViewById(android.R.id.content);
    }

    @SuppressLint("PrivateApi")
    public final void setMiuiExtraFlag(Window window, String str, boolean z) {
        if (window != null) {
            Class cls = window.getClass();
            try {
                Class cls2 = Class.forName("android.view.MiuiWindowManager$LayoutParams");
                int i = cls2.getField(str).getInt(cls2);
                if (z) {
                    Method method = cls.getMethod("setExtraFlags", new Class[]{Integer.TYPE, Integer.TYPE});
                    method.invoke(window, new Object[]{Integer.valueOf(i), Integer.valueOf(i)});
                    return;
                }
                Method method2 = cls.getMethod("setExtraFlags", new Class[]{Integer.TYPE, Integer.TYPE});
                method2.invoke(window, new Object[]{Integer.valueOf(0), Integer.valueOf(i)});
            } catch (Exception e) {
            }
        }
    }

    /**
     * The left padding is always 0. The values are recorded and paddingReset is zeroed even when
     * there is no content view.
     */
    public final void setPadding(int top, int right, int bottom) {
        if (this.contentView != null) {
            this.contentView.setPadding(0, top, right, bottom);
        }
        this.paddingReset = 0;
        this.paddingTop = top;
        this.paddingRight = right;
        this.paddingBottom = bottom;
    }

    /**
     * Returns true if the view itself, or any direct child, has fitsSystemWindows set. Only
     * DrawerLayout children are searched deeper, recursively. A view that is not a ViewGroup is
     * judged by its own flag alone.
     */
    public static boolean hasFitsSystemWindowsView(View view) {
        if (view.getFitsSystemWindows()) {
            return true;
        }
        if (view instanceof ViewGroup) {
            ViewGroup viewGroup = (ViewGroup) view;
            for (int i = 0; i < viewGroup.getChildCount(); i++) {
                View childAt = viewGroup.getChildAt(i);
                if ((childAt instanceof DrawerLayout) && hasFitsSystemWindowsView(childAt)) {
                    return true;
                }
                if (childAt.getFitsSystemWindows()) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * On the first call for an activity, creates an instance and caches it. Later calls with the
     * same activity return that same object.
     */
    public static ImmersionBar getImmersionBar(@NonNull Activity activity) {
        ImmersionBar immersionBar = (ImmersionBar) cache.get(activity.toString());
        if (immersionBar != null) {
            return immersionBar;
        }
        immersionBar = new ImmersionBar(activity);
        cache.put(activity.toString(), immersionBar);
        return immersionBar;
    }
}
