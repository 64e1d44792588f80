/*
 * Serializable Gson model of four counts: notices, moments, friend requests and neighbors. Each
 * count defaults to 0 when its key is absent.
 */
package com.pelrotia.framework.domain;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class NoticeRedCounter implements Serializable {

    @SerializedName("notice_count") public int noticeCount;
    @SerializedName("moment_count") public int momentCount;
    @SerializedName("friend_requests_count") public int friendRequestCount;
    @SerializedName("neighbor_count") public int neighborCount;

}
