/*
 * Static helpers around the immersion bar for one activity at a time.
 */
package statusbar;

import android.app.Activity;

import app.ui.immersion.ImmersionBar;
import app.ui.immersion.StatusBarUtils;

/**
 * The status bar look of an activity, registered in ImmersionBar's per-activity cache until the
 * activity unregisters in onDestroy.
 */
public final class ChannelHelper {

    private ChannelHelper() {
    }

    /** A light status bar (dark icons) when light is true, else light icons. */
    public static void setStatusBarLight(Activity activity, boolean light) {
        // Called only for its side effect of creating the activity's cache entry before the icons
        // are set.
        ImmersionBar.getImmersionBar(activity);
        StatusBarUtils.setDarkStatusIcon(activity, light, true);
    }

    public static void unregister(Activity activity) {
        // Keyed by activity.toString(), so only the entry of this same activity instance is
        // removed. Without this call, the entry stays in the cache.
        ImmersionBar.cache.remove(activity.toString());
    }
}
