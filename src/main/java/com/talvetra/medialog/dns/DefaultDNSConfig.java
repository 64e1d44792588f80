/*
 * A plain id/key pair whose constructor also writes its app id to a volatile static, which
 * getMediaLogAppId reads. DNSManager.init keys its registry by getAppId of the config it is given.
 */
package com.talvetra.medialog.dns;

/**
 * The HTTP-DNS account of the media log: its app id and key. The app id of the config made last
 * is the one the media log's DNSManager is kept under.
 */
public class DefaultDNSConfig {

    private static volatile String sMediaLogAppId;

    private final String appId;
    private final String appKey;

    public DefaultDNSConfig(String appId, String appKey) {
        this.appId = appId;
        this.appKey = appKey;
        sMediaLogAppId = appId;
    }

    public String getAppId() {
        return appId;
    }

    public String getAppKey() {
        return appKey;
    }

    public static String getMediaLogAppId() {
        return sMediaLogAppId;
    }
}
