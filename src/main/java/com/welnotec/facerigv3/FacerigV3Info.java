/*
 * Both arrays are null on a new instance until a fit fills them.
 */
package com.welnotec.facerigv3;

/** The fitted rig: blend-shape scores and head angles. */
public class FacerigV3Info {
    public float[] facerigV3_scores_;
    public float[] facerigV3_eulers_;
}
