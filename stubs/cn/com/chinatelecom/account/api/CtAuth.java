/*
 * Stand-in for China Telecom's one-key login SDK (cn.com.chinatelecom.account.api.CtAuth; not served
 * by any registry reached here). The carrier is read off the SIM through TelephonyManager; there is
 * no carrier network to ask for a number, so the pre-login is answered the way the carrier answers
 * when it cannot offer the phone's number: a non-zero "result" with a "msg" and no "data".
 */
package cn.com.chinatelecom.account.api;

import android.content.Context;
import android.telephony.TelephonyManager;

import org.json.JSONException;
import org.json.JSONObject;

public final class CtAuth {

    public static final int RESULT_SUCCESS = 0;
    public static final int RESULT_NOT_INITIALIZED = 80000;
    public static final int RESULT_NO_NUMBER = 80001;

    private static final CtAuth INSTANCE = new CtAuth();

    private volatile Context context;

    private CtAuth() {
    }

    public static CtAuth getInstance() {
        return INSTANCE;
    }

    /**
     * Only the application context is kept: appId and appSecret are ignored here, while the
     * carrier SDK uses them to identify the app to the carrier's servers.
     */
    public void init(Context context, String appId, String appSecret) {
        this.context = context.getApplicationContext();
    }

    /** The SIM's carrier: "CM", "CU", "CT", or "" for none or another. */
    public String getOperatorType() {
        Context context = this.context;
        TelephonyManager telephony = context == null ? null
                : (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        String operator = telephony == null ? null : telephony.getSimOperator();
        if (operator == null) {
            return "";
        }
        if (operator.startsWith("46000") || operator.startsWith("46002") || operator.equals("46007") || operator.equals("46008")) {
            return "CM";
        } else if (operator.startsWith("46001") || operator.startsWith("46006") || operator.startsWith("46009")) {
            return "CU";
        } else if (operator.startsWith("46003") || operator.startsWith("46005") || operator.startsWith("46011")) {
            return "CT";
        }
        return "";
    }

    /**
     * Asks for the masked number ("data.number") and the access code ("data.accessCode") the app's
     * server exchanges for the number.
     */
    public void requestPreLogin(int timeoutMs, ResultListener listener) {
        // timeoutMs is ignored because no request is made, while the carrier SDK waits on the
        // carrier's servers for at most that long.
        if (listener == null) {
            return;
        }
        JSONObject reply = new JSONObject();
        try {
            if (context == null) {
                reply.put("result", RESULT_NOT_INITIALIZED);
                reply.put("msg", "not initialized");
            } else {
                reply.put("result", RESULT_NO_NUMBER);
                reply.put("msg", "no number can be offered: no China Telecom data network");
            }
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        listener.onResult(reply.toString());
    }
}
