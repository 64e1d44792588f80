/*
 * Serializable Gson model of one notice: the acting user, referenced and moment ids, content,
 * image, creation seconds, state, notice type and a goto string.
 */
package com.pelrotia.framework.domain;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class FeedNotice implements Serializable {

    @SerializedName("notice_id") public String noticeId;
    @SerializedName("user") public User user;
    @SerializedName("refer_id") public String referId;
    @SerializedName("content") public String content;
    @SerializedName("create_time") public Long createTimeSec; //没有毫秒值
    @SerializedName("state") public Integer state;
    @SerializedName("notice_type") public Integer noticeType;//通知类型
    @SerializedName("moment_id") public String momentId;
    @SerializedName("image") public String image;
    /**
     * "goto" is a reserved word in Java, so the field takes another name and SerializedName maps
     * the key onto it.
     */
    @SerializedName("goto") public String gotoString;
}
