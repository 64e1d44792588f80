/*
 * Stand-in for ML Kit's barcode result (com.google.mlkit.vision.barcode.common.Barcode; ML Kit needs
 * Google Play services, which this JVM does not have): the decoded text and its format.
 */
package com.google.mlkit.vision.barcode.common;

public class Barcode {

    public static final int FORMAT_QR_CODE = 256;

    private final int format;
    private final String rawValue;

    public Barcode(int format, String rawValue) {
        this.format = format;
        this.rawValue = rawValue;
    }

    public int getFormat() {
        return format;
    }

    public String getRawValue() {
        return rawValue;
    }
}
