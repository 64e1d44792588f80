/*
 * Plain holder passed whole to the engines; nothing here derives the size fields from data_ptr_,
 * so callers must set them.
 */
package com.welnotec;

/** One image handed to a CV engine: the pixel bytes and how to read them. */
public class MMFrame {
    public byte[] data_ptr_;
    public int width_;
    public int height_;
    public int data_len_;
    /** Bytes per row of the first plane. */
    public int step_;
    /** An android.graphics.ImageFormat value (NV21, ...). */
    public int format_;
}
