/*
 * Describes a time span with a ratio, and the constructor clamps its input: Section(-5, -9, -2f)
 * yields start 0, end 0 and ratio 1.0, while a ratio of 0 is kept.
 */
package com.core.glcore.config;

public class Section {
    public long mStartPts = 0;
    public long mEndPts = 0;

    public float mRatio = 1.0f;

    public Section(long start, long end, float ratio) {
        if (start < 0) {
            mStartPts = 0;
        } else {
            mStartPts = start;
        }
        if (end < mStartPts) {
            mEndPts = mStartPts;
        } else {
            mEndPts = end;
        }
        if (ratio < 0) {
            mRatio = 1.0f;
        } else {
            mRatio = ratio;
        }
    }
}
