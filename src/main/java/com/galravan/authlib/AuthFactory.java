/*
 * Chooses an IAuthAbstract implementation for the device's operator from the credentials in
 * AuthManagerConfig. It first asks the Cmcc manager which operator type the network reports, then
 * the Ctcc manager, and finally reads the SIM operator code. A manager is returned only if its app
 * id and key are both non-empty. Each null result passes control to the next step, so the overall
 * result can be null. Everything is static and stateless.
 */
package com.galravan.authlib;

import android.content.Context;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.galravan.authbase.AuthManagerConfig;
import com.galravan.authbase.IAuthAbstract;
import com.galravan.authbase.LogHelper;
import com.galravan.cmcclib.CmccAuthManager;
import com.galravan.ctccauth.CtccAuthManager;
import com.galravan.cuccauth.CuccAuthManager;

import org.json.JSONObject;

public class AuthFactory {
    private static final String TAG = "AuthFactory";

    private static final String TYPE_CMCC = "1";
    private static final String TYPE_CUCC = "2";
    private static final String TYPE_CTCC = "3";

    private static final String CT_TYPE_CMCC = "CM";
    private static final String CT_TYPE_CUCC = "CU";
    private static final String CT_TYPE_CTCC = "CT";

    /**
     * The order matters. A later step runs only if the earlier ones return null, either because
     * credentials are missing or because the operator was not recognised.
     */
    public static IAuthAbstract createAuthImpl(AuthManagerConfig authManagerConfig) {
        IAuthAbstract iAuthAbstract = getAuthImplByCmcc(authManagerConfig);
        if (iAuthAbstract != null) {
            return iAuthAbstract;
        }

        iAuthAbstract = getAuthImplByCtcc(authManagerConfig);
        if (iAuthAbstract != null) {
            return iAuthAbstract;
        }

        return getAuthImplByCustom(authManagerConfig);
    }

    /**
     * Needs Cmcc credentials even to ask about the network. The manager initialised here is
     * returned only when the operator type is "1". For "3" or "2", the method returns a fresh
     * manager from the matching helper, which is null if that operator lacks credentials.
     */
    private static IAuthAbstract getAuthImplByCmcc(AuthManagerConfig authManagerConfig) {
        if (TextUtils.isEmpty(authManagerConfig.getCmccAppId()) || TextUtils.isEmpty(authManagerConfig.getCmccAppKey())) {
            return null;
        }
        CmccAuthManager cmccAuthManager = new CmccAuthManager();
        cmccAuthManager.init(authManagerConfig);
        JSONObject netWorkType = cmccAuthManager.getNetWorkType();
        if (netWorkType != null) {
            String operatortype = netWorkType.optString("operatortype");
            // For example, an operator type of "2" leads to cuccOperator. If the Cucc id or key is
            // empty, null comes back and createAuthImpl moves on to the Ctcc probe.
            if (TYPE_CMCC.equals(operatortype)) {
                return cmccAuthManager;
            } else if (TYPE_CTCC.equals(operatortype)) {
                return ctccOperator(authManagerConfig);
            } else if (TYPE_CUCC.equals(operatortype)) {
                return cuccOperator(authManagerConfig);
            }
        }
        return null;
    }

    /**
     * Works the same way as the Cmcc probe but reads a two-letter code. Only "CT" keeps the
     * initialised ctccAuthManager.
     */
    private static IAuthAbstract getAuthImplByCtcc(AuthManagerConfig authConfigs) {
        if (TextUtils.isEmpty(authConfigs.getCtccAppId()) || TextUtils.isEmpty(authConfigs.getCtccAppKey())) {
            return null;
        }
        CtccAuthManager ctccAuthManager = new CtccAuthManager();
        ctccAuthManager.init(authConfigs);
        String netWorkType = ctccAuthManager.getNetWorkType();
        if (CT_TYPE_CMCC.equals(netWorkType)) {
            return cmccOperator(authConfigs);
        } else if (CT_TYPE_CTCC.equals(netWorkType)) {
            return ctccAuthManager;
        } else if (CT_TYPE_CUCC.equals(netWorkType)) {
            return cuccOperator(authConfigs);
        }
        return null;
    }

    /**
     * Last resort. It uses the SIM's MCC+MNC string. A null manager, a null operator, or a code
     * that matches no branch, including an empty string, gives null.
     */
    private static IAuthAbstract getAuthImplByCustom(AuthManagerConfig authConfigs) {
        TelephonyManager telephonyManager = (TelephonyManager) authConfigs.getContext().getSystemService(Context.TELEPHONY_SERVICE);
        if (null == telephonyManager) {
            return null;
        }
        String operator = telephonyManager.getSimOperator();
        if (operator == null) {
            return null;
        }
        // The first two codes match as prefixes, but 46007 and 46008 must match exactly.
        if (operator.startsWith("46000") || operator.startsWith("46002") || operator.equals("46007") || operator.equals("46008")) {
            return cmccOperator(authConfigs);
        } else if (operator.startsWith("46001") || operator.startsWith("46006") || operator.startsWith("46009")) {
            return cuccOperator(authConfigs);
        } else if (operator.startsWith("46003") || operator.startsWith("46011") || operator.startsWith("46005")) {
            return ctccOperator(authConfigs);
        } else {
            return null;
        }
    }

    /**
     * Returns a new, uninitialised manager only when both Cmcc credentials are present. The two
     * helpers below follow the same rule for their operators.
     */
    private static IAuthAbstract cmccOperator(AuthManagerConfig config) {
        if (TextUtils.isEmpty(config.getCmccAppId()) || TextUtils.isEmpty(config.getCmccAppKey())) {
            return null;
        }
        LogHelper.i(TAG, "移动");
        return new CmccAuthManager();
    }

    private static IAuthAbstract cuccOperator(AuthManagerConfig config) {
        if (TextUtils.isEmpty(config.getCuccAppId()) || TextUtils.isEmpty(config.getCuccAppKey())) {
            return null;
        }
        LogHelper.i(TAG, "联通");
        return new CuccAuthManager();
    }

    private static IAuthAbstract ctccOperator(AuthManagerConfig config) {
        if (TextUtils.isEmpty(config.getCtccAppId()) || TextUtils.isEmpty(config.getCtccAppKey())) {
            return null;
        }
        LogHelper.i(TAG, "电信");
        return new CtccAuthManager();
    }

    private AuthFactory() {
    }
}
