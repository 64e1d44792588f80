/*
 * Stand-in for China Mobile's one-key login SDK (com.cmic.sso.sdk.auth.AuthnHelper; not served by any
 * registry reached here). The carrier is read off the SIM through TelephonyManager; there is no
 * carrier network to ask for a number or a token, so both requests are answered the way the carrier
 * answers when it cannot offer the phone's number: a non-success resultCode with a desc.
 */
package com.cmic.sso.sdk.auth;

import android.content.Context;
import android.telephony.TelephonyManager;

import org.json.JSONException;
import org.json.JSONObject;

public final class AuthnHelper {

    /** The resultCode of a successful request. */
    public static final String CODE_SUCCESS = "103000";
    public static final String CODE_NO_NUMBER = "1";

    private static volatile AuthnHelper instance;

    private final Context context;

    private AuthnHelper(Context context) {
        this.context = context.getApplicationContext();
    }

    public static AuthnHelper getInstance(Context context) {
        if (instance == null) {
            synchronized (AuthnHelper.class) {
                if (instance == null) {
                    instance = new AuthnHelper(context);
                }
            }
        }
        return instance;
    }

    /**
     * The SIM's carrier as "operatortype": "1" China Mobile, "2" China Unicom, "3" China Telecom,
     * "0" none or another.
     */
    public JSONObject getNetworkType(Context context) {
        TelephonyManager telephony = (TelephonyManager) this.context.getSystemService(Context.TELEPHONY_SERVICE);
        String operator = telephony == null ? null : telephony.getSimOperator();
        String type = "0";
        if (operator != null) {
            if (operator.startsWith("46000") || operator.startsWith("46002") || operator.equals("46007") || operator.equals("46008")) {
                type = "1";
            } else if (operator.startsWith("46001") || operator.startsWith("46006") || operator.startsWith("46009")) {
                type = "2";
            } else if (operator.startsWith("46003") || operator.startsWith("46005") || operator.startsWith("46011")) {
                type = "3";
            }
        }
        JSONObject result = new JSONObject();
        try {
            result.put("operatortype", type);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        return result;
    }

    /** Asks for the masked number ("securityphone") to show on the one-key login screen. */
    public void getPhoneInfo(String appId, String appKey, TokenListener listener, int timeoutMs) {
        // Unlike the carrier's SDK, which sends appId and appKey to the carrier within timeoutMs,
        // this ignores all three and answers the listener at once, on the calling thread, with a
        // failure.
        noNumber(listener);
    }

    /** Asks for the login token ("token") the app's server exchanges for the number. */
    public void loginAuth(String appId, String appKey, TokenListener listener, int timeoutMs) {
        noNumber(listener);
    }

    private static void noNumber(TokenListener listener) {
        if (listener == null) {
            return;
        }
        JSONObject result = new JSONObject();
        try {
            result.put("resultCode", CODE_NO_NUMBER);
            result.put("desc", "no number can be offered: no China Mobile data network");
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        listener.onGetTokenComplete(result);
    }
}
