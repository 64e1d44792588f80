/*
 * CpuBenchmark calls whichever method matches the pass it ran.
 */
package com.talvetra.baseutil;

/**
 * Scores of one benchmark pass, as operations per nanosecond.
 */
public interface CpuBenchmarkListener {

    void getCpuFLOPS(double flops);

    void getCpuIOPS(double iops);
}
