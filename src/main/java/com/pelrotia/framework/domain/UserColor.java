/*
 * Serializable Gson pair of dark and white color strings. getCurrent picks one of them based on
 * the current UI mode.
 */
package com.pelrotia.framework.domain;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import app.common.UiUtils;

public class UserColor implements Serializable {

    @SerializedName("dark") public String dark; //暗色
    @SerializedName("white") public String white;//浅色

    public String getCurrent() {
        // Returns white when UiUtils.isLightMode() is true and dark otherwise. If the chosen
        // string was absent from the JSON, the null is returned as is.
        String colorString = UiUtils.isLightMode() ? white : dark;
        return colorString;
    }
}
