/*
 * Stand-in for ML Kit's scanner factory (com.google.mlkit.vision.barcode.BarcodeScanning; ML Kit
 * needs Google Play services, which this JVM does not have).
 */
package com.google.mlkit.vision.barcode;

public final class BarcodeScanning {

    private BarcodeScanning() {
    }

    public static BarcodeScanner getClient(BarcodeScannerOptions options) {
        return new BarcodeScanner(options);
    }
}
