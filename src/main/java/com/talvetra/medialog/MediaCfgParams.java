/*
 * Plain mutable bean of identifiers. Every field is null or 0 until its setter runs.
 */
package com.talvetra.medialog;

/**
 * Who is pushing or playing: the app id, user, room, provider and business type that the media
 * config and the log records are kept under.
 */
public class MediaCfgParams {

    /**
     * MediaCfg.initConfig(MediaCfgParams) ignores params whose appid is still null.
     */
    private String appid;
    private String userid;
    private String roomid;
    /**
     * Provider and business type are plain int codes, 0 when never set.
     */
    private int provider;
    private int businessType;

    public String getAppid() {
        return appid;
    }

    public void setAppid(String appid) {
        this.appid = appid;
    }

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public String getRoomid() {
        return roomid;
    }

    public void setRoomid(String roomid) {
        this.roomid = roomid;
    }

    public int getProvider() {
        return provider;
    }

    public void setProvider(int provider) {
        this.provider = provider;
    }

    public int getBusinessType() {
        return businessType;
    }

    public void setBusinessType(int businessType) {
        this.businessType = businessType;
    }
}
