package com.talvetra.baseutil;

/** Told the outcome of a CPU benchmark: HEVC support and the HEVC level (0 = none). */
public interface CpuBenchmarkCallBack {
    void isSupportHEVC(boolean isSupport);

    void supportHEVCLevel(int level);
}
