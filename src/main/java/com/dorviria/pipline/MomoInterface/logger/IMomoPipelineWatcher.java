/*
 * Controls a logger that collects values from a camera logger, a client logger and media loggers
 * between start and stop. Its settings are a read count, a time in seconds and a video bitrate. It
 * also receives MomoEventHandler error, record-state and info events, and it hands log text to a
 * LogStringCallback.
 */
package com.dorviria.pipline.MomoInterface.logger;

import com.dorviria.pipline.MomoEventHandler;
import com.dorviria.pipline.logger.MomoPipelineWatcherBase;

/**
 * 控制Logger的开始与结束
 */
public interface IMomoPipelineWatcher extends MomoEventHandler.OnErrorListener, MomoEventHandler.OnRecordStateListener, MomoEventHandler.OnInfoListener {
    /**
     * 设置logger读取的次数
     *
     * @param nCount
     */
    void setWatchCount(int nCount);

    /**
     * 设置时间单位是秒
     *
     * @param nTime
     */
    void setWatchTime(int nTime);

    void setCameraLogger(ICameraLogger cameraLogger);

    void setClientLogger(IClientLogger clientLogger);

    void addMediaLogger(IMediaLogger mediaLogger);

    /**
     * 开始日志收集
     */
    void start();

    /**
     * 结束日志收集
     */
    void stop();

    /**
     * 设置日志回调类
     *
     * @param logStringCallback
     */
    void setLogStringCallback(MomoPipelineWatcherBase.LogStringCallback logStringCallback);

    /**
     * 设置码率
     *
     * @param videobitrate
     */
    void setVideoBitRate(int videobitrate);

}
