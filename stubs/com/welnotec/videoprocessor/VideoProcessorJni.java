package com.welnotec.videoprocessor;

import com.welnotec.MMFrame;

import java.util.concurrent.atomic.AtomicLong;

/**
 * Stands in for the native face detector/tracker library (mmcv/MNN), which cannot be had here.
 * Handles are plain counters, a model "loads" when its bytes are there, and no frame ever holds a
 * face: the detector answers every frame with an empty face list.
 */
final class VideoProcessorJni {
    private static final AtomicLong NEXT = new AtomicLong(1);

    private VideoProcessorJni() {
    }

    static long nativeCreate() {
        return NEXT.getAndIncrement();
    }

    static boolean nativeLoadModel(long handle, byte[] detector, byte[] alignment) {
        return handle != 0 && detector != null && detector.length > 0 && alignment != null && alignment.length > 0;
    }

    static boolean nativeProcessFrame(long handle, MMFrame frame, VideoParams params, VideoInfo info) {
        info.facesinfo_ = new SingleFaceInfo[0];
        return true;
    }

    static void nativeRelease(long handle) {
    }
}
