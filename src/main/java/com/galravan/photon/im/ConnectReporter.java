/*
 * Records the outcome and duration of each connection attempt and ships it by two independent
 * routes: a real-time JSON batch posted with OkHttp and a periodic log line written through
 * MMFileHelper, whose files are later uploaded as multipart forms. reportConnect is the entry
 * point; the volatile flags decide which routes run. init must run first, because it creates the
 * realTimeReport that addRealTimeLog and scheduleRealTimeReport read, and it sets the token and
 * mmFilePath that the upload tasks check. Access to the pending log list is serialized on the
 * instance monitor, which the synchronized methods and the real-time task's lock block share.
 */
package com.galravan.photon.im;

import android.text.TextUtils;

import com.galravan.mmfile.MMFileHelper;
import com.galravan.photon.im.statistic.IMPeriodicReport;
import com.galravan.photon.im.statistic.IMRealTimeReport;
import com.galravan.photon.im.util.HttpClientFactory;
import com.galravan.photon.im.util.LogFileUtil;
import com.galravan.photon.im.util.NetworkMonitor;
import com.galravan.photon.im.util.PhotonLog;
import com.galravan.photon.im.util.TaskScheduler;
import com.galravan.photon.im.util.UserAgent;
import com.google.gson.Gson;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;

public abstract class ConnectReporter {
    /**
     * Created by init and replaced on every init call, so any pending logs are dropped when it is
     * re-initialized.
     */
    public IMRealTimeReport realTimeReport;

    /**
     * The flags are volatile because the scheduler's tasks read them on other threads without the
     * instance lock.
     */
    public volatile boolean started;

    public volatile boolean enabled;
    public volatile boolean realTimeEnabled;
    public volatile boolean periodicEnabled;

    /**
     * Delay in seconds between periodic upload runs; schedulePeriodicReport passes it to
     * TaskScheduler with TimeUnit.SECONDS.
     */
    public volatile int periodSeconds = 60;
    /**
     * When null or empty, every indicator is reported; otherwise reportConnect requires this list
     * to contain "im-connect-ap".
     */
    public volatile List<String> indicators;

    /**
     * Set by init to the "mmfile" path under the app's "cosmos" files directory; the periodic task
     * reads its log files from here.
     */
    public String mmFilePath;

    public String appId;
    public String userId;
    public String token;
    public String publicIp;

    private final Runnable realTimeReportTask = new Runnable() {
        @Override
        public void run() {
            // Reads the fields into locals once, so the checks and the request use the same values
            // even if init runs concurrently.
            String url = getRealTimeUrl();
            String token = ConnectReporter.this.token;
            IMRealTimeReport realTimeReport = ConnectReporter.this.realTimeReport;

            if (TextUtils.isEmpty(url) || TextUtils.isEmpty(token)) {
                return;
            }

            if (realTimeReport == null) {
                return;
            }

            String json;
            // Serializes under the same lock that addRealTimeLog holds, so the log list cannot
            // change while Gson walks it.
            synchronized (ConnectReporter.this) {
                json = new Gson().toJson(realTimeReport, IMRealTimeReport.class);
            }
            RequestBody body = RequestBody.create(MediaType.parse("application/json"), json);

            Request.Builder bu2 = new Request.Builder();
            bu2.url(url);
            bu2.header("Token", token);
            bu2.post(body);

            Request request = bu2.build();

            try {
                okhttp3.Call call = HttpClientFactory.getClient().newCall(request);
                // The callback receives the exact report instance that was serialized, not
                // whatever the field holds when the response arrives.
                RealTimeReportCallback callback = new RealTimeReportCallback(realTimeReport);
                call.enqueue(callback);
            } catch (Exception e) {
                PhotonLog.logException("PIM_INFO", e);
            }
        }
    };

    // Server type 1 uses the Hw endpoints, anything else the default ones.
    public static ConnectReporter getInstance() {
        if (ServerConfig.getServerType() == 1) {
            return HwStatUrls.getNetType();
        } else {
            return StatUrls.getNetType();
        }
    }

