/*
 * Builds and sends the HTTP calls for chat history, trace-log upload, referee config and
 * trace-report settings, all through the shared client from HttpClientFactory. Subclasses supply
 * only the user and group base URLs, and currentApi picks which subclass instance to use from
 * ImSessionState.getEnv. buildHistoryRequest feeds both the blocking history fetch and the
 * enqueued one. uploadLogFiles reads the enable flag and interval that checkReportEnabled stores
 * in ServerCache. Every call here treats a reply as successful only when its JSON field ec is 0.
 */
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

import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class BaseApiUrls {

    public String userHistoryPath = "/api/v1/user/getHisMsgList";
    public String groupHistoryPath = "/api/v1/group/getHisMsgList";

    /**
     * Full history URL for any chatType other than 2, used when no custom request host is set.
     */
    public abstract String userBaseUrl();

    /**
     * Full history URL for chatType 2, used when no custom request host is set.
     */
    public abstract String groupBaseUrl();

    /**
     * Posts each file from LogFileUtil.getLogFiles (limit 10 passed) as its own asynchronous
     * multipart request. Returns true once every request is enqueued, not when they succeed. It
     * returns false when a check stops it: the network type, the report switch or interval, or no
     * files found.
     */
    public static boolean uploadLogFiles(String url, String directory, String prefixName, String token) {
        PhotonLog.logWarn("PIM", "PhotonIMApi.upLoadTraceLog url:" + url);

        int network = NetworkMonitor.getNetworkType();
        // Only network types 3, 4 and 5 go on; any other value ends the upload with false before
        // anything is read from ServerCache.
        if (network != 4 && network != 3 && network != 5) {
            PhotonLog.logInfo("PIM_TRACE", "Trace not wifi or 4G or 5G env ,don't report ");
            return false;
        }

        boolean reportEnable = ServerCache.isTraceReportEnabled();
        // The interval is in seconds; 60*60*24*3 = 259200 is the fallback value passed to
        // ServerCache.
        int reportInterval = ServerCache.getTraceReportInterval(60 * 60 * 24 * 3);
        long prevTime = ServerCache.getLastTraceReportTime();
        // Seconds since the last successful upload, plus one. For example, a last upload 7,200,000
        // ms ago gives 7200 + 1 = 7201, which is below 259200 and blocks the upload.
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

        // Each file gets its own request and callback, so one file can succeed and be deleted
        // while another fails and stays on disk.
        for (final File file : files) {
            RequestBody body = RequestBody.create(MediaType.parse("application/x-www-form-urlencoded"), file);
            MultipartBody.Builder builder = new MultipartBody.Builder();
            builder.setType(MultipartBody.FORM);
            builder.addFormDataPart("file", file.getName(), body);

            MultipartBody requestBody = builder.build();
            Request request = new Request.Builder()
                    .header("Token", token)
                    .url(url)
                    .post(requestBody)
                    .build();
            try {
                // enqueue returns at once, so the callbacks below run on OkHttp threads after this
                // method has already returned true.
                HttpClientFactory.getClient().newCall(request).enqueue(new okhttp3.Callback() {

                    @Override
                    public void onFailure(okhttp3.Call call, IOException e) {
                        PhotonLog.logInfo("PIM_INFO", "PostTraceLog Failed");
                        TraceReporter.getInstance().reportCause(ImSessionState.getUserId(), "upload_trace_log_fail", e.getMessage());
                    }

                    @Override
                    public void onResponse(okhttp3.Call call, okhttp3.Response response) throws IOException {
                        try {
                            String responseStr = response.body().string();
                            JSONObject payload = new JSONObject(responseStr);
                            // getInt throws when ec is missing; the catch below then keeps the
                            // file and does not update the report time.
                            int ec = payload.getInt("ec");
                            if (ec == 0) {
                                PhotonLog.logInfo("PIM_INFO", String.format("[Trace File Report Success Filename %s]", file.getName()));
                                // Each successful file resets the report time, which restarts the
                                // interval for the next call. A file is deleted only after ec 0,
                                // so failed files remain for a later attempt.
                                ServerCache.setLastTraceReportTime(System.currentTimeMillis());
                                file.delete();
                            } else {
                                PhotonLog.logInfo("PIM_INFO", "[Trace File Report Failed ec]");
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        } finally {
                            // The body is closed in finally whether parsing succeeded or threw.
                            if (null != response && null != response.body()) {
                                response.body().close();
                            }
                        }
                    }
                });

            } catch (Exception e) {
                PhotonLog.logException("PIM_INFO", e);
                TraceReporter.getInstance().reportCause(ImSessionState.getUserId(), "upload_trace_log_fail", e.getMessage());
            }
        }
        return true;
    }

    /**
     * Returns null for a null or empty convId. Otherwise it builds a signed JSON POST: the body
     * carries appId, sender userId, target convId, the time window and the page size, and the
     * headers carry appId, userId, timestamp and a sign over appId + token + timestamp.
     */
    private static Request buildHistoryRequest(int chatType, String convId, int length, long prevStamp, long latestStamp) {
        if (!TextUtils.isEmpty(convId)) {
            String appId = UserAgent.getChannel();
            String userId = ImSessionState.getUserId();
            String token = ImSessionState.getToken();
            PhotonLog.logWarn("PIM", "PhotonIMApi.syncHistoryMessagesFromServer:" + appId + " userId:" + userId);
            int msgCount = length;
            // A zero or negative length falls back to a page of 50; for example, length -1
            // requests 50 and length 20 requests 20.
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

            RequestBody body = RequestBody.create(MediaType.parse("application/json"), data);
            String timestamp = String.valueOf(System.currentTimeMillis());
            String url = currentApi().userBaseUrl();
            if (chatType == 2) {
                url = currentApi().groupBaseUrl();
            }
            String httpReqHost = ImSessionState.getHttpReqHost();
            if (!TextUtils.isEmpty(httpReqHost)) {
                url = "https://" + httpReqHost + currentApi().userHistoryPath;
                if (chatType == 2) {
                    url = "https://" + httpReqHost + currentApi().groupHistoryPath;
                }
                PhotonLog.logWarn("PIM_INFO", "custom req host -->" + url);
            }

            Request request = new Request.Builder()
                    .url(url)
                    .header("Content-Type", "application/json")
                    .header("appId", appId)
                    .header("sign", SignUtil.sign(appId + token + timestamp))
                    .header("timestamp", timestamp)
                    .header("userId", userId)
                    .post(body)
                    .build();
            return request;
        }
        return null;
    }

    /**
     * Blocking version that runs the call on the current thread. It returns the raw response text
     * only for an HTTP success with ec 0; optInt makes a missing ec count as 0. Any other status,
     * exception or parse error yields null.
     */
    public static String fetchHistoryMessages(int chatType, String convId, int length, long prevStamp, long latestStamp) {
        String result = null;
        Request request = buildHistoryRequest(chatType, convId, length, prevStamp, latestStamp);
        okhttp3.Call call = null;
        okhttp3.Response response = null;
        try {
            call = HttpClientFactory.getClient().newCall(request);
            response = call.execute();
            if (null == response) {
                return null;
            }

            if (response.isSuccessful()) {
                String responseStr = response.body().string();
                JSONObject payload = new JSONObject(responseStr);
                int ec = payload.optInt("ec");
                if (ec == 0) {
                    result = responseStr;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Closes the body after string() has read it, on both the success and the exception
            // paths.
            if (response != null) {
                response.body().close();
            }
        }
        return result;
    }

    public static String fetchReferee(String domain) {
        String url = "https://" + domain + "/config";
        Request request = new Request.Builder().url(url).get().build();
        String body = null;
        try {
            okhttp3.Call call = HttpClientFactory.getClient().newCall(request);
            okhttp3.Response response = call.execute();

            if (response.isSuccessful()) {
                body = response.body().string();
                PhotonLog.logInfo("PIM_REFEREE", "referee.service.example ： " + body);
                JSONObject payload = new JSONObject(body);
                int ec = payload.optInt("ec", -1);
                if (ec != 0) {
                    body = null;
                }
            }
        } catch (IOException | JSONException e) {
            // An IO or JSON failure discards any body already read, so text that is not JSON is
            // never returned.
            body = null;
            PhotonLog.logException("PIM_REFEREE", e);
        }
        return body;
    }

    /**
     * Loads the trace-report settings used by uploadLogFiles. A null or empty url or token returns
     * false without a request, and a non-zero ec returns false with the cached settings unchanged.
     * Only when ec is 0 and both fields parse does it store them in ServerCache and return true.
     * Missing fields or bad JSON are reported through TraceReporter.
     */
    public static boolean checkReportEnabled(String url, String token) {
        if (TextUtils.isEmpty(url) || TextUtils.isEmpty(token)) {
            return false;
        }

        Request request = new Request.Builder()
                .url(url)
                .header("Token", token)
                .get()
                .build();
        okhttp3.Response response = null;
        try {
            response = HttpClientFactory.getClient().newCall(request).execute();
            String responseStr = response.body().string();

            JSONObject payload = new JSONObject(responseStr);
            int ec = payload.getInt("ec");
            if (ec != 0) {
                return false;
            }

            // The data field is read with getString and then parsed a second time into its own
            // object.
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

    /**
     * env 1 selects HwImApiUrls and any other value ImApiUrls. Because this is called on each
     * request, a setEnv change applies to the next request.
     */
    private static BaseApiUrls currentApi() {
        if (ImSessionState.getEnv() == 1) {
            return HwImApiUrls.getInstance();
        } else {
            return ImApiUrls.getInstance();
        }
    }

    /**
     * Sends the same request as fetchHistoryMessages, but enqueued. The callback gets the response
     * text on HTTP success with ec 0, or null on network failure, a non-success status or a parse
     * error.
     */
    public static void fetchHistoryMessagesAsync(int chatType, String convId, int length, long prevStamp, long latestStamp, final StringCallback callback) {
        Request request = buildHistoryRequest(chatType, convId, length, prevStamp, latestStamp);
        try {
            HttpClientFactory.getClient().newCall(request).enqueue(new okhttp3.Callback() {

                @Override
                public void onFailure(okhttp3.Call call, IOException e) {
                    callback.onResult(null);
                }

                @Override
                public void onResponse(okhttp3.Call call, okhttp3.Response response) {
                    String body = null;
                    try {
                        if (response.isSuccessful()) {
                            String responseStr = response.body().string();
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
                            response.body().close();
                        }
                        // Called from finally, so the caller is notified even when reading or
                        // parsing throws.
                        callback.onResult(body);
                    }
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Receives the history response text, or null when the fetch did not succeed.
     */
    public interface StringCallback {

        void onResult(String data);

    }

}
