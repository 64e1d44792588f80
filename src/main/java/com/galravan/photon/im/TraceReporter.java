/*
 * Builds trace spans for connection and message events, serializes each one to JSON and writes it
 * through MMFileHelper under "PIM_TRACE". Every report method starts from one of two span
 * builders, which differ only in target ("USER" or "MESSAGE"), adds annotation keys and writes the
 * span. init sets the identity fields and mmFilePath, then, on the task scheduler, checks whether
 * reporting is enabled for this token before it starts the flush loop. flushTask uploads the
 * "photon_im_sdk_mmfile" files and keeps rescheduling itself for as long as ServerCache reports
 * tracing enabled.
 */
package com.galravan.photon.im;

import com.galravan.mmfile.MMFileHelper;
import com.galravan.photon.im.statistic.IMTraceSpan;
import com.galravan.photon.im.util.DeviceInfo;
import com.galravan.photon.im.util.LogFileUtil;
import com.galravan.photon.im.util.TaskScheduler;
import com.galravan.photon.im.util.UserAgent;
import com.google.gson.Gson;

import java.io.File;
import java.util.Map;
import java.util.concurrent.TimeUnit;

public abstract class TraceReporter {
    public String appId;
    public String userId;
    public String token;
    public String mmFilePath;

    private final Runnable flushTask = new Runnable() {
        @Override
        public void run() {
            // Uploads from mmFilePath, so init must have run; otherwise the path and token are
            // null.
            BaseApiUrls.uploadLogFiles(getMmFileUrl(), mmFilePath, "photon_im_sdk_mmfile", token);

            if (ServerCache.isTraceReportEnabled()) {
                scheduleFlush();
            }
        }
    };

    public TraceReporter() {

    }

    // Server type 1 uses the Hw endpoints, anything else the default ones.
    public static TraceReporter getInstance() {
        if (ServerConfig.getServerType() == 1) {
            return HwTraceUrls.getInstance3();
        } else {
            return TraceUrls.getInstance2();
        }
    }

    public void init(String token, String appId, String userId) {
        this.token = token;
        this.appId = appId;
        this.userId = userId;

        File app_files = new File(UserAgent.getAppContext().getFilesDir(), "cosmos");
        if (!app_files.exists()) {
            app_files.mkdirs();
        }
        this.mmFilePath = app_files.getAbsolutePath() + "/mmfile";

        // Runs on the scheduler because the enable check goes to the trace URL, which keeps that
        // work off the caller's thread.
        TaskScheduler.execute(new Runnable() {
            @Override
            public void run() {
                LogFileUtil.getLogFiles(mmFilePath, "photon_im_sdk_mmfile", 10);

                // The flush loop starts only when this check passes for the token passed to init.
                if (BaseApiUrls.checkReportEnabled(getTraceUrl(), TraceReporter.this.token)) {
                    scheduleFlush();
                }
            }
        });
    }

    /**
     * A new Gson is created for each span; the span is appended to storage, not sent immediately.
     */
    public static void writeSpan(IMTraceSpan span) {
        String spanStr = new Gson().toJson(span);
        MMFileHelper.write("PIM_TRACE", spanStr);
    }

    /**
     * The requestId becomes the trace id, and the parentId is stored as the span. Spans from this
     * builder use target "USER".
     */
    public final IMTraceSpan newSpan(final String requestId, final String parentId) {
        IMTraceSpan span = new IMTraceSpan();
        span.setAppId(appId);
        span.setTarget("USER");
        span.setTraceId(requestId);
        span.setNode("CLIENT");
        span.setClientType("android@" + DeviceInfo.getSystemVersion() + " " + DeviceInfo.getDeviceModel());
        span.setTimestamp(System.currentTimeMillis());
        span.setSpan(parentId);
        return span;
    }

    /**
     * Same fields as newSpan, except that the target is "MESSAGE".
     */
    public final IMTraceSpan buildMessageSpan(final String traceId, final String spanId) {
        IMTraceSpan span = new IMTraceSpan();
        span.setAppId(appId);
        span.setTarget("MESSAGE");
        span.setTraceId(traceId);
        span.setNode("CLIENT");
        span.setClientType("android@" + com.galravan.photon.im.util.DeviceInfo.getSystemVersion() + " " + com.galravan.photon.im.util.DeviceInfo.getDeviceModel());
        span.setTimestamp(System.currentTimeMillis());
        span.setSpan(spanId);

        return span;
    }

    /**
     * Stores the error code under "ec" and the message under "em".
     */
    public final void reportError(final String traceId, final String parentId, final int code, final String message) {
        IMTraceSpan span = buildMessageSpan(traceId, parentId);
        Map<String, Object> ann = span.getAnnotations();
        ann.put("ec", code);
        ann.put("em", message);
        span.setAnnotations(ann);
        writeSpan(span);
    }

    public final void reportCause(final String traceId, final String parentId, final String msgId) {
        IMTraceSpan span = newSpan(traceId, parentId);
        Map<String, Object> ann = span.getAnnotations();
        ann.put("cause", msgId);
        span.setAnnotations(ann);
        writeSpan(span);
    }

    public final void reportMessageType(final String traceId, final String parentId, final String typeName) {
        IMTraceSpan span = buildMessageSpan(traceId, parentId);
        Map<String, Object> ann = span.getAnnotations();
        ann.put("msg_type", typeName);
        span.setAnnotations(ann);
        writeSpan(span);
    }

    /**
     * The isCache value is stored under the "auth_state" key and isRetry under "resend".
     */
    public final void reportMessage(final String traceId, final String parentId, final String typeName,
                                    final boolean isCache, final boolean isRetry) {
        IMTraceSpan span = buildMessageSpan(traceId, parentId);
        Map<String, Object> ann = span.getAnnotations();
        ann.put("msg_type", typeName);
        ann.put("auth_state", isCache);
        ann.put("resend", isRetry);
        span.setAnnotations(ann);
        writeSpan(span);
    }

    public final void reportAp(final String traceId, final String parentId, final String ip, final int port) {
        IMTraceSpan span = newSpan(traceId, parentId);
        Map<String, Object> ann = span.getAnnotations();
        // Joins the host and port with a colon, so port 443 gives "<ip>:443".
        ann.put("ap", ip + ":" + port);
        span.setAnnotations(ann);
        writeSpan(span);
    }

    /**
     * Cancels any pending flush first. The delay is the value getTraceReportInterval returns for
     * the 120000 argument, and it is scheduled in seconds.
     */
    public final synchronized void scheduleFlush() {
        TaskScheduler.cancel(flushTask);

        if (ServerCache.isTraceReportEnabled()) {
            TaskScheduler.schedule(flushTask, ServerCache.getTraceReportInterval(120000), TimeUnit.SECONDS);
        }
    }

    public abstract String getTraceUrl();

    public abstract String getMmFileUrl();

}
