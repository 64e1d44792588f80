/*
 * RifleHandler.handle first reads the type, callback and thread values, then calls dumpStack,
 * dumpLogcat, onBasicInfoCollect and shortUpload in that order. Each step that fails passes its
 * message to handleError, and handle goes on to the next step.
 */
package com.mm.rifle;

import java.io.File;

/**
 * What RifleHandler needs from one kind of report (Java crash, native crash or reported
 * exception) to write and upload it.
 */
public interface IRifleHandler {

    /**
     * 1 Java crash, 2 native crash, 3 reported exception (see CrashType).
     */
    int getType();

    String getStack();

    String getThreadName();

    String getThreadId();

    /**
     * Writes the logcat and process state into the given file.
     */
    void dumpLogcat(File logcatFile);

    /**
     * Writes the stack dump files into the report directory.
     */
    void dumpStack(File reportDir) throws DumpStackException;

    /**
     * True to send the short form report at once, before the zipped report files.
     */
    boolean shortUpload();

    /**
     * Called before basic info is written to the report and sent, so fields changed here reach
     * both the file and the short upload.
     */
    void onBasicInfoCollect(BasicInfo basicInfo);

    void handleError(String error);

    CrashCallback getCrashCallback();
}
