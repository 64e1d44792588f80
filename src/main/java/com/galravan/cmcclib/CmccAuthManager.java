/*
 * Adapts the China Mobile AuthnHelper SDK to the IAuthAbstract contract. init stores the
 * application context and ids once. offerNumber asks getPhoneInfo for the masked number, and
 * loginAuth asks the SDK's loginAuth for a token. Each request turns the SDK's JSON reply into a
 * result object for the listener the base class registered. It then reports the stage, the
 * outcome, the raw reply and the elapsed time through HttpUtils. The overloads without a timeout
 * read authManagerConfig, so init must run first, and getRequestBodyMap sends the token kept from
 * the last successful login.
 */
package com.galravan.cmcclib;

import android.content.Context;

import com.cmic.sso.sdk.auth.AuthnHelper;
import com.cmic.sso.sdk.auth.TokenListener;
import com.galravan.authbase.AuthManagerConfig;
import com.galravan.authbase.IAuthAbstract;
import com.galravan.authbase.IOfferNumberListener;
import com.galravan.authbase.ITokenListener;
import com.galravan.authbase.LogHelper;
import com.galravan.authbase.LoginResult;
import com.galravan.authbase.OffNumberResult;
import com.galravan.authbase.netutils.HttpUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * China Mobile auth adapter: the masked number comes from getPhoneInfo and the login token from a
 * separate loginAuth request; getISPType is fixed at 1.
 */
public class CmccAuthManager extends IAuthAbstract {
    private static final String TAG = "CmccAuthManager";
    /**
     * Guards the one-time setup in the private init and is never reset, so the instance keeps its
     * first configuration.
     */
    private boolean init = false;
    private Context context;
    private static final String SOURCE = "10086";
    private static final String RESULT_SUCCESS = AuthnHelper.CODE_SUCCESS;
    private static final String RESULT_CODE = "resultCode";
    private static final String RESULT_DESC = "desc";
    private static final String RESULT_TOKEN = "token";
    private static final String RESULT_PHONE = "securityphone";
    /**
     * The app id from AuthManagerConfig.getAppId(), sent as "appid" in the request body and in
     * every stage report; appId and appKey below are the China Mobile credentials handed to the
     * SDK.
     */
    private String cosmosAppId;
    private String appId;
    private String appKey;

    /**
     * Set by every successful loginAuth reply and sent as "token" in getRequestBodyMap.
     */
    private String token;
    /**
     * Shared by both requests, so the elapsed time in a report counts from whichever of loginAuth
     * or offerNumber started last.
     */
    private long startTime;

    @Override
    public int getISPType() {
        return 1;
    }

    @Override
    public Map<String, String> getRequestBodyMap() {
        // Before any successful login the "token" entry holds null, which HashMap accepts as a
        // value.
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("appid", cosmosAppId);
        hashMap.put("token", token);
        hashMap.put("source", SOURCE);
        return hashMap;
    }

    @Override
    public int init(AuthManagerConfig config) {
        super.init(config);
        // Returns the fixed ISP type 1 after setup, even on a repeated call that the private init
        // ignores.
        init(config.getContext(), config.getAppId(), config.getCmccAppId(), config.getCmccAppKey());
        return getISPType();
    }

    /**
     * The carrier of the SIM as the China Mobile SDK reports it ("operatortype"), or null before
     * init.
     */
    public JSONObject getNetWorkType() {
        if (context == null) {
            return null;
        }
        return AuthnHelper.getInstance(context).getNetworkType(context);
    }

    @Override
    public void loginAuth(ITokenListener tokenListener) {
        super.loginAuth(tokenListener);
        // Delegates with the configured timeout, which the SDK call later receives cast to int.
        loginAuth(tokenListener, authManagerConfig.getTimeOut());
    }

    @Override
    public void offerNumber(IOfferNumberListener offerNumberListener) {
        super.offerNumber(offerNumberListener);
        offerNumber(offerNumberListener, authManagerConfig.getTimeOut());
    }

    @Override
    public void loginAuth(ITokenListener tokenListener, long timeout) {
        super.loginAuth(tokenListener, timeout);
        startTime = System.currentTimeMillis();
        AuthnHelper.getInstance(context).loginAuth(appId, appKey, new TokenListener() {
            @Override
            public void onGetTokenComplete(JSONObject result) {
                LogHelper.i(TAG, String.format("login:%s", result));
                LoginResult loginResult = new LoginResult();
                // Success needs a non-null reply whose resultCode equals AuthnHelper.CODE_SUCCESS;
                // a null reply leaves resultCode and desc unset and is reported as the string
                // "null".
                boolean success = result != null && RESULT_SUCCESS.equals(result.optString(RESULT_CODE));
                if (result != null) {
                    loginResult.resultCode = result.optString(RESULT_CODE);
                    loginResult.desc = result.optString(RESULT_DESC);
                }
                if (success) {
                    // Only a successful reply replaces the stored token, so after a failure
                    // getRequestBodyMap still sends the previous one.
                    token = result.optString(RESULT_TOKEN);
                    loginResult.token = token;
                    loginResult.accessCode = token;
                }
                loginResult.success = success;
                callTokenResultListener(loginResult);
                postResult(STAGE_AUTH, success, String.valueOf(result));
            }
        }, (int) timeout);
    }

    @Override
    public void offerNumber(IOfferNumberListener offNumberListener, long timeout) {
        super.offerNumber(offNumberListener, timeout);
        startTime = System.currentTimeMillis();
        AuthnHelper.getInstance(context).getPhoneInfo(appId, appKey, new TokenListener() {
            @Override
            public void onGetTokenComplete(JSONObject result) {
                LogHelper.i(TAG, String.format("offer:%s", result));
                OffNumberResult offNumberResult = new OffNumberResult();
                boolean success = result != null && RESULT_SUCCESS.equals(result.optString(RESULT_CODE));
                // A null reply gets a fixed unknown-error description and no resultCode.
                if (result == null) {
                    offNumberResult.desc = "未知错误";
                } else {
                    offNumberResult.resultCode = result.optString(RESULT_CODE);
                    offNumberResult.desc = result.optString(RESULT_DESC);
                }
                if (success) {
                    // The masked number is read only on success; otherwise securityphone keeps the
                    // OffNumberResult default.
                    offNumberResult.securityphone = result.optString(RESULT_PHONE);
                }
                offNumberResult.success = success;
                callOffNumberResultListener(offNumberResult);
                postResult(STAGE_OFFNUM, success, String.valueOf(result));
            }
        }, (int) timeout);
    }

    private void init(Context context, String cosmosAppId, String appId, String appKey) {
        // Later calls are ignored, so the context and ids from the first config stay in force.
        if (init) {
            return;
        }
        init = true;
        // Keeps the application context rather than the one passed, so an Activity given in the
        // config is not held.
        this.context = context.getApplicationContext();
        this.cosmosAppId = cosmosAppId;
        this.appId = appId;
        this.appKey = appKey;
    }

    private void postResult(int scene, boolean success, String result) {
        // Reports the stage (STAGE_AUTH or STAGE_OFFNUM), the app id, the fixed source "10086",
        // the outcome, the raw reply and the milliseconds since startTime.
        HttpUtils.getInstance().postResult(scene, cosmosAppId, SOURCE, success, result,
                System.currentTimeMillis() - startTime);
    }
}
