/*
 * Owns one native detector object by handle: created in the constructor, given both model files by
 * LoadModel, run by ProcessFrame and freed once by Release. Synchronized methods keep calls on one
 * instance from overlapping a release.
 */
package com.welnotec.videoprocessor;

import com.welnotec.MMFrame;
import com.welnotec.ReadFile2Bytes;

/**
 * The face detector/tracker: finds faces in a frame and gives each face's landmarks and head
 * angles. Java side of the native engine.
 */
public class VideoProcessor {
    private long mOBJPtr;
    private boolean inited;

    public VideoProcessor() {
        mOBJPtr = VideoProcessorJni.nativeCreate();
    }

    /** Loads the detector and alignment models; false when a file cannot be read. */
    public synchronized boolean LoadModel(String detectorPath, String alignmentPath) {
        if (mOBJPtr == 0) {
            return false;
        }
        byte[] detector = ReadFile2Bytes.StringPath2Bytes(detectorPath);
        // Both files are read before either is checked; either being null fails the load and
        // leaves inited as it was.
        byte[] alignment = ReadFile2Bytes.StringPath2Bytes(alignmentPath);
        if (detector == null || alignment == null) {
            return false;
        }
        inited = VideoProcessorJni.nativeLoadModel(mOBJPtr, detector, alignment);
        return inited;
    }

    /** Fills info with the faces of the frame; false when the frame could not be processed. */
    public synchronized boolean ProcessFrame(MMFrame frame, VideoParams params, VideoInfo info) {
        // The guard needs only a live handle, a frame with pixel bytes and an info to fill; inited
        // and params are not checked here.
        if (mOBJPtr == 0 || frame == null || frame.data_ptr_ == null || info == null) {
            return false;
        }
        return VideoProcessorJni.nativeProcessFrame(mOBJPtr, frame, params, info);
    }

    public synchronized void Release() {
        if (mOBJPtr != 0) {
            VideoProcessorJni.nativeRelease(mOBJPtr);
            // Zeroing makes a second Release a no-op and later calls return false.
            mOBJPtr = 0;
        }
        inited = false;
    }
}
