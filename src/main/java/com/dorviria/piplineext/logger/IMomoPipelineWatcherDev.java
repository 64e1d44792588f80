package com.dorviria.piplineext.logger;

import com.dorviria.pipline.MomoInterface.logger.IMomoPipelineWatcher;

/**
 * 自定义日志埋点类
 */
public interface IMomoPipelineWatcherDev extends IMomoPipelineWatcher, IActiveLog {

    /**
     * 直播开始事件
     *
     * @param object 用于装载参数对象
     * @return 返回参数
     */
    String logPushStart(final Object object);

    /**
     * 直播停止事件
     *
     * @param object         用于装载参数对象
     * @param conferenceType 直播连麦类型
     * @return 返回参数
     */
    String logPushStop(final Object object, int conferenceType);

    /**
     * 码率自适应开始事件
     *
     * @param object 用于装载参数对象
     * @return 返回参数
     */
    String logBitRateAdaptStart(final Object object);

    /**
     * 码率自适应停止事件
     *
     * @param object 用于装载参数对象
     * @return 返回参数
     */
    String logBitRateAdaptStop(final Object object);

    /**
     * 缓冲区事件开始
     *
     * @param object 用于装载参数对象
     * @return 返回参数
     */
    String logPushBufferStart(final Object object);

    /**
     * 缓冲区事件停止
     *
     * @param object 用于装载参数对象
     * @return 返回参数
     */
    String logPushBufferStop(final Object object);

    /**
     * 获取连麦类型
     *
     * @return 连麦类型
     */
    int getConferenceType();
}
