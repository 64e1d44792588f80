/*
 * Carries an Aztec detection: the sampled bit matrix and points in the base class, plus whether
 * the symbol is compact and its data block and layer counts.
 */
package app.scan.aztec;

import barcodecommon.BitMatrix;
import barcodecommon.DetectorResult;

import barcode.Point2;

public final class AztecDetectorResult extends DetectorResult {
    public final boolean compact;
    public final int dataBlockCount;
    public final int layerCount;

    public AztecDetectorResult(BitMatrix bitMatrix, Point2[] resultPoints, boolean compact, int dataBlockCount, int layerCount) {
        super(bitMatrix, resultPoints, 0);
        this.compact = compact;
        this.dataBlockCount = dataBlockCount;
        this.layerCount = layerCount;
    }
}
