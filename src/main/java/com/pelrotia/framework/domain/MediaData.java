/*
 * Gson model of a media item: filename, index, url, a thumbnail string and the nested Info chain.
 * getDuration, getHeight and getWidth flatten Info to InfoData to InfoDataInfo into single values.
 * setThumbnail and setInfo let both fields be replaced after parsing.
 */
package com.pelrotia.framework.domain;

import com.google.gson.annotations.SerializedName;

public class MediaData {

    @SerializedName("filename")
    private String filename;

    @SerializedName("info")
    private Info info;

    @SerializedName("index")
    private int index;

    /**
     * Has no SerializedName, so Gson fills it from a "thumbnail" key if one is present;
     * setThumbnail can also set it later.
     */
    private String thumbnail;

    @SerializedName("url")
    private String url;

    /**
     * Checks each link of the chain in turn and returns 0 when any link is null. For example, an
     * Info whose "data" is missing gives 0 rather than throwing. A real duration of 0 looks the
     * same.
     */
    public double getDuration() {
        if (info != null) {
            if (info.getInfoData() != null) {
                if (info.getInfoData().getInfoDataInfo() != null) {
                    return info.getInfoData().getInfoDataInfo().getDuration();
                }
            }
        }
        return 0;
    }

    /**
     * Uses the same null-guarded walk as getDuration and falls back to 0.
     */
    public int getHeight() {
        if (info != null) {
            if (info.getInfoData() != null) {
                if (info.getInfoData().getInfoDataInfo() != null) {
                    return info.getInfoData().getInfoDataInfo().getHeight();
                }
            }
        }
        return 0;
    }

    /**
     * Uses the same null-guarded walk and falls back to 0. A width and height that are both 0 can
     * mean either missing info or genuinely zero dimensions.
     */
    public int getWidth() {
        if (info != null) {
            if (info.getInfoData() != null) {
                if (info.getInfoData().getInfoDataInfo() != null) {
                    return info.getInfoData().getInfoDataInfo().getWidth();
                }
            }
        }
        return 0;
    }

    public String getFilename() {
        return filename;
    }

    public int getIndex() {
        return index;
    }

    public Info getInfo() {
        return info;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }

    public String getUrl() {
        return url;
    }

    /**
     * Replaces the whole chain that the three dimension getters read, and null makes all three
     * return 0.
     */
    public void setInfo(Info info) {
        this.info = info;
    }
}
