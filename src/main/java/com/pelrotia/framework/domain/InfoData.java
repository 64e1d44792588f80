/*
 * Middle layer of the media-info chain; it only unwraps the "info" object into InfoDataInfo.
 */
package com.pelrotia.framework.domain;

import com.google.gson.annotations.SerializedName;

public class InfoData {

    @SerializedName("info")
    private InfoDataInfo infoDataInfo;

    public InfoDataInfo getInfoDataInfo() {
        return infoDataInfo;
    }
}
