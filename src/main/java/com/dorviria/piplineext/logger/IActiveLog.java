package com.dorviria.piplineext.logger;

/**
 * Reports when a live session starts and stops, and which filters it used; stop carries the same
 * scene as start.
 */
public interface IActiveLog {
    /**
     * 开始"直播"
     *
     * @param filterScene 滤镜的使用场景
     */
    void conferenceStart(int filterScene);

    /**
     * 结束"直播"
     *
     * @param filterScene          滤镜的使用场景
     * @param conferenceStopReason 通话结束（断开连接）原因
     */
    void conferenceStop(int filterScene, int conferenceStopReason);

    /**
     * 滤镜使用记录
     *
     * @param key 滤镜相关关键字
     */
    void pushFilter(String key);
}
