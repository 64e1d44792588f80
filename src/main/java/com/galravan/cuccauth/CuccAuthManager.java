/*
 * Wraps the UniAuthHelper access-code flow behind the IAuthAbstract contract, so that both
 * number-offer and token-login requests use one fetch routine. init sets up the helper once per
 * instance. offerNumber and loginAuth both go through getAccessCodeInner, whose callback parses
 * the JSON reply, stores the access code in the shared token field and passes an OffNumberResult
 * to the routing method, which picks the number or token listener. Each outcome is also reported
 * through postResult, timed from startTime. getRequestBodyMap and a first loginAuth read whatever
 * token the last successful fetch stored.
 */
package com.galravan.cuccauth;

import android.content.Context;
import android.text.TextUtils;

import com.galravan.authbase.AuthManagerConfig;
import com.galravan.authbase.IAuthAbstract;
import com.galravan.authbase.IOfferNumberListener;
import com.galravan.authbase.ITokenListener;
import com.galravan.authbase.LogHelper;
import com.galravan.authbase.LoginResult;
import com.galravan.authbase.OffNumberResult;
import com.galravan.authbase.netutils.HttpUtils;
import com.unicom.xiaowo.login.ResultListener;
import com.unicom.xiaowo.login.UniAuthHelper;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class CuccAuthManager extends IAuthAbstract {
    private static final String TAG = "CuccAuthManager";
    /**
     * Guards the private init so the helper is configured once; later init calls with other
     * settings are ignored.
     */
    private boolean init = false;
    private Context context;
    private static final String SOURCE = "10010";
    private static final String RESULT_SUCCESS = "0";
    private String cosmosAppId;

    private String token; // 客户端凭证
    /**
     * Set only by offerNumber; postResult measures elapsed time from this value.
     */
    private long startTime;
    /**
     * Cleared after the first loginAuth whichever branch runs, so only that first call can reuse a
     * stored token.
     */
    private boolean firstLoginAuth = true;
    private String appId;

    /**
     * Routes one fetch result either to the number listener (offer) or to the token listener,
     * which then reports the stored token on success, else the failure's code and description.
     */
    private void callOffNumberResultListener(OffNumberResult offNumberResult,boolean offer){
        if (offer) {
            callOffNumberResultListener(offNumberResult);
        } else if (offNumberResult.success) {
            loginAuthCallback();
        } else {
            LoginResult loginResult = new LoginResult();
            loginResult.resultCode = offNumberResult.resultCode;
            loginResult.desc = offNumberResult.desc;
            callTokenResultListener(loginResult);
        }
    }

    private void  loginAuthCallback(){
        LoginResult loginResult = new LoginResult();
        loginResult.token=token;
        loginResult.success=true;
        callTokenResultListener(loginResult);
    }

    @Override
    public int getISPType() {
        return 3;
    }

    @Override
    public Map<String, String> getRequestBodyMap() {
        // Built from the current fields: token stays null until a fetch succeeds, and cosmosAppId
        // stays null before init.
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("appid", cosmosAppId);
        hashMap.put("token", token);
        hashMap.put("source", SOURCE);
        return hashMap;
    }

    @Override
    public int init(AuthManagerConfig config) {
        super.init(config);
        // The config's app id becomes cosmosAppId, which is used in request bodies and reports,
        // while the Cucc id and key go to the helper.
        init(config.getContext(), config.getAppId(), config.getCuccAppId(), config.getCuccAppKey(),
                config.isLogOpen(), config.getTimeOut());
        // Returns the ISP type constant rather than a status code.
        return getISPType();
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
        super.loginAuth(tokenListener,timeout);
        // The first loginAuth reuses the token from an earlier offerNumber without a new request;
        // later calls, or a first call with no token fetched yet, fetch a fresh code.
        if(firstLoginAuth && !TextUtils.isEmpty(token)){
            loginAuthCallback();
        }else{
            getAccessCodeInner(false,timeout);
        }
        firstLoginAuth =false;
    }


    @Override
    public void offerNumber(IOfferNumberListener offNumberListener, long timeout) {
        super.offerNumber(offNumberListener,timeout);
        // Resets the timer so postResult reports how long this offer fetch took.
        startTime = System.currentTimeMillis();
        getAccessCodeInner(true,timeout);
    }

    private void init(Context context, String cosmosAppId, String appId, String appKey, boolean consoleOpen, int timeOut) {
        if (init) {
            return;
        }
        init = true;
        // Keeps the application context rather than the caller's, so the helper holds no reference
        // to a shorter-lived context.
        this.context = context.getApplicationContext();
        this.appId = appId;
        this.cosmosAppId = cosmosAppId;
        UniAuthHelper.getInstance().init(this.context, appId, appKey);
    }

    private void getAccessCodeInner(final boolean offer,long timeOut) {
        // The long timeout is narrowed to int, so a value above Integer.MAX_VALUE would wrap.
        UniAuthHelper.getInstance().getAccessCode((int) timeOut, new ResultListener() {
            @Override
            public void onResult(String result) {
                LogHelper.i(TAG, String.format("login:%s", result));

                OffNumberResult offNumberResult = new OffNumberResult();
                // A null or empty reply counts as a failure with a fixed description and no result
                // code.
                if (TextUtils.isEmpty(result)) {
                    offNumberResult.success = false;
                    offNumberResult.desc = "未知错误";
                    callOffNumberResultListener(offNumberResult,offer);
                    postResult(1, false, result);
                } else {
                    try {

                        JSONObject jsonObject = new JSONObject(result);
                        offNumberResult.resultCode = jsonObject.optString(JsonLoginResult.RESULT_CODE);
                        // Only resultCode "0" counts as success; for example
                        // {"resultCode":"0","resultData":{"accessCode":"abc","mobile":"m"}} stores
                        // "abc" in token and "m" as securityphone.
                        if (RESULT_SUCCESS.equals(offNumberResult.resultCode)) {
                            JSONObject dataObject = jsonObject.optJSONObject(JsonLoginResult.RESULT_DATA);

                            // A success code without a resultData object is still reported as a
                            // failure.
                            if (dataObject == null) {
                                offNumberResult.success = false;
                                offNumberResult.desc = "获取失败";
                                callOffNumberResultListener(offNumberResult,offer);
                                postResult(1, false, result);
                            } else {
                                offNumberResult.success = true;
                                // Token is assigned before routing, so loginAuthCallback on the
                                // token path reads the new value; a missing key yields an empty
                                // string.
                                token = dataObject.optString(JsonLoginResult.RESULT_DATA_SCCESS_TOKEN);
                                offNumberResult.securityphone = dataObject.optString(JsonLoginResult.RESULT_DATA_MOBILE);
                                callOffNumberResultListener(offNumberResult,offer);
                                postResult(1, true, result);
                            }
                        } else {
                            offNumberResult.success = false;
                            // The description comes from resultMsg and is empty if that key is
                            // absent.
                            offNumberResult.desc = jsonObject.optString(JsonLoginResult.RESULT_MSG);
                            callOffNumberResultListener(offNumberResult,offer);
                            postResult(1, false, result);
                        }
                    } catch (JSONException e) {
                        // Reached when the reply is non-empty but not a JSON object; the raw text
                        // is still reported.
                        offNumberResult.success = false;
                        offNumberResult.desc = "json格式错误";
                        callOffNumberResultListener(offNumberResult,offer);
                        postResult(1, false, result);
                    }
                }
            }
        });
    }

    /**
     * Every call in this class passes scene 1, and the duration counts from the last offerNumber
     * start.
     */
    private void postResult(int scene, boolean success, String result) {
        HttpUtils.getInstance().postResult(scene, cosmosAppId, SOURCE, success, result,
                System.currentTimeMillis() - startTime);
    }
}
