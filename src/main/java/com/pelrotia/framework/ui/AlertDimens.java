/*
 * Density-based pixel constants for dialogs, fixed when the class first loads.
 */
package com.pelrotia.framework.ui;

import android.content.res.Resources;

/**
 * Pixel sizes of the Alerts dialog, computed once from the screen density.
 */
public final class AlertDimens {
    /** 1 dp in pixels. */
    public static final int baseDimen;
    /** Content margins used when the dialog has no title. */
    public static final int contentTopMargin;
    public static final int contentBottomMargin;
    /** Gap between each side of the screen and the dialog. */
    public static final int dialogHorizontalMargin;

    static {
        float density = Resources.getSystem().getDisplayMetrics().density;
        // At density 2.75, baseDimen rounds to 3, the 30 dp margins to 83 px (82.5 rounds up) and
        // the 40 dp margin to 110 px; below density 0.5, the max keeps baseDimen at 1.
        baseDimen = Math.max(1, Math.round(density));
        contentTopMargin = Math.round(30 * density);
        contentBottomMargin = Math.round(30 * density);
        dialogHorizontalMargin = Math.round(40 * density);
    }

    private AlertDimens() {
    }
}
