/*
 * Gson and Serializable model of a single moment: author, creation time, title, images, counters,
 * comments, like flag, show type and state.
 */
package com.pelrotia.framework.domain;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class Feed implements Serializable {

    /**
     * "moment_id" is the primary key and "id" the alternate, so either one fills momentId. If both
     * keys are present, Gson keeps whichever comes last.
     */
    @SerializedName(alternate = {"id"}, value = "moment_id") public String momentId;
    @SerializedName("user_id") public String userId;
    @SerializedName("user") public User user;
    @SerializedName("create_time") public Long createTimeSec; //没有毫秒值
    @SerializedName("title") public String title;
    @SerializedName("images") public List<FeedImage> imageList;
    @SerializedName("comment_count") public int commentCount;
    @SerializedName("like_count") public int likeCount;
    @SerializedName("comments") public List<FeedComment> commentList;
    /**
     * isLike, showType and state are boxed types, so they stay null when the key is absent. The
     * int counters fall back to 0 instead.
     */
    @SerializedName("isLike") public Boolean isLike;
    @SerializedName("show_type") public Integer showType;
    @SerializedName("state") public Integer state;


}
