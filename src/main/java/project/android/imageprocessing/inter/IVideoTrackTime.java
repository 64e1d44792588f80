/*
 * Single-method contract for receiving the current frame time.
 */
package project.android.imageprocessing.inter;

/** A filter that follows the timestamp of the frame being drawn (milliseconds). */
public interface IVideoTrackTime {
    void setTimeStamp(long timeStamp);
}
