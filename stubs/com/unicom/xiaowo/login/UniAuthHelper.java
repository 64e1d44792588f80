/*
 * Stand-in for China Unicom's one-key login SDK (com.unicom.xiaowo.login.UniAuthHelper; not served by
 * any registry reached here). There is no carrier network to ask, so every request is answered the
 * way the carrier answers when it cannot offer the phone's number: a JSON reply with a non-zero
 * resultCode, a resultMsg and no resultData.
 */
package com.unicom.xiaowo.login;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

public final class UniAuthHelper {

    public static final String CODE_NOT_INITIALIZED = "1";
    public static final String CODE_NO_NUMBER = "2";

    private static final UniAuthHelper INSTANCE = new UniAuthHelper();

    private volatile boolean initialized;

    private UniAuthHelper() {
    }

    public static UniAuthHelper getInstance() {
        return INSTANCE;
    }

    public void init(Context context, String appId, String appKey) {
        initialized = context != null && appId != null && appKey != null;
    }

    /**
     * timeoutMs is ignored and the listener is called at once on the caller's thread, whereas the
     * carrier SDK answers later, after asking the network.
     */
    public void getAccessCode(int timeoutMs, ResultListener listener) {
        if (listener == null) {
            return;
        }
        JSONObject reply = new JSONObject();
        try {
            if (initialized) {
                reply.put("resultCode", CODE_NO_NUMBER);
                reply.put("resultMsg", "no number can be offered: no China Unicom mobile data network");
            } else {
                reply.put("resultCode", CODE_NOT_INITIALIZED);
                reply.put("resultMsg", "not initialized");
            }
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        listener.onResult(reply.toString());
    }
}
