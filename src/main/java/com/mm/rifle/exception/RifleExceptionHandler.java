/*
 * Adapts one reported RifleException to the IRifleHandler interface, giving the crash pipeline
 * thread details, stack text and dump behaviour for it. The reporting thread supplies the id and
 * name. The separate dump thread and the throwable go to JavaCollector when a stack dump is
 * requested. It supplies no crash callback and writes no logcat.
 */
package com.mm.rifle.exception;

import com.mm.rifle.BasicInfo;
import com.mm.rifle.CrashCallback;
import com.mm.rifle.CrashLog;
import com.mm.rifle.DumpStackException;
import com.mm.rifle.IRifleHandler;
import com.mm.rifle.JavaCollector;

import java.io.File;
import java.util.Arrays;

public class RifleExceptionHandler implements IRifleHandler {

    private final Thread mThread;
    private final RifleException mException;
    private final Throwable mThrowable;
    private final Thread mDumpThread;

    public RifleExceptionHandler(Thread thread, Thread dumpThread, RifleException exception, Throwable throwable) {
        this.mThread = thread;
        this.mException = exception;
        this.mThrowable = throwable;
        this.mDumpThread = dumpThread;
    }

    @Override
    public CrashCallback getCrashCallback() {
        return null;
    }

    @Override
    public void handleError(String msg) {
        CrashLog.e(msg);
    }

    @Override
    public void onBasicInfoCollect(BasicInfo info) {
        info.setRifleException(mException);
    }

    @Override
    public boolean shortUpload() {
        return true;
    }

    @Override
    public String getStack() {
        // A null exception yields the text "null". Otherwise Arrays.toString joins the call stack,
        // so ["a", "b"] becomes "[a, b]", and a null stack also gives "null".
        return mException == null ? "null" : Arrays.toString(mException.getCallStack());
    }

    @Override
    public String getThreadId() {
        return String.valueOf(mThread.getId());
    }

    @Override
    public String getThreadName() {
        return mThread.getName();
    }

    @Override
    public int getType() {
        return 3;
    }

    @Override
    public void dumpStack(File directory) throws DumpStackException {
        JavaCollector.dumpStack(directory, mDumpThread, mThrowable, "com.mm.rifle.Rifle.reportException");
    }

    @Override
    public void dumpLogcat(File directory) {
        // do nothing
    }
}
