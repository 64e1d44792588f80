/*
 * Benchmarks the CPU and decides whether the device should use H.265 (HEVC) and at which quality
 * tier, then reports both through a callback. calculateCpuPerformance runs six FLOPS and IOPS
 * benchmark passes and adds up the results of the last three into mFlops and mIops. It then
 * combines those scores with a level taken from a recorded CPU-model list or, failing that, from
 * core count, maximum frequency and memory. The callback must be set with setCpuBenchmarkCallBack
 * before calculateCpuPerformance, which calls it without a null check.
 */
package com.talvetra.baseutil;

import java.util.Arrays;
import java.util.List;
import java.util.Locale;

public class CpuBenchmarkUtils {

    /**
     * Level codes shared by the heuristics and the model lookup; supportHEVCLevel returns 1, 2 or
     * 3 as the 720p, 540p or 360p tier.
     */
    private final static int HIGH_CPU_LEVEL = 1;
    private final static int MEDIUM_CPU_LEVEL = 2;
    private final static int LOWER_CPU_LEVEL = 3;
    private final static int SUPER_CPU_LEVEL = 4;
    /**
     * NO_KNOWN means the model appears in no recorded list, while NO_SUPPORT means a level was
     * decided and it supports nothing.
     */
    private final static int NO_KNOWN = -1;
    private final static int NO_SUPPORT = 0;

    /**
     * Last tier computed by supportHEVCLevel, kept after calculateCpuPerformance returns.
     */
    private int mSupportH265CpuLevel;
    /**
     * Benchmark scores summed over the counted passes; both are zeroed at the start of each
     * calculateCpuPerformance call.
     */
    private double mFlops;
    private double mIops;
    /**
     * Loop counter shared with the benchmark listener, which reads it when each result arrives to
     * decide whether to count it.
     */
    private int benchmarkIndex = 0;
    private CpuBenchmarkCallBack cpuBenchmarkCallBack;

    /**
     * Newer heuristic: MediaTek parts need higher frequency thresholds and never get
     * LOWER_CPU_LEVEL, while other parts step down through three levels before NO_SUPPORT.
     */
    private int getCpuLevel() {
        int cpuNum = CPUManager.getNumCores();
        float maxFrequce = CPUManager.getMaxCpuFrequence();
        // Total memory divided by 1024, so a reported 3072 becomes 3.0 and passes every "> 2"
        // memory check below.
        float runningMem = ((float) CPUManager.getTotalMemory()) / 1024;

        if (judgeMtkCpuMode()) {
            if (((maxFrequce >= 2.3 && cpuNum >= 8) ||
                    (maxFrequce > 2.3 && 4 <= cpuNum && cpuNum < 8)) && runningMem >= 2) {
                return HIGH_CPU_LEVEL;
            } else if (cpuNum >= 8 && maxFrequce >= 2.2 && runningMem > 2) {
                return MEDIUM_CPU_LEVEL;
            } else {
                return NO_SUPPORT;
            }
        } else {
            // For example a non-MediaTek part with 8 cores at 2.0 and 3.0 memory meets the first
            // clause and is HIGH; the same part at 1.75 falls to MEDIUM.
            if (((maxFrequce >= 1.8 && cpuNum >= 8) ||
                    (maxFrequce >= 2.2 && 4 <= cpuNum && cpuNum < 8)) && runningMem > 2) {
                return HIGH_CPU_LEVEL;
            } else if (((4 <= cpuNum && cpuNum < 8 && maxFrequce >= 1.8) || (cpuNum >= 8 && maxFrequce >= 1.7)) && runningMem > 2) {
                return MEDIUM_CPU_LEVEL;
            } else if (((4 <= cpuNum && cpuNum < 8 && maxFrequce >= 1.5) || (cpuNum >= 8 && maxFrequce >= 1.4)) && runningMem > 1) {
                return LOWER_CPU_LEVEL;
            } else {
                return NO_SUPPORT;
            }
        }
    }


