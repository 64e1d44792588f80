/*
 * One static call that goes through WindowCompat's insets controller for the activity's window and
 * decor view, so icon appearance is set through the compat layer on every supported platform
 * version.
 */
package common;

import android.app.Activity;
import android.view.Window;

import androidx.core.view.WindowCompat;

/**
 * Status-bar icon style of a screen.
 */
public final class StatusBarCompat {

    private StatusBarCompat() {
    }

    /** Dark status-bar icons (for a light bar) when darkIcons is true, light icons otherwise. */
    public static void setDarkIcons(Activity activity, boolean darkIcons) {
        Window window = activity.getWindow();
        WindowCompat.getInsetsController(window, window.getDecorView()).setAppearanceLightStatusBars(darkIcons);
    }
}
