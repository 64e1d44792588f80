/*
 * Owns one native rig object by handle: the constructor creates it, LoadModel feeds it the model
 * file's bytes, ProcessFrame fits only after a successful load, and Release frees it once.
 * Synchronized methods keep calls on one instance from overlapping a release.
 */
package com.welnotec.facerigv3;

import com.welnotec.MMFrame;
import com.welnotec.ReadFile2Bytes;

/**
 * The face rig: fits blend-shape scores and head angles to a detected face. Java side of the
 * native engine.
 */
public class FaceRigV3 {
    private long mOBJPtr;
    /**
     * An unreadable file returns before this is touched, so an earlier model stays in use; a
     * failed native load sets it false.
     */
    private boolean inited;

    public FaceRigV3() {
        mOBJPtr = FaceRigV3Jni.nativeCreate();
    }

    /** Loads the rig model; false when the file cannot be read. */
    public synchronized boolean LoadModel(String modelPath) {
        if (mOBJPtr == 0) {
            return false;
        }
        byte[] model = ReadFile2Bytes.StringPath2Bytes(modelPath);
        if (model == null) {
            return false;
        }
        inited = FaceRigV3Jni.nativeLoadModel(mOBJPtr, model);
        return inited;
    }

    /** Fits the rig to the face in params; needs a loaded model. */
    public synchronized boolean ProcessFrame(MMFrame frame, FacerigV3Params params, FacerigV3Info info) {
        if (mOBJPtr == 0 || !inited || frame == null || params == null || info == null) {
            return false;
        }
        return FaceRigV3Jni.nativeProcessFrame(mOBJPtr, frame, params, info);
    }

    public synchronized void Release() {
        if (mOBJPtr != 0) {
            FaceRigV3Jni.nativeRelease(mOBJPtr);
            mOBJPtr = 0;
        }
        inited = false;
    }
}
