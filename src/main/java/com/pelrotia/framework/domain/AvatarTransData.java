/*
 * Holds the avatar and avatar2D strings read from JSON, plus an extra originAvatar string field.
 */
package com.pelrotia.framework.domain;

import com.google.gson.annotations.SerializedName;

public class AvatarTransData {

    @SerializedName("avatar") public String avatar;
    @SerializedName("avatar2D") public String avatar2D;

    //非接口字段，内存过渡用
    public String originAvatar;
}
