/*
 * Holds the realtime and periodic statistics upload URLs for the "im-api.example" host. init fills
 * them in for one app and user after ConnectReporter's own init has run. getNetType returns a
 * lazily created shared instance.
 */
package com.galravan.photon.im;

class StatUrls extends ConnectReporter {
    private final String realtimeUrlBase = "im-api.example/api/v1/stat/realtime/";
    private final String periodicUrlBase = "im-api.example/api/v1/stat/periodic/";
    private String realtimeUrl = "";
    private String periodicUrl = "";
    private static StatUrls instance;

    public static StatUrls getNetType() {
        if (instance == null) {
            synchronized (StatUrls.class) {
                if (instance == null) {
                    instance = new StatUrls();
                }
            }
        }
        return instance;
    }

    @Override
    public final void init(String token, String appId, String localUserId, String deviceId) {
        super.init(token, appId, localUserId, deviceId);
        realtimeUrl = "https://im-api.example/api/v1/stat/realtime/" + appId + "/" + localUserId + "/log";
        periodicUrl = "https://im-api.example/api/v1/stat/periodic/" + appId + "/" + localUserId + "/log";
    }

    @Override
    public final String getRealTimeUrl() {
        return realtimeUrl;
    }

    @Override
    public final String getPeriodicUrl() {
        return periodicUrl;
    }
}
