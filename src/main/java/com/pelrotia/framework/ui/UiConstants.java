/*
 * Holds three int constants for the login screens, two of them angles in degrees: 0 and 360 span
 * one full turn.
 */
package com.pelrotia.framework.ui;

/**
 * Values shared by the login screens.
 */
public final class UiConstants {
    /** Corner radius given to avatar loads before the real avatar arrives: none. */
    public static final int defaultPlaceholder = 0;
    /** Angle of the face-capture progress ring when the face is not held still. */
    public static final int progressStart = 0;
    /** Angle of the face-capture progress ring once it is full. */
    public static final int progressEnd = 360;

    private UiConstants() {
    }
}
