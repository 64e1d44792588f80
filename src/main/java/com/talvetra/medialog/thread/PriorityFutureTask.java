/*
 * Wraps a runnable as a FutureTask with a null result. Tasks sort by Priority, highest first, and
 * at equal priority by sequence number, earliest first.
 */
package com.talvetra.medialog.thread;

import java.util.concurrent.FutureTask;

public class PriorityFutureTask extends FutureTask<Runnable> implements Comparable<PriorityFutureTask> {

    private final Runnable runnable;
    private final long sequenceNumber;

    public PriorityFutureTask(Runnable callable, long sequenceNumber) {
        super(callable, null);
        this.runnable = callable;
        this.sequenceNumber = sequenceNumber;
    }

    @Override
    public int compareTo(PriorityFutureTask o) {

        if (o == this)
            return 0;

        Priority m = (runnable instanceof PriorityRunnable) ? ((PriorityRunnable) runnable).getPriority() : Priority.LOW;

        Priority n = (o.runnable instanceof PriorityRunnable) ? ((PriorityRunnable) o.runnable).getPriority() : Priority.LOW;

        // Example: a HIGH task (ordinal 2) against a LOW one (0) returns -1, so HIGH sorts ahead.
        // A runnable that is not a PriorityRunnable counts as LOW.
        if (m.ordinal() < n.ordinal()) {
            return 1;
        } else if (m.ordinal() > n.ordinal()) {
            return -1;
        } else {
            long left = sequenceNumber;
            long right = o.sequenceNumber;
            // Two distinct tasks never compare as 0, even when their sequence numbers are equal.
            return (left < right ? -1 : 1);
        }
    }

    public Runnable getRunnable() {
        return runnable;
    }
}
