/*
 * Singleton that reports SDK versions as a JSON string. The string nests an "agora" entry, read
 * from RtcEngine, and a second entry holding a fixed literal under one "sdkVersion" key.
 */
package com.dorviria.piplineext;

import com.talvetra.baseutil.DebugLog;

import io.agora.rtc2.RtcEngine;

import org.json.JSONException;
import org.json.JSONObject;

public final class LinkingUtils {

    private static final String TAG = "LinkingUtils";

    private LinkingUtils() {
    }

    public static LinkingUtils getInstance() {
        return Sigleton.sInstance;
    }


    public String getSdkVersion() {
        JSONObject jsonObject = new JSONObject();
        try {
            JSONObject sdkVsers = new JSONObject();
            sdkVsers.put("agora", "声网：" + RtcEngine.getSdkVersion());
            sdkVsers.put("tencent", "腾讯：" + "1.9.1378");
            jsonObject.put("sdkVersion", sdkVsers);
        } catch (JSONException e) {
            // If a put fails, the error is logged and the partly built object, which may be {}, is
            // still returned.
            DebugLog.d(TAG, e.toString());
        }
        return jsonObject.toString();
    }

    /**
     * Holder class: sInstance is created when getInstance first touches Sigleton, under the JVM's
     * class-initialization locking.
     */
    public static class Sigleton {
        private static LinkingUtils sInstance = new LinkingUtils();

        private Sigleton() {
        }
    }
}
