/*
 * Output holder; facesinfo_ starts null until a processed frame fills it.
 */
package com.welnotec.videoprocessor;

/** What the detector found in a frame; empty when there is no face. */
public class VideoInfo {
    public SingleFaceInfo[] facesinfo_;
}
