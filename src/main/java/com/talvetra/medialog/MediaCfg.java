/*
 * Keeps one UserConfig per app id in a map guarded by this instance. The four-argument initConfig
 * replaces the entry, carrying over any earlier parsed result, then sends an asynchronous request
 * whose success parses the body into that entry. The MediaCfgParams variant only adds an empty
 * entry. Readers see resultFromJson once a request has succeeded.
 */
package com.talvetra.medialog;

import com.talvetra.medialog.adapter.SimpleBaseApiRequest;
import com.talvetra.medialog.api.base.BaseApiBean;
import com.talvetra.medialog.api.base.RequestCallback;

import java.util.HashMap;
import java.util.Map;

/**
 * The media config of each app id: initConfig fetches it from the config URL the caller gives
 * (a form POST of appid, serial, version and the SDK version; the secret stays on the device),
 * parses it with Utils.parseJson into MediaConfigsForIJK and keeps the result, which the
 * pushers read through getUserConfigByAppid.
 */
public class MediaCfg {

    private static final String TAG = "MediaCfg";
    private static final MediaCfg sInstance = new MediaCfg();

    /**
     * Told once per initConfig: the result code (0 when the config came) and the response body,
     * or the error message.
     */
    public interface ConfigCallback {
        void onResponse(long code, String content);
    }

    /**
     * One app id's config: what it was asked with, and the parsed result once it came.
     */
    public static class UserConfig {
        public String appid;
        public String serial;
        public String version;
        public String configUrl;
        /**
         * Volatile because the request callback writes it while pushers read it from other
         * threads. It stays null until a fetch succeeds.
         */
        public volatile Utils.MediaConfigResultFromJson resultFromJson;
    }

    private final Map<String, UserConfig> userConfigs = new HashMap<>();
    /**
     * Goes with every config request. Set it before initConfig, otherwise the request carries the
     * empty string.
     */
    private volatile String sdkVersion = "";

    public static MediaCfg getInstance() {
        return sInstance;
    }

    /**
     * Returns null for an app id that was never initialised or was cleared by uninitConfig.
     */
    public synchronized UserConfig getUserConfigByAppid(String appid) {
        return userConfigs.get(appid);
    }

    public void initConfig(String appid, String secret, String serial, String version, String configUrl,
                           final ConfigCallback callback) {
        final UserConfig config = new UserConfig();
        config.appid = appid;
        config.serial = serial;
        config.version = version;
        config.configUrl = configUrl;
        synchronized (this) {
            UserConfig old = userConfigs.get(appid);
            if (old != null) {
                // Keeping the old result means readers keep a working config while the new fetch
                // is in flight, or if it fails.
                config.resultFromJson = old.resultFromJson;
            }
            userConfigs.put(appid, config);
        }
        // Built from the arguments and the current sdkVersion. A null argument goes in as a null
        // value.
        Map<String, String> params = new HashMap<>();
        params.put("appid", appid);
        params.put("secret", secret);
        params.put("serial", serial);
        params.put("version", version);
        params.put("sdk_version", sdkVersion);
        new SimpleBaseApiRequest(configUrl, params, null).execute(new RequestCallback<BaseApiBean>() {
            @Override
            public void onSuccess(int ec, BaseApiBean bean, String body) {
                // Writes into the UserConfig this call created, even if a later initConfig or
                // uninitConfig has since replaced or removed it in the map.
                config.resultFromJson = Utils.getInstance().parseJson(body, true);
                MediaDebugLog.pf(TAG, "config of " + config.appid + " fetched");
                if (callback != null) {
                    callback.onResponse(ec, body);
                }
            }

            @Override
            public void onError(int ec, String em, String body) {
                MediaDebugLog.e(TAG, "config of " + config.appid + " failed: " + ec + " " + em);
                if (callback != null) {
                    // On failure the callback gets the error message, not the body, and the entry
                    // keeps any carried-over result.
                    callback.onResponse(ec, em);
                }
            }
        });
    }

    /**
     * Gives the app id of params an entry (its fetched config, if any, is kept).
     */
    public void initConfig(MediaCfgParams params) {
        if (params == null || params.getAppid() == null) {
            return;
        }
        synchronized (this) {
            // An existing entry and its fetched result are left alone. A new entry has only appid
            // set.
            if (!userConfigs.containsKey(params.getAppid())) {
                UserConfig config = new UserConfig();
                config.appid = params.getAppid();
                userConfigs.put(params.getAppid(), config);
            }
        }
    }

    public void setSdkVersion(String sdkVersion) {
        this.sdkVersion = sdkVersion == null ? "" : sdkVersion;
    }

    /**
     * Forgets every app id's config.
     */
    public synchronized void uninitConfig() {
        userConfigs.clear();
    }
}
