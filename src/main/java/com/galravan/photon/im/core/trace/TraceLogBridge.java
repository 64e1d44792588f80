/*
 * Receives log and trace callbacks from the native IM core once registerListener hands the single
 * shared instance to IMTraceLogUtilJNI. Error and info text is passed to PhotonLog under the tag
 * "PIM-CPP", with errors logged at warn level. Each trace callback becomes a span under the
 * current user that carries the given key/value pairs.
 */
package com.galravan.photon.im.core.trace;

import com.galravan.photon.im.TraceReporter;
import com.galravan.photon.im.core.gen.IMTraceLogUtilJNI;
import com.galravan.photon.im.core.gen.IMTraceLogUtilListener;
import com.galravan.photon.im.statistic.IMTraceSpan;
import com.galravan.photon.im.util.PhotonLog;

import java.util.HashMap;
import java.util.Map;

public class TraceLogBridge extends IMTraceLogUtilListener {

    /**
     * Created lazily on first registration and then reused for every later call.
     */
    private static TraceLogBridge instance;

    public static void registerListener() {
        IMTraceLogUtilJNI.SetListener(getInstance());
    }

    /**
     * Checks for null again inside the lock so two threads registering at once still create only
     * one instance.
     */
    private static TraceLogBridge getInstance() {
        if (instance == null) {
            synchronized (TraceLogBridge.class) {
                if (instance == null) {
                    instance = new TraceLogBridge();
                }
            }
        }
        return instance;
    }

    @Override
    public void ErrorLog(String s) {
        PhotonLog.logWarn("PIM-CPP", s);
    }

    @Override
    public void InfoLog(String s) {
        PhotonLog.logInfo("PIM-CPP", s);
    }

    @Override
    public void traceLog(HashMap<String, String> args, String api) {
        TraceReporter traceReporter = TraceReporter.getInstance();
        // The span is named after the api string and tagged with the reporter's current userId.
        IMTraceSpan span = traceReporter.newSpan(traceReporter.userId, api);
        Map<String, Object> annotations = span.getAnnotations();
        // Every native argument is copied into the annotations, and a key that is already present
        // takes the native value.
        annotations.putAll(args);
        span.setAnnotations(annotations);
        TraceReporter.writeSpan(span);
    }
}
