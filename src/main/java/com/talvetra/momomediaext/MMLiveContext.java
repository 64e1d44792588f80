/*
 * Static entry points that pass app credentials, configuration loading and domain lookup hooks on
 * to the media logging singletons. Calls share only the one-time DNS setup flag; the remaining
 * state lives in MediaCfg, MediaTraceLog, MediaDNSManager and OkHttpRequestBuilder.
 */
package com.talvetra.momomediaext;

import android.content.Context;

import com.talvetra.medialog.MediaCfg;
import com.talvetra.medialog.MediaTraceLog;
import com.talvetra.medialog.api.http.OkHttpRequestBuilder;
import com.talvetra.medialog.dns.MediaDNSManager;
import com.talvetra.medialog.dns.SimpleMediaLogHttpDNS;
import com.talvetra.momomediaext.adapter.MMLiveDomainAnalysis;
import com.talvetra.momomediaext.adapter.MMLiveUserConfigCallback;

public class MMLiveContext {
    private static final String TAG = "MMLiveContext";

    private static boolean isDomainAnalysisInited = false;

    public static void enableDomainAnalysis(Context ctx, boolean enable) {
        // The static flag means MediaDNSManager.init runs with only the first caller's Context,
        // and later calls skip it.
        if (!isDomainAnalysisInited) {
            isDomainAnalysisInited = true;
            MediaDNSManager.init(ctx);
        }

        // The flag is always set by this point, so every call forwards the enable value.
        if (isDomainAnalysisInited) {
            MediaDNSManager.enable(enable);
        }
    }

    public static boolean isConfigInited(String appId, String secretKey) {
        MediaCfg.UserConfig config = MediaCfg.getInstance().getUserConfigByAppid(appId);

        // An entry for appId without resultFromJson still counts as not initialised and returns
        // false.
        return config != null && config.resultFromJson != null;
    }

    public static void setConfig(String appKeyId, String secretKey, String version,
                                 String serial, String configUrl, final MMLiveUserConfigCallback callback) {
        // serial is passed before version here, the reverse of this method's parameter order.
        // Responses are dropped when no callback was given.
        MediaCfg.getInstance().initConfig(appKeyId, secretKey, serial, version, configUrl, new MediaCfg.ConfigCallback() {
            @Override
            public void onResponse(long appid, String content) {
                if (callback != null) {
                    callback.onResponse(appid, content);
                }
            }
        });

        // These run right after initConfig returns, so the SDK version and trace log credentials
        // are set on every setConfig call.
        MediaCfg.getInstance().setSdkVersion(MomoMediaSDKInfo.getSdkVersion());
        MediaTraceLog.getInstance().setConfig(appKeyId, secretKey, serial);
    }

    public static void cleanConfig() {
        MediaCfg.getInstance().uninitConfig();
    }

    public static void setDomainAnalysis(final MMLiveDomainAnalysis domainAnalysis) {
        // Adapts the caller's hook to the HTTP builder. A null hook makes useDomainAnalysis false
        // and getDomainAnalysis return null, which leaves domain lookup unused.
        OkHttpRequestBuilder.getInstance().setDomainAnalysis(new SimpleMediaLogHttpDNS() {

            @Override
            public void domainRequestFinish(String originUrl, String ip, int ttl) {
                if (domainAnalysis != null) {
                    domainAnalysis.domainRequestFinish(originUrl, ip, ttl);
                }
            }

            @Override
            public String getDomainAnalysis(String originUrl) {
                if (domainAnalysis != null) {
                   return domainAnalysis.getDomainAnalysis(originUrl);
                }
                return null;
            }

            @Override
            public boolean useDomainAnalysis(String originUrl) {
                return domainAnalysis != null;
            }
        });
    }
}
