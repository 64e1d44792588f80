/*
 * Record parameters for a link-mic session, extending MRRecordParameters with channel, stream,
 * role and provider fields.
 */
package com.dorviria.piplineext.config;

import com.dorviria.pipline.config.MRRecordParameters;

public class LinkMicParameters extends MRRecordParameters {


    /**
     * Every new instance overrides two inherited defaults: audio channel config becomes 2 and
     * preview buffer count becomes 10.
     */
    public LinkMicParameters() {
        this.audioRecoderChannelConfig = 2;
        this.previewBufferCount = 10;
    }

    public String mChannel; //房间号
    public String mSecId;  //推流地址
    public String mSessionTime = "";  //加密时间
    public int mMid; // 单人连麦 对方的媒体id

    public int mVideoProfile;  //视频质量
    public int mProvider = 0;  //0 agora声网，1:kloudchannel

    public int mClientRole; //设备角色，0，主播，1，观众

    public boolean isPkArea; //是否是pk 台
    public boolean isHost; //设置主播

    public int outType = 10;   //连麦解码出来的数据格式

    public long mWeilaSessionId;   //连麦会话id

    /**
     * Clears only mChannel, and every other field keeps its value.
     */
    public void reset() {
        mChannel = null;
    }
}
