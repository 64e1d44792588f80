package com.welnotec.videoprocessor;

/** One tracked face. */
public class SingleFaceInfo {
    /** 96 landmarks as x, y pairs in frame pixels. */
    public float[] orig_landmarks_96_;
    /** Head pose: pitch, yaw, roll (degrees). */
    public float[] euler_angles_;
}
