/*
 * Plain data holder grouping landmark arrays at several point counts, source and destination warp
 * points, a frame rectangle and LiquefyInfo grids.
 */
package com.welnotec.beauty;

import com.welnotec.LiquefyInfo;

public class BeautyWarpInfo {
    // source info
    public float[][] warped_landmarks240_;
    public float[][] warped_landmarks106_;
    public float[][] warped_landmarks104_;
    public float[][] warped_landmarks96_;
    public float[][] warped_landmarks68_;
    public float[][] all_src_warp_points_;
    public float[] src_warp_points_;

    /**
     * No field has an initializer, so every array stays null until assigned.
     */
    public float[][] all_dst_warp_points_;
    public float[] dst_warp_points_;
    public float[] frame_rect_;

    public LiquefyInfo[][] liquefy_info;
}
