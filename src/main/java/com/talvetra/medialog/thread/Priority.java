package com.talvetra.medialog.thread;

/**
 * Declaration order is rank: PriorityFutureTask compares ordinals, so IMMEDIATE sorts ahead of
 * HIGH.
 */
public enum Priority {
    LOW,
    MEDIUM,
    HIGH,
    IMMEDIATE,
}
