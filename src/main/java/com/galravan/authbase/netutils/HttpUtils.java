/*
 * Provides a single shared object for HTTP POSTs, each of which it hands to an OkHttpHelper
 * created with the instance. postResult sends a status report in the background and drops the
 * reply. post forwards the call directly and returns the helper's JsonResult.
 */
package com.galravan.authbase.netutils;

import java.util.HashMap;
import java.util.Map;

public class HttpUtils {
    private static final String URL_POSTOFFER_ERROR = "https://auth-service.example//login/index/logs";

    private static final String url = "https://auth-service.example/";
    private static final HttpUtils ourInstance = new HttpUtils();

    private IHttpHelper iHttpHelper = new OkHttpHelper();

    private HttpUtils() {
    }

    /**
     * Each call starts its own thread, so reports are neither ordered nor throttled. The success
     * flag is sent as status 1 or 0, and every value goes out as a string.
     */
    public void postResult(final int stage, final String appid, final String source, final boolean success, final String error, final long interval) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                HashMap<String, String> map = new HashMap<>(4);
                map.put("appid", appid);
                map.put("source", source);
                map.put("client", "android");
                map.put("log", error);
                map.put("status", String.valueOf(success ? 1 : 0));
                map.put("stage", String.valueOf(stage));
                map.put("interval", String.valueOf(interval));

                // Null headers and response class are passed, and the returned result is
                // discarded.
                iHttpHelper.post(URL_POSTOFFER_ERROR, map, null, null);
            }
        }).start();
    }

    public static HttpUtils getInstance() {
        return ourInstance;
    }

    /**
     * Runs on the caller's thread, unlike postResult.
     */
    public <T extends JsonRequestResult> JsonResult<T> post(String url, Map<String, String> paramsPost, Map<String, String> headers, Class<T> clazz) {
        return iHttpHelper.post(url, paramsPost, headers, clazz);
    }
}
