/*
 * The outcome arrives as two separate calls, support and level.
 */
package com.talvetra.baseutil;

/**
 * The benchmark's verdict: whether HEVC push is supported, and the level (1 720p, 2 540p,
 * 3 360p; 0 none).
 */
public interface CpuBenchmarkCallBack {

    void isSupportHEVC(boolean support);

    void supportHEVCLevel(int level);
}
