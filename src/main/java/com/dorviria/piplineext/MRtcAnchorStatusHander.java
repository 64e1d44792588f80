package com.dorviria.piplineext;

/**
 * Callbacks for anchor entry, exit and link and unlink results.
 */
public interface MRtcAnchorStatusHander {

    /**
     * 主播进入直播间。
     *
     * @param uid        主播ID
     * @param elapsed    耗时
     * @param type       类型
     * @param errCode    错误码
     */
    void onAnchorEnter(long uid, long elapsed, String type, int errCode);


    /**
     * 主播离开直播间。
     *
     * @param uid     主播ID
     * @param isQuit  是否退流
     *
     */
    void onAnchorExit(long uid,long isQuit);

    /**
     * 连麦主播响应完成
     *
     * @param uid      连麦主播ID
     * @param errCode  错误码
     */
    void onAnchorLinkResponse(long uid, long errCode);

    /**
     * 连麦主播解散完成
     *
     * @param uid      连麦主播ID
     * @param errCode  错误码
     */
    void onAnchorUnlinkResponse(long uid, long errCode);

}
