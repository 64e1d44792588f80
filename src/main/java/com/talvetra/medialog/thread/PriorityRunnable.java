/*
 * A runnable that carries a Priority, LOW by default, plus an optional key that equals compares.
 */
package com.talvetra.medialog.thread;

import android.text.TextUtils;

import androidx.annotation.Nullable;

public abstract class PriorityRunnable implements Runnable {

    private Priority priority;
    private String key;

    public PriorityRunnable() {
        super();
        priority = Priority.LOW;
    }

    public void setPriority(Priority priority) {
        this.priority = priority;
    }

    public Priority getPriority() {
        return priority;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    /**
     * Matches a PriorityFutureTask that wraps another PriorityRunnable when the two keys are
     * equal, two null keys included, so a queued task can be found by its key. Any other argument
     * falls back to identity.
     */
    @Override
    public boolean equals(@Nullable Object obj) {
        if (obj instanceof PriorityFutureTask) {
            Runnable runnable = ((PriorityFutureTask) obj).getRunnable();
            if (runnable instanceof PriorityRunnable) {
                return TextUtils.equals(key, ((PriorityRunnable) runnable).key);
            }
        }
        return super.equals(obj);
    }
}
