package com.talvetra.medialog.thread;

/**
 * Chooses the pool in MoliveAsyncTask.execute; Priority_Low has no case there.
 */
public enum ThreadType {
    High, Normal, Low, Priority_Low
}
