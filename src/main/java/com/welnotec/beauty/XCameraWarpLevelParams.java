/*
 * Serializable bundle of named float adjustment levels, a boolean switch and a map for extra named
 * float values, with all fields public and set directly by callers.
 */
package com.welnotec.beauty;

import java.io.Serializable;
import java.util.HashMap;

public class XCameraWarpLevelParams implements Serializable {
    /**
     * Every float level starts at 0.0f, so a fresh instance carries zero for each adjustment.
     */
    public float face_width_ = 0.0f;
    public float chin_size_ = 0.0f;
    public float chin_length_ = 0.0f;
    public float chin_width_ = 0.0f;
    public float eye_size_ = 0.0f;
    public float eye_height_ = 0.0f;
    public float nose_lift_ = 0.0f;
    public float lip_thickness_ = 0.0f;
    public float lip_size_ = 0.0f;

    public float eye_tilt_ratio_ = 0.0f;
    public float eye_distance_ = 0.0f;
    public float nose_size_ = 0.0f;
    public float nose_width_ = 0.0f;
    public float nose_ridge_width_ = 0.0f;
    public float nose_tip_size_ = 0.0f;
    public float forehead_ud_ = 0.0f;
    public float mm_thin_face_ = 0.0f;
    public float brows_thickness_ = 0.0f;
    public float short_face_ = 0.0f;
    public float fat_face_ = 0.0f;
    public float fat_face_small_chin_ = 0.0f;
    public float cheekbone_width_ = 0.0f;
    public float jaw_width_ = 0.0f;


    public float extern_ratio_ = 0.0f;
    public float height_bbox_ratio_ = 0.0f;
    /**
     * Defaults to false and is the only boolean field.
     */
    public boolean thinface_euler_switch_ = false;

    public float small_face_ = 0.0f;


    /**
     * Starts null; once assigned, String keys and Float values are both serializable, so
     * serializing still works.
     */
    public HashMap<String, Float> params;
}
