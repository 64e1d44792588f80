/*
 * Extends BaseParams with one integer, frame_interval_, which defaults to 5.
 */
package com.welnotec.ardetect;

import com.welnotec.BaseParams;

public class ArDetectParams extends BaseParams{

    // Detector
    public int frame_interval_ = 5;
}
