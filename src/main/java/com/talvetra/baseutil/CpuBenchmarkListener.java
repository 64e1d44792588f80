package com.talvetra.baseutil;

/** Told the summed scores of one benchmark pass. */
public interface CpuBenchmarkListener {
    void getCpuFLOPS(double flops);

    void getCpuIOPS(double iops);
}
