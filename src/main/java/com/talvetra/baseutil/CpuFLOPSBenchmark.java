/*
 * A thread that times a loop of float additions and reports a score to its listener, which must be
 * set before the thread starts. The score is 30 × loop length ÷ elapsed nanoseconds, so 1,000,000
 * iterations in 10,000,000 ns report 3.0.
 */
package com.talvetra.baseutil;

public class CpuFLOPSBenchmark extends Thread {

    private long mLoopLength;
    private CpuFLOPSAndIOPSListener BenchmarkListener;
    private float res;

    public CpuFLOPSBenchmark(long loopLength) {
        mLoopLength = loopLength;
    }


    private void doFLOPSCalculation() {

        CpuFth thFloat = new CpuFth(1.0909f, 999.079f, 990f, 8889.087f);

        double startTime = System.nanoTime();
        for (int i = 0; i < mLoopLength; i++) {
            float a = thFloat.fb;
            res = thFloat.fa + a;
        }
        double elapse = System.nanoTime() - startTime;
        double FLOPS = 30 * mLoopLength / elapse;

        BenchmarkListener.CpuFLOPSFinish(FLOPS);
    }

    @Override
    public void run() {
        // Locking on the class object means the runs of all instances in the process happen one at
        // a time.
        synchronized (CpuFLOPSBenchmark.class) {
            doFLOPSCalculation();
        }
    }

    public void setBenchmarkListener(CpuFLOPSAndIOPSListener CpuBenchmarkListener) {
        this.BenchmarkListener = CpuBenchmarkListener;
    }

}
