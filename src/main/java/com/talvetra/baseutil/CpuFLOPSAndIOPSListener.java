package com.talvetra.baseutil;

/** Told the score of one benchmark thread. */
public interface CpuFLOPSAndIOPSListener {
    void CpuFLOPSFinish(double flops);

    void CpuIOPSFinish(double iops);
}
