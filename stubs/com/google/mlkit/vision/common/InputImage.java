/*
 * Stand-in for ML Kit's image holder (com.google.mlkit.vision.common.InputImage). Maven Central
 * serves ML Kit, but it runs only with Google Play services, which this JVM does not have. This one
 * holds a still bitmap and its rotation for the stand-in barcode scanner.
 */
package com.google.mlkit.vision.common;

import android.graphics.Bitmap;

public final class InputImage {

    private final Bitmap bitmap;
    private final int rotationDegrees;

    private InputImage(Bitmap bitmap, int rotationDegrees) {
        this.bitmap = bitmap;
        this.rotationDegrees = rotationDegrees;
    }

    public static InputImage fromBitmap(Bitmap bitmap, int rotationDegrees) {
        if (bitmap == null) {
            throw new NullPointerException("bitmap");
        }
        // ML Kit itself accepts only 0, 90, 180 and 270, while this check also lets through values
        // such as 360 or -90.
        if (rotationDegrees % 90 != 0) {
            throw new IllegalArgumentException("rotation must be a multiple of 90: " + rotationDegrees);
        }
        return new InputImage(bitmap, rotationDegrees);
    }

    public Bitmap getBitmapInternal() {
        return bitmap;
    }

    public int getRotationDegrees() {
        return rotationDegrees;
    }
}