    /**
     * 根据机型匹配CPU等级
     */
    private int getCpuLevelBasedModel() {
        // This local shadows the CpuModelInfo class, which is why the lists below are reached
        // through the fully qualified class name.
        String CpuModelInfo = CPUManager.getCpuModel();

        List<String> supportIdC720P = Arrays.asList(com.talvetra.baseutil.CpuModelInfo.IsSupport720p);
        List<String> supportIdC540P = Arrays.asList(com.talvetra.baseutil.CpuModelInfo.IsSupport540p);
        List<String> supportIdC360P = Arrays.asList(com.talvetra.baseutil.CpuModelInfo.IsSupport360p);
        List<String> unSupportId = Arrays.asList(com.talvetra.baseutil.CpuModelInfo.IsNoSupport);
        // Matching is a substring search in the list's text, so a model string that is part of any
        // listed entry matches; only the 720p list text is uppercased before the search.
        String supportTest720p = supportIdC720P.toString().toUpperCase();
        if (supportTest720p.contains(CpuModelInfo.toUpperCase())) {
            return HIGH_CPU_LEVEL;
        } else {
            String support540p = supportIdC540P.toString();
            if (support540p.contains(CpuModelInfo.toUpperCase())) {
                return MEDIUM_CPU_LEVEL;
            } else {
                String support360p = supportIdC360P.toString();
                if (support360p.contains(CpuModelInfo.toUpperCase())) {
                    return LOWER_CPU_LEVEL;
                } else {
                    String noSupport = unSupportId.toString();
                    if (noSupport.contains(CpuModelInfo.toUpperCase())) {
                        return NO_SUPPORT;
                    }
                }
            }
        }
        // Reached only when the model is in no list.
        return NO_KNOWN;
    }

    /**
     * 之前的cpu等级判定逻辑
     */
    private int getCpuLevelOldLogic() {
        // Older heuristic that ignores memory; for non-MediaTek parts it never returns NO_SUPPORT,
        // and a MediaTek part with 10 or more cores is HIGH at any frequency.
        int cpuNum = CPUManager.getNumCores();
        float maxFrequce = CPUManager.getMaxCpuFrequence();

        if (judgeMtkCpuMode()) {
            if ((maxFrequce >= 2.3 && cpuNum >= 8) ||
                    (maxFrequce > 2.3 && 4 <= cpuNum && cpuNum < 8) ||
                    10 <= cpuNum
                    ) {
                return HIGH_CPU_LEVEL;
            } else if (cpuNum >= 8 && maxFrequce > 2.2) {
                return MEDIUM_CPU_LEVEL;
            } else {
                return NO_SUPPORT;
            }
        } else {
            if (maxFrequce >= 2.2 && cpuNum >= 8) {
                return HIGH_CPU_LEVEL;
            } else if ((4 <= cpuNum && cpuNum < 8 && maxFrequce >= 2.0) ||
                    (cpuNum >= 8 && maxFrequce >= 1.8)) {
                return MEDIUM_CPU_LEVEL;
            } else {
                return LOWER_CPU_LEVEL;
            }
        }
    }

    //在记录中的机型列表里  true
    private boolean isContainsCpuModelInfo() {
        // Runs the same substring searches as getCpuLevelBasedModel but uppercases the model with
        // Locale.US.
        String CpuModelInfo = CPUManager.getCpuModel();
        List<String> supportIdC720P = Arrays.asList(com.talvetra.baseutil.CpuModelInfo.IsSupport720p);
        List<String> supportIdC540P = Arrays.asList(com.talvetra.baseutil.CpuModelInfo.IsSupport540p);
        List<String> supportIdC360P = Arrays.asList(com.talvetra.baseutil.CpuModelInfo.IsSupport360p);
        List<String> unSupportId = Arrays.asList(com.talvetra.baseutil.CpuModelInfo.IsNoSupport);

        if ((supportIdC720P.toString().toUpperCase().contains(CpuModelInfo.toUpperCase(Locale.US)) ||
                (supportIdC540P.toString().contains(CpuModelInfo.toUpperCase(Locale.US))) ||
                (supportIdC360P.toString().contains(CpuModelInfo.toUpperCase(Locale.US))) ||
                unSupportId.toString().contains(CpuModelInfo.toUpperCase(Locale.US)))) {
            return true;
        } else {
            return false;
        }
    }


    /**
     * true 情况1 在高端机型里，且可以支持H265
     * true 情况2 不在机型列表里或机型等级未知,新老算法满足条件 且可以支持H265
     */
    private boolean isSupportHEVC(double mFlopsScore, double mIopsScore, double iopsGrade, boolean useNewCpuESTLogic) {

        // The null check has to come first, because both lookups call toUpperCase on the model. A
        // listed model at any known level below HIGH returns false here without running a
        // benchmark-based check.
        if (CPUManager.getCpuModel() != null && isContainsCpuModelInfo()) { //在机型列表记录里
            if (getCpuLevelBasedModel() == HIGH_CPU_LEVEL) {
                return true; //情况1
            } else if (getCpuLevelBasedModel() != NO_KNOWN) {
                return false;
            }
        }

        // Reached when the model is unlisted or its level is NO_KNOWN.
        int cpuLevel;
        if (useNewCpuESTLogic) {
            cpuLevel = getCpuLevel();
        } else {
            cpuLevel = getCpuLevelOldLogic();
        }
        // For example 2.0 + 3.5 = 5.5 against a grade of 5.0 with a MEDIUM level gives true, while
        // LOWER or NO_SUPPORT gives false at any score.
        return (mFlopsScore + mIopsScore) >= iopsGrade && (cpuLevel == MEDIUM_CPU_LEVEL || cpuLevel == HIGH_CPU_LEVEL); //情况2
    }