    /**
     * Maps NetworkMonitor codes to the net_type label. Code -1 and any code not listed fall to the
     * default and give "other"; code 0 gives "unknow".
     */
    private static String getNetType() {
        int netType = com.galravan.photon.im.util.NetworkMonitor.getNetworkType();
        switch (netType) {
            case -1:
            default:
                return "other";
            case 0:
                return "unknow";
            case 1:
                return "2g";
            case 2:
                return "3g";
            case 3:
                return "4g";
            case 4:
                return "wifi";
            case 5:
                return "5g";
        }
    }

    /**
     * Synchronized, so appends are serialized with the real-time task's JSON serialization.
     * Example: with 1000 pending logs, index 0 is removed and the new log is added, which leaves
     * 1000 entries.
     */
    private synchronized void addRealTimeLog(String result, long cost) {
        Map<String, Object> attributes = buildAttributes(cost);
        attributes.put("result", result);

        IMRealTimeReport.LogsBean log = new IMRealTimeReport.LogsBean();
        log.setAttributes(attributes);
        log.setIndicator("im-connect-ap");
        log.setTime(System.currentTimeMillis());

        // Keep at most 1000 pending logs, dropping the oldest one.
        if (realTimeReport.getLogs().size() >= 1000) {
            realTimeReport.getLogs().remove(0);
        }
        realTimeReport.getLogs().add(log);

        // The call re-enters the same monitor; it posts at once, so each added log triggers a send
        // attempt.
        scheduleRealTimeReport();
    }

    /**
     * Writes a single JSON line per attempt under the "PIM_REPORT" tag; this method does not
     * upload anything, since periodicReportTask later sends the files.
     */
    private void writePeriodicLog(String result, long cost) {
        IMPeriodicReport imPeriodicReport = new IMPeriodicReport();
        imPeriodicReport.setIndicator("im-connect-ap");
        imPeriodicReport.setTime(System.currentTimeMillis());

        Map<String, Object> attr = buildAttributes(cost);
        attr.put("result", result);
        imPeriodicReport.setAttributes(attr);

        String logStr = new Gson().toJson(imPeriodicReport);
        MMFileHelper.write("PIM_REPORT", logStr);
    }

    /**
     * Builds a fresh map on every call, so callers can add "result" without affecting other logs.
     */
    public final Map<String, Object> buildAttributes(long cost) {
        Map<String, Object> ret = new HashMap<>();
        ret.put("public_ip", publicIp);
        ret.put("net_type", getNetType());
        ret.put("cost", cost);
        return ret;
    }

    public final void reportConnect(String result, long cost) {
        // Both enabled and started must be true. A single false flag drops the event without
        // buffering it.
        if (!enabled || !started) {
            return;
        }

        List<String> indicatorEnable = indicators;
        if (indicatorEnable != null && !indicatorEnable.isEmpty()) {
            if (!indicatorEnable.contains("im-connect-ap")) {
                return;
            }
        }
        // Clamps the duration to 8000, so a 12000 cost is reported as 8000. Values below the
        // limit, negative ones included, pass unchanged.
        if (cost > 8 * 1000) {
            cost = 8 * 1000;
        }

        PhotonLog.logWarn("PIM", "reportConnect result:" + result + " cost:" + cost);

        // The two sinks are independent: when both flags are set, the same event goes to both.
        if (realTimeEnabled) {
            addRealTimeLog(result, cost);
        }
        if (periodicEnabled) {
            writePeriodicLog(result, cost);
        }
    }

