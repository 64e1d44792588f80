/*
 * Outer layer of the media-info JSON. Info carries message and "data", "data" leads to InfoData
 * and then InfoDataInfo, and MediaData walks this chain with null checks.
 */
package com.pelrotia.framework.domain;

import com.google.gson.annotations.SerializedName;

public class Info {

    @SerializedName("message")
    private String message;

    @SerializedName("data")
    private InfoData infoData;

    public String getMessage() {
        return message;
    }

    public InfoData getInfoData() {
        return infoData;
    }
}
