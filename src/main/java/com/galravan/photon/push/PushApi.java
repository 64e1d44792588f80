/*
 * Provides one shared OkHttpClient for the push SDK's HTTP calls, with RefereeInterceptor on every
 * request and 8-second connect and read timeouts, and uses it to fetch the referee config.
 * getRefereeInfo blocks on the network, so it belongs on a background thread, since Android
 * refuses network calls on the main thread.
 */
package com.galravan.photon.push;

import com.galravan.mdlog.MDLog;

import org.json.JSONObject;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * The push SDK's HTTP calls. Every request goes through RefereeInterceptor, which swaps a push
 * host for the IPs the referee lists for it when the host itself fails.
 */
class PushApi {

    /** The referee's config address; the push.referee.url system property replaces it. */
    private static final String REFEREE_URL = "https://" + Referee.REFEREE_HOST + "/push/referee";

    /**
     * Using one client for all calls lets them share its connection pool, and adding the
     * interceptor here means no request can skip it.
     */
    private static final OkHttpClient CLIENT = new OkHttpClient.Builder()
            .addInterceptor(new RefereeInterceptor())
            .connectTimeout(8, TimeUnit.SECONDS)
            .readTimeout(8, TimeUnit.SECONDS)
            .build();

    private PushApi() {
    }

    static OkHttpClient client() {
        return CLIENT;
    }

    /**
     * Downloads the referee config (blocking): the data of an {ec, em, data} answer with ec 0, as
     * JSON text, or null when the request or the answer failed.
     */
    static String getRefereeInfo() {
        // A push.referee.url system property, when set, takes the place of the built-in address.
        Request request = new Request.Builder()
                .url(System.getProperty("push.referee.url", REFEREE_URL))
                .get()
                .build();
        try (Response response = CLIENT.newCall(request).execute()) {
            ResponseBody body = response.body();
            if (!response.isSuccessful() || body == null) {
                MDLog.e("MoPush-API", "referee http %d", response.code());
                return null;
            }
            JSONObject object = new JSONObject(body.string());
            // A missing ec reads as -1, so an answer without it counts as failed, just like any
            // non-zero code.
            if (object.optInt("ec", -1) != 0) {
                MDLog.e("MoPush-API", "referee ec %d: %s", object.optInt("ec", -1), object.optString("em"));
                return null;
            }
            JSONObject data = object.optJSONObject("data");
            // A data field that is absent or is not a JSON object also gives null, so callers need
            // only one null check.
            return data == null ? null : data.toString();
        } catch (Exception e) {
            MDLog.printErrStackTrace("MoPush-API", e);
            return null;
        }
    }
}
