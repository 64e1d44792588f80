/*
 * Holds one margin, computed once at class load from the system display density; for example,
 * density 2.75 gives 16 × 2.75 = 44 pixels.
 */
package app.config;

import android.content.res.Resources;

/**
 * Layout sizes shared by the feed.
 */
public final class LayoutConfig {
    /** Margin on each side of the feed text, in pixels (16dp). */
    public static int horizontalMargin = Math.round(16 * Resources.getSystem().getDisplayMetrics().density);

    private LayoutConfig() {
    }
}
