/*
 * Forwards trace events and error lines from the IM core to whichever listener was set last, and
 * drops them while none is set. InfoLog is never called from here.
 */
package com.galravan.photon.im.core.gen;

import java.util.HashMap;

/**
 * Where the IM core hands its log lines and trace events: to the one listener set with
 * SetListener (TraceLogBridge), or nowhere while none is set.
 */
public final class IMTraceLogUtilJNI {
    private static volatile IMTraceLogUtilListener listener;

    private IMTraceLogUtilJNI() {
    }

    public static void SetListener(IMTraceLogUtilListener l) {
        listener = l;
    }

    public static void trace(HashMap<String, String> args, String api) {
        // The volatile field is copied into a local first, so a SetListener(null) racing with this
        // call cannot cause a NullPointerException.
        IMTraceLogUtilListener l = listener;
        if (l != null) {
            l.traceLog(args, api);
        }
    }

    public static void error(String s) {
        IMTraceLogUtilListener l = listener;
        if (l != null) {
            l.ErrorLog(s);
        }
    }
}
