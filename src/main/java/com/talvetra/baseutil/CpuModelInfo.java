/*
 * Plain arrays with no lookup code; a name only matches when it is exactly equal, in the same
 * upper case that getCpuModel returns. A SoC reported under another spelling, or absent from all
 * four arrays, gets no verdict from here.
 */
package com.talvetra.baseutil;

/**
 * SoCs whose push level is known without a benchmark, by name as CPUManager.getCpuModel gives
 * it: 720p with HEVC, 540p with HEVC, 360p, and no HEVC push. Others are benchmarked.
 */
public class CpuModelInfo {

    public static final String[] IsSupport720p = {
            "SDM845", "SM8150", "SM8250", "SM8350", "SM8450", "MT6889", "MT6885", "KIRIN980", "KIRIN990"
    };

    public static final String[] IsSupport540p = {
            "SDM710", "SDM730", "SM7125", "SM7150", "MT6785", "KIRIN810"
    };

    public static final String[] IsSupport360p = {
            "SDM660", "SDM636", "MSM8953", "MT6765", "MT6762"
    };

    public static final String[] IsNoSupport = {
            "MSM8917", "MSM8937", "MT6739", "MT6580"
    };
}
