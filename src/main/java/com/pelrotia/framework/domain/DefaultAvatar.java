/*
 * Pairs a gender code with an avatar string; LoginConfigData holds a list of these pairs.
 */
package com.pelrotia.framework.domain;

import com.google.gson.annotations.SerializedName;

public class DefaultAvatar {

    @SerializedName("gender") public int gender;
    @SerializedName("avatar") public String avatar;
}
