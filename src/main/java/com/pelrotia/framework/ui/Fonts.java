/*
 * Creates the medium sans-serif typeface on the first getTypeface call and hands back that same
 * cached instance afterwards.
 */
package com.pelrotia.framework.ui;

import android.graphics.Typeface;

/**
 * Typefaces of the framework's dialogs.
 */
public final class Fonts {
    private static Typeface typeface;

    /** The medium-weight face used for dialog titles and buttons. */
    public static Typeface getTypeface() {
        if (typeface == null) {
            typeface = Typeface.create("sans-serif-medium", Typeface.NORMAL);
        }
        return typeface;
    }

    private Fonts() {
    }
}
