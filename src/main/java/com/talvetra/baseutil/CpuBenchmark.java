/*
 * Starts one thread per run, each with its own Adder around the same one-element sum array, then
 * blocks the calling thread in joinAll until all have ended before it reports. The sum array is
 * the only shared state, and Adder locks on it so scores arriving from several threads at once all
 * count. The score is the sum divided by the thread count, so a thread that never reports pulls
 * the mean down as a zero.
 */
package com.talvetra.baseutil;

/**
 * One benchmark pass: a FLOPS or IOPS loop on as many threads as there are cores (they take
 * turns), waited for; the listener gets the mean score of the threads.
 */
public class CpuBenchmark {

    private CpuBenchmarkListener listener;

    public void setCpuBenchmarkListener(CpuBenchmarkListener listener) {
        this.listener = listener;
    }

    public void FLOPSBenchmark(int threads, long loopLength) {
        final double[] sum = new double[1];
        // A thread count of 0 or less still runs one thread.
        CpuFLOPSBenchmark[] runs = new CpuFLOPSBenchmark[Math.max(1, threads)];
        for (int i = 0; i < runs.length; i++) {
            runs[i] = new CpuFLOPSBenchmark(loopLength);
            runs[i].setBenchmarkListener(new Adder(sum));
            runs[i].start();
        }
        // If the calling thread is interrupted, waiting stops early and the mean is taken over
        // whatever scores have come in.
        joinAll(runs);
        if (listener != null) {
            // Two threads scoring 1.2 and 0.8 report 2.0 / 2 = 1.0.
            listener.getCpuFLOPS(sum[0] / runs.length);
        }
    }

    public void IOPSBenchmark(int threads, long loopLength) {
        final double[] sum = new double[1];
        CpuIOPSBenchmark[] runs = new CpuIOPSBenchmark[Math.max(1, threads)];
        for (int i = 0; i < runs.length; i++) {
            runs[i] = new CpuIOPSBenchmark(loopLength);
            runs[i].setBenchmarkListener(new Adder(sum));
            runs[i].start();
        }
        joinAll(runs);
        if (listener != null) {
            listener.getCpuIOPS(sum[0] / runs.length);
        }
    }

    private static void joinAll(Thread[] threads) {
        for (Thread thread : threads) {
            try {
                thread.join();
            } catch (InterruptedException e) {
                // Restores the interrupt flag so the caller can still see it.
                Thread.currentThread().interrupt();
                return;
            }
        }
    }

    private static class Adder implements CpuFLOPSAndIOPSListener {
        private final double[] sum;

        Adder(double[] sum) {
            this.sum = sum;
        }

        @Override
        public void CpuFLOPSFinish(double flops) {
            synchronized (sum) {
                sum[0] += flops;
            }
        }

        @Override
        public void CpuIOPSFinish(double iops) {
            synchronized (sum) {
                sum[0] += iops;
            }
        }
    }
}
