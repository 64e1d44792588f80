package com.galravan.photon.im;

import android.text.TextUtils;

import com.galravan.photon.im.util.HttpClientFactory;
import com.galravan.photon.im.util.LogFileUtil;
import com.galravan.photon.im.util.NetworkMonitor;
import com.galravan.photon.im.util.PhotonLog;
import com.galravan.photon.im.util.SignUtil;
import com.galravan.photon.im.util.UserAgent;

import com.google.gson.Gson;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import o4.b0_2;
import o4.c0_2;
import o4.e0_2;
import o4.x_2;
import o4.y_2;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Shared HTTP calls for trace upload, history sync and config fetch. Subclasses only supply the
 * user and group base URLs, and currentApi() picks which subclass is used.
 */
public abstract class BaseApiUrls {

    public String userHistoryPath = "/api/v1/user/getHisMsgList";
    public String groupHistoryPath = "/api/v1/group/getHisMsgList";

    public abstract String userBaseUrl();

    public abstract String groupBaseUrl();

    public static boolean uploadTraceLog(String url, String directory, String prefixName, String token) {
        PhotonLog.logWarn("PIM", "PhotonIMApi.upLoadTraceLog url:" + url);

        int network = NetworkMonitor.getNetworkType();
        // Only network types 3, 4 and 5 may upload. Any other type returns false before the server
        // switch or the interval is read.
        if (network != 4 && network != 3 && network != 5) {
            PhotonLog.logInfo("PIM_TRACE", "Trace not wifi or 4G or 5G env ,don't report ");
            return false;
        }

        boolean reportEnable = ServerCache.isTraceReportEnabled();
        // The interval is in seconds. The fallback 60*60*24*3 is 259200 seconds, three days.
        int reportInterval = ServerCache.getTraceReportInterval(60 * 60 * 24 * 3);
        long prevTime = ServerCache.getLastTraceReportTime();
        // Whole seconds since the last successful upload, plus one. A report made 100.4 s ago
        // gives 100 + 1 = 101.
        int internal = (int) ((System.currentTimeMillis() - prevTime) / 1000 + 1);
        if (!reportEnable || (internal < reportInterval)) {
            // 开关开启且距上次上报已超过上报间隔才上传
            PhotonLog.logInfo("PIM_INFO", "Trace reportEnable || reportInterval is not fit ");
            return false;
        }
        List<File> files = LogFileUtil.getLogFiles(directory, prefixName, 10);
        PhotonLog.logInfo("PIM_INFO", "Trace LogPath : " + directory);
        if (files == null || files.isEmpty()) {
            PhotonLog.logInfo("PIM_INFO", "Trace No Post File Exist");
            return false;
        }

        // Each file gets its own request, carrying the file under the form field "file" and the
        // Token header, and its own callback.
        for (final File file : files) {
            c0_2 body = c0_2.create(x_2.d.b("application/x-www-form-urlencoded"), file);
            y_2.a_2 builder = new y_2.a_2();
            builder.e(y_2.g);
            builder.b("file", file.getName(), body);

            y_2 requestBody = builder.d();
            b0_2 request = new b0_2.a_2()
                    .d("Token", token)
                    .i(url)
                    .g(requestBody)
                    .b();
            try {
                ((s4.e) HttpClientFactory.getClient().a(request)).d(new o4.f() {

                    @Override
                    public void onFailure(o4.e call, IOException e) {
                        PhotonLog.logInfo("PIM_INFO", "PostTraceLog Failed");
                        TraceReporter.getInstance().reportCause(ImSessionState.getUserId(), "upload_trace_log_fail", e.getMessage());
                    }

                    @Override
                    public void onResponse(o4.e call, e0_2 response) throws IOException {
                        try {
                            String responseStr = response.g.string();
                            JSONObject payload = new JSONObject(responseStr);
                            // getInt throws when "ec" is missing, so that reply is caught below
                            // and the file is kept.
                            int ec = payload.getInt("ec");
                            if (ec == 0) {
                                PhotonLog.logInfo("PIM_INFO", String.format("[Trace File Report Success Filename %s]", file.getName()));
                                // The report time and the deletion happen per file and only on ec
                                // 0. A file that fails stays on disk for the next run.
                                ServerCache.setLastTraceReportTime(System.currentTimeMillis());
                                file.delete();
                            } else {
                                PhotonLog.logInfo("PIM_INFO", "[Trace File Report Failed ec]");
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        } finally {
                            if (null != response && null != response.g) {
                                response.g.close();
                            }
                        }
                    }
                });

            } catch (Exception e) {
                PhotonLog.logException("PIM_INFO", e);
                TraceReporter.getInstance().reportCause(ImSessionState.getUserId(), "upload_trace_log_fail", e.getMessage());
            }
        }
        // True only means the requests were dispatched, not that any upload succeeded.
        return true;
    }

    private static b0_2 buildHistoryRequest(int chatType, String convId, int length, long prevStamp, long latestStamp) {
        // An empty convId yields null instead of a request.
        if (!TextUtils.isEmpty(convId)) {
            String appId = UserAgent.getChannel();
            String userId = ImSessionState.getUserId();
            String token = ImSessionState.getToken();
            PhotonLog.logWarn("PIM", "PhotonIMApi.syncHistoryMessagesFromServer:" + appId + " userId:" + userId);
            int msgCount = length;
            // A zero or negative length falls back to a page of 50.
            if (msgCount <= 0) {
                msgCount = 50;
            }
            Map<String, Object> parms = new HashMap<>();
            parms.put("appId", appId);
            parms.put("fr", userId);
            parms.put("to", convId);
            parms.put("nextKey", "");
            parms.put("startTimeStamp", prevStamp);
            parms.put("endTimeStamp", latestStamp);
            parms.put("size", msgCount);
            Gson gson = new Gson();
            String data = gson.toJson(parms);

            c0_2 body = c0_2.create(x_2.d.b("application/json"), data);
            // The sign covers appId + token + timestamp, and this same string is sent as the
            // timestamp header. Both must come from this one value.
            String timestamp = String.valueOf(System.currentTimeMillis());
            String url = currentApi().userBaseUrl();
            // chatType 2 selects the group endpoint; every other value uses the user one.
            if (chatType == 2) {
                url = currentApi().groupBaseUrl();
            }
            String httpReqHost = ImSessionState.getHttpReqHost();
            // A non-empty host from the listener replaces the base URL entirely, keeping the
            // history path for the chat type.
            if (!TextUtils.isEmpty(httpReqHost)) {
                url = "https://" + httpReqHost + currentApi().userHistoryPath;
                if (chatType == 2) {
                    url = "https://" + httpReqHost + currentApi().groupHistoryPath;
                }
                PhotonLog.logWarn("PIM_INFO", "custom req host -->" + url);
            }

            b0_2 request = new b0_2.a_2()
                    .i(url)
                    .d("Content-Type", "application/json")
                    .d("appId", appId)
                    .d("sign", SignUtil.sign(appId + token + timestamp))
                    .d("timestamp", timestamp)
                    .d("userId", userId)
                    .g(body)
                    .b();
            return request;
        }
        return null;
    }

    public static String fetchHistoryMessages(int chatType, String convId, int length, long prevStamp, long latestStamp) {
        String result = null;
        b0_2 request = buildHistoryRequest(chatType, convId, length, prevStamp, latestStamp);
        o4.e call = null;
        e0_2 response = null;
        try {
            call = HttpClientFactory.getClient().a(request);
            response = ((s4.e) call).execute();
            if (null == response) {
                return null;
            }

            if (response.I()) {
                String responseStr = response.g.string();
                JSONObject payload = new JSONObject(responseStr);
                // optInt yields 0 when "ec" is missing, so such a reply counts as success here.
                // Any failure returns null.
                int ec = payload.optInt("ec");
                if (ec == 0) {
                    result = responseStr;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (response != null) {
                response.g.close();
            }
        }
        return result;
    }

    public static String fetchRefereeConfig(String domain) {
        String url = "https://" + domain + "/config";
        b0_2 request = new b0_2.a_2().i(url).c().b();
        String body = null;
        try {
            o4.e call = HttpClientFactory.getClient().a(request);
            e0_2 response = ((s4.e) call).execute();

            if (response.I()) {
                body = response.g.string();
                PhotonLog.logInfo("PIM_REFEREE", "referee.service.example ： " + body);
                JSONObject payload = new JSONObject(body);
                // Unlike the history calls, a missing "ec" defaults to -1 and counts as failure.
                // The body is logged before this check.
                int ec = payload.optInt("ec", -1);
                if (ec != 0) {
                    body = null;
                }
            }
        } catch (IOException | JSONException e) {
            body = null;
            PhotonLog.logException("PIM_REFEREE", e);
        }
        return body;
    }

    public static boolean requestTraceConfig(String url, String token) {
        if (TextUtils.isEmpty(url) || TextUtils.isEmpty(token)) {
            return false;
        }

        b0_2 request = new b0_2.a_2()
                .i(url)
                .d("Token", token)
                .c()
                .b();
        e0_2 response = null;
        try {
            response = ((s4.e) HttpClientFactory.getClient().a(request)).execute();
            String responseStr = response.g.string();

            JSONObject payload = new JSONObject(responseStr);
            int ec = payload.getInt("ec");
            // Both settings are stored only after ec, enable and reportInterval all parse. A
            // missing field throws, is reported as get_trace_config_fail and leaves the cached
            // values unchanged.
            if (ec != 0) {
                return false;
            }

            JSONObject data = new JSONObject(payload.getString("data"));
            boolean enable = data.getBoolean("enable");
            int reportInterval = data.getInt("reportInterval");

            PhotonLog.logInfo("PIM_INFO", "reqTraceConfig enable: " + enable + " reqTraceConfig: " + reportInterval);
            ServerCache.setTraceReportEnabled(enable);
            ServerCache.setTraceReportInterval(reportInterval);
        } catch (Exception e) {
            PhotonLog.logException("PIM_INFO", e);
            TraceReporter.getInstance().reportCause(ImSessionState.getUserId(), "get_trace_config_fail", e.getMessage());
            return false;
        } finally {
            if (null != response) {
                response.close();
            }
        }

        return true;
    }

    private static BaseApiUrls currentApi() {
        // env 1 picks HwImApiUrls and any other value picks ImApiUrls. ServerPoolBase.current()
        // splits on the same value.
        if (ImSessionState.getEnv() == 1) {
            return HwImApiUrls.getInstance();
        } else {
            return ImApiUrls.getInstance();
        }
    }

    public static void fetchHistoryMessagesAsync(int chatType, String convId, int length, long prevStamp, long latestStamp, final StringCallback callback) {
        b0_2 request = buildHistoryRequest(chatType, convId, length, prevStamp, latestStamp);
        try {
            ((s4.e) HttpClientFactory.getClient().a(request)).d(new o4.f() {

                @Override
                public void onFailure(o4.e call, IOException e) {
                    callback.onResult(null);
                }

                @Override
                public void onResponse(o4.e call, e0_2 response) {
                    String body = null;
                    try {
                        if (response.I()) {
                            String responseStr = response.g.string();
                            JSONObject payload = new JSONObject(responseStr);
                            int ec = payload.optInt("ec");
                            if (ec == 0) {
                                body = responseStr;
                            }
                        }
                    } catch (Exception e) {
                        // 解析失败时回调 null
                    } finally {
                        if (response != null) {
                            response.g.close();
                        }
                        // Runs once per response. It passes the body only for ec 0, and null on
                        // any failure or parse error.
                        callback.onResult(body);
                    }
                }
            });

        } catch (Exception e) {
            // If creating or dispatching the call throws, only the stack trace is printed and
            // callback is not called.
            e.printStackTrace();
        }
    }

    /**
     * Receives the raw response text, or null.
     */
    public interface StringCallback {

        void onResult(String data);

    }

}
