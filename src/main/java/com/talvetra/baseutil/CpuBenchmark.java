package com.talvetra.baseutil;

import java.util.ArrayList;
import java.util.List;

/**
 * Runs one FLOPS or IOPS benchmark thread per core, waits for all of them and hands the summed
 * score to the listener.
 */
public class CpuBenchmark {
    private CpuBenchmarkListener listener;

    public void setCpuBenchmarkListener(CpuBenchmarkListener listener) {
        this.listener = listener;
    }

    public void FLOPSBenchmark(int threads, long loopLength) {
        final double[] sum = new double[1];
        List<Thread> running = new ArrayList<Thread>();
        for (int i = 0; i < Math.max(1, threads); i++) {
            CpuFLOPSBenchmark benchmark = new CpuFLOPSBenchmark(loopLength);
            benchmark.setBenchmarkListener(new Adder(sum));
            benchmark.start();
            running.add(benchmark);
        }
        join(running);
        if (listener != null) {
            listener.getCpuFLOPS(sum[0]);
        }
    }

    public void IOPSBenchmark(int threads, long loopLength) {
        final double[] sum = new double[1];
        List<Thread> running = new ArrayList<Thread>();
        for (int i = 0; i < Math.max(1, threads); i++) {
            CpuIOPSBenchmark benchmark = new CpuIOPSBenchmark(loopLength);
            benchmark.setBenchmarkListener(new Adder(sum));
            benchmark.start();
            running.add(benchmark);
        }
        join(running);
        if (listener != null) {
            listener.getCpuIOPS(sum[0]);
        }
    }

    private static void join(List<Thread> threads) {
        for (Thread thread : threads) {
            try {
                thread.join();
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return;
            }
        }
    }

    private static final class Adder implements CpuFLOPSAndIOPSListener {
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
