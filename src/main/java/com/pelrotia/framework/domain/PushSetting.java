/*
 * Gson model of per-category push settings, each a boxed Integer. A null value means the key was
 * absent, which differs from any number the server sends.
 */
package com.pelrotia.framework.domain;

import com.google.gson.annotations.SerializedName;

public class PushSetting {

    @SerializedName("invite_push") public Integer invite_push; //圈子邀请推送
    @SerializedName("like_push") public Integer like_push; //点赞推送
    @SerializedName("comment_push") public Integer comment_push;//评论推送
    @SerializedName("friend_moment_push") public Integer friend_moment_push;//好友动态推送
    /**
     * The chat-push setting follows the same boxed-Integer rule as the other categories.
     */
    @SerializedName("chat_push") public Integer chat_push;
    
}