    /**
     * 是否是联发科CPU
     */
    private boolean judgeMtkCpuMode() {
        // Matches "MT", "mt" or "Helio" anywhere in the model string, case-sensitively.
        String CpuMode = CPUManager.getCpuModel();
        // A null model is treated as not MTK.
        return CpuMode != null && (CpuMode.contains("MT") || CpuMode.contains("mt") || CpuMode.contains("Helio"));
    }

    /*
    * 1 720p且支持H265
    * 2 支持540p且支持H265
    * 3 支持360p或不支持h265
    * */
    private int supportHEVCLevel(double mFlopsScore, double mIopsScore) {
//      机型记录列表中存在，则 supportHEVCLevel --按机型决定
        if (CPUManager.getCpuModel() != null && isContainsCpuModelInfo()) {
            // A listed model's level is returned as the tier, which may be NO_SUPPORT (0).
            int supportHEVCLevel = getCpuLevelBasedModel();
            if (supportHEVCLevel != NO_KNOWN) {
                return supportHEVCLevel;
            }
        }

//      机型记录列表中不存在，则 supportHEVCLevel 按等级
        int cpuLevel = getCpuLevel();
        // Each score threshold is paired with exactly one level, so a HIGH part scoring 4.5 fails
        // the first branch and matches none of the others, and returns NO_SUPPORT.
        if (mFlopsScore + mIopsScore >= 5 && cpuLevel == HIGH_CPU_LEVEL) {
            return 1;
        } else if (mFlopsScore + mIopsScore >= 4 && cpuLevel == MEDIUM_CPU_LEVEL) {
            return 2;
        } else if (mFlopsScore + mIopsScore >= 3 && cpuLevel == LOWER_CPU_LEVEL) {
            return 3;
        } else
            return NO_SUPPORT;
    }


    /**
     * 默认使用老的CPU等级判定逻辑
     */
    public void calculateCpuPerformance() {
        calculateCpuPerformance(false);
    }

    /**
     * The useNewCpuESTLogic flag only affects isSupportHEVC; supportHEVCLevel always uses the
     * newer getCpuLevel.
     */
    public void calculateCpuPerformance(boolean useNewCpuESTLogic) {
        mFlops = 0;
        mIops = 0;
        // Indexes 0 to 5 make six passes, and the listeners count only indexes 3, 4 and 5.
        for (benchmarkIndex = 0; benchmarkIndex <= 5; benchmarkIndex++) {
            CpuBenchmark cpuBenchmark = new CpuBenchmark();
            cpuBenchmark.setCpuBenchmarkListener(new CpuBenchmarkListener() {
                @Override
                public void getCpuFLOPS(double flops) {
                    //只累计索引3到5的三次结果
                    if (benchmarkIndex > 2) {
                        // Each pass adds a third of its score times 1000, so three passes of 0.002
                        // add up to 2.0; mFlops is reset at the start of each call.
                        mFlops += flops * 1000 / 3;
                    }
                }

                @Override
                public void getCpuIOPS(double iops) {
                    //只累计索引3到5的三次结果
                    if (benchmarkIndex > 2) {
                        mIops += iops * 1000 / 3;
                    }
                }
            });
            // Each pass runs the FLOPS benchmark and then the IOPS benchmark, passing the core
            // count and 5000 as arguments.
            cpuBenchmark.FLOPSBenchmark(CPUManager.getNumCores(), 5000);
            cpuBenchmark.IOPSBenchmark(CPUManager.getNumCores(), 5000);
        }

        mSupportH265CpuLevel = supportHEVCLevel(mFlops, mIops);

        // Applies a grade of 5.0 to the combined score; the result is the HEVC decision reported
        // below.
        boolean supportH264 = isSupportHEVC(mFlops, mIops, 5.0, useNewCpuESTLogic);

        //返回H265_LEVEL  支持H265/264
        cpuBenchmarkCallBack.isSupportHEVC(supportH264);

        // The boolean decision is delivered before the tier.
        cpuBenchmarkCallBack.supportHEVCLevel(mSupportH265CpuLevel);
    }

    /**
     * Must be called before calculateCpuPerformance.
     */
    public void setCpuBenchmarkCallBack(CpuBenchmarkCallBack cpuBenchmarkCallBack) {
        this.cpuBenchmarkCallBack = cpuBenchmarkCallBack;
    }
}
