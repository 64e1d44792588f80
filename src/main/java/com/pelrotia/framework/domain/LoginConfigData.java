/*
 * Login configuration carrying the list of DefaultAvatar gender–avatar pairs.
 */
package com.pelrotia.framework.domain;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class LoginConfigData {

    @SerializedName("defaultAvatar") public List<DefaultAvatar> defaultAvatar;
}
