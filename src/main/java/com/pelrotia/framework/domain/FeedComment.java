/*
 * Serializable Gson model of one comment on a moment: the commenting user and their id, a second
 * user in toUser, the content and the creation time in seconds.
 */
package com.pelrotia.framework.domain;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class FeedComment implements Serializable {

    @SerializedName("comment_id") public String commentId;
    @SerializedName("moment_id") public String momentId;
    @SerializedName("user") public User user;
    @SerializedName("user_id") public String userId;
    /**
     * Unlike user, toUser has no matching plain id field here. Code that needs the target id must
     * read it through this object, which may be null when the key is absent.
     */
    @SerializedName("to_user")public User toUser;
    @SerializedName("content") public String content;
    @SerializedName("create_time") public Long createTimeSec; //没有毫秒值

}
