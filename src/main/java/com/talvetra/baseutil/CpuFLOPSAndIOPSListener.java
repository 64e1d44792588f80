/*
 * Each thread reports once; CpuBenchmark's Adder adds the reports together.
 */
package com.talvetra.baseutil;

/**
 * The score of one benchmark thread.
 */
public interface CpuFLOPSAndIOPSListener {

    void CpuFLOPSFinish(double flops);

    void CpuIOPSFinish(double iops);
}
