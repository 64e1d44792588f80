/*
 * Gson model of the update notice nested under "appUpdateNotice" in AppConfigData: a numeric type,
 * a title, a description and an app URL.
 */
package com.pelrotia.framework.domain;

import com.google.gson.annotations.SerializedName;

public class AppUpdateConfig {

    @SerializedName("type") public int type;
    @SerializedName("title")
    public String title;
    @SerializedName("desc")
    public String desc;

    @SerializedName("appUrl")
    public String appUrl;

}
