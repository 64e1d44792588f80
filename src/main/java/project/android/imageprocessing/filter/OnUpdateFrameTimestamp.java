/*
 * Lets an object learn each frame's pts before it is drawn; the unit is whatever the caller
 * passes.
 */
package project.android.imageprocessing.filter;

/** Told the pts of the frame about to be drawn. */
public interface OnUpdateFrameTimestamp {
    void updateFrameTimestamp(long pts);
}
