/*
 * Abstract callback with three sinks: error lines, info lines, and keyed trace events tagged with
 * an api name.
 */
package com.galravan.photon.im.core.gen;

import java.util.HashMap;

/**
 * Receives the IM core's log lines and trace events (see IMTraceLogUtilJNI).
 */
public abstract class IMTraceLogUtilListener {
    public abstract void ErrorLog(String s);

    public abstract void InfoLog(String s);

    public abstract void traceLog(HashMap<String, String> args, String api);
}
