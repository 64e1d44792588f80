/*
 * Input holder; both arrays start null until the caller sets them.
 */
package com.welnotec.facerigv3;

import com.welnotec.BaseParams;

/** The detected face the rig is fitted to. */
public class FacerigV3Params extends BaseParams {
    public float[] orig_landmarks_96_;
    public float[] face_processor_eulers_;
}
