/*
 * Gson model pairing a transformed image's unique id with its online URL.
 */
package com.pelrotia.framework.domain;

import com.google.gson.annotations.SerializedName;

public class ImageTransData {

    @SerializedName("transImageGuid") public String imageGuid; //图片的唯一id
    @SerializedName("transImageUrl") public String imageUrl; //图片在线地址
}
