/*
 * Read-only record of one native crash, as passed to NativeCollector's callback: the minidump
 * path, the crashing thread's name and id, the abort message, and flags for whether the dump
 * succeeded and whether the thread is a JVM thread.
 */
package com.mm.rifle;

class NativeCrashDescriptor {

    private String dumpFilePath;
    private String threadName;
    private int threadId;
    private String abortMessage;

    public int getThreadId() {
        return threadId;
    }

    public String getThreadName() {
        return threadName;
    }

    public String getAbortMessage() {
        return abortMessage;
    }

    private boolean succeeded;
    /**
     * jvmThread defaults to true, so isOtherThreadCrash treats the thread as a Java thread unless
     * the field is set otherwise; succeeded defaults to false, which onNativeCrash treats as a
     * dump error.
     */
    private boolean jvmThread = true;


    public String getDumpFilePath() {
        return dumpFilePath;
    }

    public boolean isSucceeded() {
        return succeeded;
    }

    public boolean isJvmThread() {
        return jvmThread;
    }

    @Override
    public String toString() {
        return "NativeCrashDescriptor{" +
                "dumpFilePath='" + dumpFilePath + '\'' +
                ", threadName='" + threadName + '\'' +
                ", threadId=" + threadId +
                ", succeeded=" + succeeded +
                ", isJvmThread=" + jvmThread +
                ", abortMessage=" + abortMessage+
                '}';
    }


}
