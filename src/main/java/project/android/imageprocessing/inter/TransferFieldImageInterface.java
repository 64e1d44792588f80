/*
 * Single-method contract for handing a stage the two bitmaps it moves between.
 */
package project.android.imageprocessing.inter;

import android.graphics.Bitmap;

/** A transition between two still images. */
public interface TransferFieldImageInterface {
    void setTransferFieldImage(Bitmap before, Bitmap after);
}
