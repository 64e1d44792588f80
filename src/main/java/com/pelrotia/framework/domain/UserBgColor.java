/*
 * Serializable Gson model of a user's background color: an id plus two UserColor pairs, im and
 * common, each with dark and white variants.
 */
package com.pelrotia.framework.domain;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class UserBgColor implements Serializable {

    @SerializedName("id") public String id; //顶部背景id
    @SerializedName("im")
    public UserColor im;
    @SerializedName("common") public UserColor common; //背景颜色
}
