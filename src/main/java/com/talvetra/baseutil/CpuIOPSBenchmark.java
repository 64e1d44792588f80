/*
 * A thread that times a loop of int additions and reports a score to its listener, which must be
 * set before the thread starts.
 */
package com.talvetra.baseutil;

public class CpuIOPSBenchmark extends Thread {

    private long mLoopLength;
    private CpuFLOPSAndIOPSListener BenchmarkListener;
    private float res;



    public CpuIOPSBenchmark(long loopLength) {
        mLoopLength = loopLength;
    }

    private void doIOPSCalculation() {

        CpuIth thInt = new CpuIth(10, 2001, 5002, 9456);
        double startTime = System.nanoTime();
        for (int i = 0; i < mLoopLength; i++) {
            int a = thInt.ib;
            res = thInt.ia + a;
        }
        double elapse = System.nanoTime() - startTime;
        // Uses the same formula as the float benchmark: 2,000,000 iterations in 20,000,000 ns give
        // 3.0.
        double IOPS = 30 * mLoopLength / elapse;
        BenchmarkListener.CpuIOPSFinish(IOPS);
    }

    @Override
    public void run() {
        // The class-level lock means runs of all instances happen one at a time.
        synchronized (CpuIOPSBenchmark.class) {
            doIOPSCalculation();
        }
    }

    public void setBenchmarkListener(CpuFLOPSAndIOPSListener CpuBenchmarkListener) {
        this.BenchmarkListener = CpuBenchmarkListener;
    }
}
