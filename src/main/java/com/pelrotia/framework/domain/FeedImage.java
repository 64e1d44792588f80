/*
 * Gson model of one image in a Feed: original and transformed image strings, size under the short
 * keys "wt" and "ht", and an extension.
 */
package com.pelrotia.framework.domain;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class FeedImage implements Serializable {

    @SerializedName("original") public String originalImg;
    @SerializedName("trans") public String transImg;
    /**
     * width and height are boxed Integer values and stay null when omitted. Unboxing them into an
     * int without a null check throws.
     */
    @SerializedName("wt") public Integer width;
    @SerializedName("ht") public Integer height;
    @SerializedName("ext") public String ext;


}
