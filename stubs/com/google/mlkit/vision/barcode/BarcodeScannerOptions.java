/*
 * Stand-in for ML Kit's scanner options (com.google.mlkit.vision.barcode.BarcodeScannerOptions; ML
 * Kit needs Google Play services, which this JVM does not have): the barcode formats to look for.
 */
package com.google.mlkit.vision.barcode;

public final class BarcodeScannerOptions {

    private final int formats;

    private BarcodeScannerOptions(int formats) {
        this.formats = formats;
    }

    public int getBarcodeFormats() {
        return formats;
    }

    public static final class Builder {
        private int formats;

        public Builder setBarcodeFormats(int format, int... moreFormats) {
            int all = format;
            for (int f : moreFormats) {
                all |= f;
            }
            formats = all;
            return this;
        }

        public BarcodeScannerOptions build() {
            return new BarcodeScannerOptions(formats);
        }
    }
}
