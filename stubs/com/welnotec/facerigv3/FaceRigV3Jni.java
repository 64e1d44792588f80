package com.welnotec.facerigv3;

import com.welnotec.MMFrame;

import java.util.concurrent.atomic.AtomicLong;

/**
 * Stands in for the native face-rig library (mmcv facerigv3), which cannot be had here. Handles
 * are plain counters, a model "loads" when its bytes are there, and a pass fits nothing: the
 * info is left without scores or angles.
 */
final class FaceRigV3Jni {
    private static final AtomicLong NEXT = new AtomicLong(1);

    private FaceRigV3Jni() {
    }

    static long nativeCreate() {
        return NEXT.getAndIncrement();
    }

    static boolean nativeLoadModel(long handle, byte[] model) {
        return handle != 0 && model != null && model.length > 0;
    }

    static boolean nativeProcessFrame(long handle, MMFrame frame, FacerigV3Params params, FacerigV3Info info) {
        return false;
    }

    static void nativeRelease(long handle) {
    }
}
