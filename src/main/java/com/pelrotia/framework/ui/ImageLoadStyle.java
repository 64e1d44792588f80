/*
 * Holds the single style constant STANDARD, equal to 0; the private constructor prevents
 * instances.
 */
package com.pelrotia.framework.ui;

/**
 * Load styles passed in the corner radius slot of ImageView.load: STANDARD is square corners.
 */
public final class ImageLoadStyle {
    public static final int STANDARD = 0;

    private ImageLoadStyle() {
    }
}
