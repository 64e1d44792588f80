/*
 * Gson and Serializable user profile that mixes JSON-mapped fields with unannotated fields such as
 * applyRemark, seatID and loginType. Numeric relation codes drive the predicates isFriend, isBlock
 * and isApplyMe, and beApplied writes one of those codes. personName and personNameUseMe pick a
 * pronoun by testing isSelf first, then isGirl. isSelf compares id with the current user id from
 * ActivityTracker, so it depends on that session state.
 */
package com.pelrotia.framework.domain;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

import app.session.ActivityTracker;

public class User implements Serializable {
    /**
     * Pinning the value at 1 keeps older serialized users readable after compatible field changes,
     * rather than letting Java derive a new id from the class shape.
     */
    private static final long serialVersionUID = 1L;

    /**
     * "uid" is the primary key and "user_id" the alternate, so either one fills id.
     */
    @SerializedName(alternate = "user_id", value ="uid" ) public String id;
    @SerializedName("nickname") public String name;
    @SerializedName("avatar") public String avatar;
    @SerializedName("avatar2D") public String avatar2D;
    @SerializedName("gender") public int gender;
    /**
     * Codes the predicates read are 1 (written by beApplied), 2 (isApplyMe), 3 (isFriend), and 4
     * or 12 (isBlock). Any other value makes all three predicates false.
     */
    @SerializedName("relationship") public int relation;
    @SerializedName("neighborDesc") public String neighborDesc;
    @SerializedName("session") public String session;
    @SerializedName("friend_count") public int friendCount;
    @SerializedName("moment_count") public int feedCount;
    @SerializedName("userBgColor") public UserBgColor bgColor;
    @SerializedName("user3DModel_android") public String user3DModel;
    @SerializedName("md5_phone") public String phoneMD5;
    @SerializedName("reason") public String applyReason; //关系管理--申请好友--申请信息
    /**
     * Fields without SerializedName are still filled by Gson from keys that match their names
     * exactly.
     */
    public String applyRemark;//关系管理--申请好友--添加备注
    public SourceDressData chatRoomBg; //聊天房背景
    public SourceDressData clothColor; //衣服颜色
    public int seatID; //房间信息-座位id
    public int loginType; //登陆方式
    @SerializedName("roomDisableNeedKnock")
    public boolean roomDisableNeedKnock;
    @SerializedName("androidAllModel")
    public List<String> androidAllModel;

    /**
     * Calls equals on id, so id must be non-null. The result changes whenever ActivityTracker
     * reports a different current user.
     */
    public boolean isSelf() {
        return id.equals(ActivityTracker.getCurrentUserId());
    }

    public boolean isGirl() {
        return gender == 2;
    }

    public boolean isFriend() {
        return relation == 3;
    }

    public boolean isBlock() {
        return relation == 4 || relation == 12; // 我拉黑他
    }

    public boolean isApplyMe() {
        return relation == 2; // 他申请我好友处理
    }

    /**
     * isSelf is tested first, so the current user always gets "你" whatever their gender. For
     * others, gender 2 gives "她" and any other value, including 0 from a missing key, gives "他".
     */
    public String personName() {
        if (isSelf()) return "你";

        if (isGirl()) return "她";

        return "他";
    }

    /**
     * Same order as personName, but the current user is named "我".
     */
    public String personNameUseMe() {
        if (isSelf()) return "我";

        if (isGirl()) return "她";

        return "他";
    }

    /**
     * Overwrites any earlier code, so a user set to 3 or 4 stops counting as friend or blocked
     * after this call.
     */
    public void beApplied() {
        relation = 1; // 我申请他好友处理
    }

    /**
     * The getters and setters below read or write the public fields directly, with no checks or
     * copying.
     */
    public UserBgColor getBgColor() {
        return bgColor;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getAvatar2D() {
        return avatar2D;
    }

    public int getGender() {
        return gender;
    }

    public int getRelation() {
        return relation;
    }

    public String getNeighborDesc() {
        return neighborDesc;
    }

    public String getSession() {
        return session;
    }

    public int getFriendCount() {
        return friendCount;
    }

    public int getFeedCount() {
        return feedCount;
    }

    public String getUser3DModel() {
        return user3DModel;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setAvatar2D(String avatar2D) {
        this.avatar2D = avatar2D;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public void setRelation(int relation) {
        this.relation = relation;
    }

    public void setNeighborDesc(String neighborDesc) {
        this.neighborDesc = neighborDesc;
    }

    public void setSession(String session) {
        this.session = session;
    }

    public void setFriendCount(int friendCount) {
        this.friendCount = friendCount;
    }

    public void setFeedCount(int feedCount) {
        this.feedCount = feedCount;
    }

    public void setBgColor(UserBgColor bgColor) {
        this.bgColor = bgColor;
    }

    public void setUser3DModel(String user3DModel) {
        this.user3DModel = user3DModel;
    }
}