    public void init(String token, String appId, String userId, String publicIp) {
        this.token = token;
        this.appId = appId;
        this.userId = userId;
        this.publicIp = publicIp;

        // mkdirs is called only when the directory is missing; its result is not checked.
        File filesDir = new File(UserAgent.getAppContext().getFilesDir(), "cosmos");
        if (!filesDir.exists()) {
            filesDir.mkdirs();
        }
        mmFilePath = filesDir.getAbsolutePath() + "/mmfile";

        realTimeReport = new IMRealTimeReport();
        realTimeReport.setApp_id(appId);
        realTimeReport.setUser_id(userId);
        realTimeReport.setUser_agent(UserAgent.getUserAgent());
        realTimeReport.setLogs(new ArrayList<IMRealTimeReport.LogsBean>());
    }

    private final Runnable periodicReportTask = new Runnable() {
        @Override
        public void run() {
            String url = getPeriodicUrl();
            String dirPath = mmFilePath;
            String token = ConnectReporter.this.token;

            PhotonLog.logWarn("PIM", "PhotonIMApi.periodicReport url:" + url);

            // Uploads only when the URL, the directory path and the token are all non-empty. When
            // the check fails, the task still falls through to rescheduling.
            if (!TextUtils.isEmpty(url) && !TextUtils.isEmpty(dirPath) && !TextUtils.isEmpty("photon_im_sdk_report") && !TextUtils.isEmpty(token)) {
                int netType = NetworkMonitor.getNetworkType();
                // 3: 4G, 4: wifi, 5: 5G
                if (netType == 3 || netType == 4 || netType == 5) {
                    List<File> files = LogFileUtil.getLogFiles(dirPath, "photon_im_sdk_report", -1);
                    if (files == null || files.isEmpty()) {
                        PhotonLog.logWarn("PIM_INFO", "PeriodicReport No File");
                    } else {
                        // Each file becomes a separate multipart POST with a "file" part named
                        // after the file. The callback receives that file.
                        for (final File file : files) {
                            RequestBody body = RequestBody.create(MediaType.parse(""), file);
                            MultipartBody.Builder mbd = new MultipartBody.Builder();
                            mbd.setType(MultipartBody.FORM);

                            mbd.addFormDataPart("file", file.getName(), body);
                            MultipartBody rb = mbd.build();

                            Request.Builder requestBuilder = new Request.Builder();
                            requestBuilder.url(url);
                            requestBuilder.header("Token", token);
                            requestBuilder.post(rb);
                            final Request request = requestBuilder.build();

                            try {
                                okhttp3.Call call = HttpClientFactory.getClient().newCall(request);
                                PeriodicReportCallback callback = new PeriodicReportCallback(file);
                                call.enqueue(callback);
                            } catch (Exception e) {
                                PhotonLog.logException("PIM_INFO", e);
                            }
                        }
                    }
                } else {
                    PhotonLog.logInfo("PIM_REPORT", "not wifi or 4G or 5G env ,don't report ");
                }
            }

            // The task reschedules itself after each run, whatever the upload outcome, so it
            // repeats every periodSeconds while the reporter is enabled and started.
            if (enabled && started) {
                schedulePeriodicReport();
            }
        }
    };

    /**
     * Requires enabled, realTimeEnabled and at least one pending log; started is not checked here.
     * The task runs through TaskScheduler.execute rather than after a delay.
     */
    public final synchronized void scheduleRealTimeReport() {
        if (!enabled || !realTimeEnabled || realTimeReport.getLogs().isEmpty()) {
            return;
        }

        TaskScheduler.execute(realTimeReportTask);
    }

    public final synchronized void schedulePeriodicReport() {
        // Cancels the pending periodic task before scheduling it again, so a call made when
        // disabled only cancels it.
        TaskScheduler.cancel(periodicReportTask);

        if (!enabled || !periodicEnabled) {
            return;
        }

        TaskScheduler.schedule(periodicReportTask, periodSeconds, TimeUnit.SECONDS);
    }

    /**
     * Subclasses supply the endpoints. An empty or null URL makes the matching task skip sending.
     */
    public abstract String getPeriodicUrl();

    public abstract String getRealTimeUrl();

}
