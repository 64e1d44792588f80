/*
 * Holds the single option constant ALL, equal to 0; the private constructor prevents instances.
 */
package com.pelrotia.framework.ui;

/**
 * Load options passed in the last (corner radius) slot of ImageView.load: ALL keeps the whole
 * image, uncut.
 */
public final class ImageCache {
    public static final int ALL = 0;

    private ImageCache() {
    }
}
