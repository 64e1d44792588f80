/*
 * Adapts the China Telecom CtAuth SDK to the IAuthAbstract contract. One requestPreLogin call
 * yields both the access code, kept as token, and the masked number. offerNumber and loginAuth
 * therefore share requestPreLoginInner and differ only in the offer flag, which picks the listener
 * and the report stage. Once an offerNumber has stored an access code, the first loginAuth answers
 * from it without a new request. init stores the context and app id once and initialises the SDK
 * with the China Telecom credentials, and each reply is reported through HttpUtils with the time
 * elapsed since startTime.
 */
package com.galravan.ctccauth;

import android.content.Context;
import android.text.TextUtils;

import cn.com.chinatelecom.account.api.CtAuth;
import cn.com.chinatelecom.account.api.ResultListener;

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

import org.json.JSONException;
import org.json.JSONObject;

/**
 * China Telecom auth adapter that reuses one pre-login access code for token login and number
 * fetching; getISPType is fixed at 2.
 */
public class CtccAuthManager extends IAuthAbstract {
    private static final String TAG = "CtccAuthManager";
    private boolean init = false;
    private Context context;
    private static final String SOURCE = "10000";
    private static final int RESULT_SUCCESS = CtAuth.RESULT_SUCCESS;
    private static final String RESULT = "result";
    private static final String RESULT_MSG = "msg";
    private static final String RESULT_DATA = "data";
    private static final String RESULT_DATA_ACCESS_CODE = "accessCode";
    private static final String RESULT_DATA_NUMBER = "number";
    private String cosmosAppId;

    /**
     * Set by every successful pre-login reply and sent as "token" in getRequestBodyMap.
     */
    private String token;
    private long startTime;
    /**
     * Cleared by the first loginAuth whichever branch it takes, so a stored access code is reused
     * at most once.
     */
    private boolean firstLoginAuth = true;

    /**
     * Routes a pre-login result. For offerNumber it goes to the number listener unchanged. For
     * loginAuth it is copied into a LoginResult whose token and accessCode are the stored access
     * code.
     */
    private void callOffNumberResultListener(OffNumberResult offNumberResult, boolean offer) {
        if (offer) {
            callOffNumberResultListener(offNumberResult);
        } else {
            LoginResult loginResult = new LoginResult();
            loginResult.resultCode = offNumberResult.resultCode;
            loginResult.desc = offNumberResult.desc;
            loginResult.success = offNumberResult.success;
            loginResult.token = token;
            loginResult.accessCode = token;
            callTokenResultListener(loginResult);
        }
    }

    /**
     * Answers loginAuth from the stored code without a request, so no resultCode, desc or stage
     * report goes with it, and success only means the code is non-empty.
     */
    private void loginAuthCallback() {
        LoginResult loginResult = new LoginResult();
        loginResult.token = token;
        loginResult.accessCode = token;
        loginResult.success = !TextUtils.isEmpty(token);
        callTokenResultListener(loginResult);
    }

    @Override
    public int getISPType() {
        return 2;
    }

    @Override
    public Map<String, String> getRequestBodyMap() {
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("appid", cosmosAppId);
        hashMap.put("token", token);
        hashMap.put("source", SOURCE);
        return hashMap;
    }

    @Override
    public int init(AuthManagerConfig config) {
        super.init(config);
        // config.getAppId() becomes cosmosAppId, while the China Telecom id and key go straight to
        // the SDK.
        init(config.getContext(), config.getAppId(), config.getCtccAppId(), config.getCtccAppKey());
        return getISPType();
    }

    /**
     * The carrier of the SIM as the China Telecom SDK reports it: "CM", "CU", "CT" or "".
     */
    public String getNetWorkType() {
        return CtAuth.getInstance().getOperatorType();
    }

    @Override
    public void loginAuth(ITokenListener tokenListener) {
        super.loginAuth(tokenListener);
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
        // The first loginAuth reuses the access code from an earlier offerNumber; later calls ask
        // for a fresh one.
        if (firstLoginAuth && !TextUtils.isEmpty(token)) {
            loginAuthCallback();
        } else {
            requestPreLoginInner(false, timeout);
        }
        // Set after either branch, so every loginAuth after the first makes a new pre-login
        // request.
        firstLoginAuth = false;
    }

    @Override
    public void offerNumber(IOfferNumberListener offNumberListener, long timeout) {
        super.offerNumber(offNumberListener, timeout);
        startTime = System.currentTimeMillis();
        requestPreLoginInner(true, timeout);
    }

    private void init(Context context, String cosmosAppId, String appId, String appKey) {
        // Later calls are ignored, so the context, ids and SDK setup from the first config stay in
        // force.
        if (init) {
            return;
        }
        init = true;
        this.context = context.getApplicationContext();
        this.cosmosAppId = cosmosAppId;
        // The SDK is initialised with the application context only here, so every later CtAuth
        // call relies on this first init.
        CtAuth.getInstance().init(this.context, appId, appKey);
    }

    private void requestPreLoginInner(final boolean offer, long timeOut) {
        CtAuth.getInstance().requestPreLogin((int) timeOut, new ResultListener() {
            @Override
            public void onResult(String result) {
                LogHelper.i(TAG, String.format("login:%s", result));
                OffNumberResult offNumberResult = new OffNumberResult();
                // An empty or null reply fails at once with the fixed unknown-error description
                // and no resultCode.
                if (TextUtils.isEmpty(result)) {
                    offNumberResult.success = false;
                    offNumberResult.desc = "未知错误";
                    callOffNumberResultListener(offNumberResult, offer);
                    postResult(offer ? STAGE_OFFNUM : STAGE_AUTH, false, result);
                    return;
                }
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    // A missing "result" field reads as -1, which then fails the success test.
                    int code = jsonObject.optInt(RESULT, -1);
                    offNumberResult.resultCode = String.valueOf(code);
                    JSONObject dataObject = jsonObject.optJSONObject(RESULT_DATA);
                    // Success needs both the SDK success code and a "data" object; only then does
                    // the access code replace token and the masked number come from data.
                    if (code == RESULT_SUCCESS && dataObject != null) {
                        offNumberResult.success = true;
                        token = dataObject.optString(RESULT_DATA_ACCESS_CODE);
                        offNumberResult.securityphone = dataObject.optString(RESULT_DATA_NUMBER);
                    } else {
                        offNumberResult.success = false;
                        // A success code without data gets the fixed fetch-failed text; any other
                        // code takes the reply's "msg", e.g. {"result":5,"msg":"x"} gives
                        // resultCode "5" and desc "x".
                        offNumberResult.desc = code == RESULT_SUCCESS ? "获取失败" : jsonObject.optString(RESULT_MSG);
                    }
                } catch (JSONException e) {
                    // Text that is not JSON fails here with resultCode unset, because the
                    // JSONObject constructor throws before the code is read.
                    offNumberResult.success = false;
                    offNumberResult.desc = "json格式错误";
                }
                callOffNumberResultListener(offNumberResult, offer);
                // The raw reply text, not the parsed object, goes into the report.
                postResult(offer ? STAGE_OFFNUM : STAGE_AUTH, offNumberResult.success, result);
            }
        });
    }

    private void postResult(int scene, boolean success, String result) {
        // Reports with the fixed source "10000" and the milliseconds since startTime.
        HttpUtils.getInstance().postResult(scene, cosmosAppId, SOURCE, success, result,
                System.currentTimeMillis() - startTime);
    }
}
