/*
 * Plain settings bag handed whole to the native detector call; apart from tracking at most one
 * face and the 12-frame detection interval, every option starts false or zero.
 */
package com.welnotec.videoprocessor;

import com.welnotec.BaseParams;

/** Settings of the face detector/tracker for one frame. */
public class VideoParams extends BaseParams {
    public int max_faces_ = 1;
    public boolean use_npd_;
    /** Full detection every this many frames, tracking in between. */
    public int frame_interval_ = 12;
    public int rotate_degree_;
    public int restore_degree_;
    public boolean fliped_show_;
    public boolean eye_classify_switch_;
    public boolean asynchronous_face_detect_;
    public boolean save_features_;
    public boolean asynchronous_save_features_;
    public boolean use_mix_;
    public int pose_estimation_type_;
    public int face_alignment_version_;
    public boolean detect_single_frame_;
    public boolean beauty_switch_;
    public boolean skin_switch_;
    public boolean expression_switch_;
}
