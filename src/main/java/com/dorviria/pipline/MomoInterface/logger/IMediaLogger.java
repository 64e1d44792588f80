/*
 * Exposes statistics of a media stream for logging. These include video and merge-canvas sizes,
 * bytes received, sent and written, frame and bit rates, cache sizes and durations, first-packet
 * times, reconnect counts and render costs. A watcher is attached through setWatcher, and
 * IMomoPipelineWatcher takes these loggers through addMediaLogger.
 */
package com.dorviria.pipline.MomoInterface.logger;

public interface IMediaLogger {
    void setWatcher(IMomoPipelineWatcher watcher);

    String getPushPath();

    int getVideoWidth();

    int getVideoHight();

    int getMergeCanvasWidth();

    int getMergeCanvasHight();

    long getRxbytes();

    long getTxbytes();

    long getWriteByte();

    long getConnectTime();

    int getAppCpu();

    /**
     * These two methods look up one value by stream index, uid and an untyped streamType. This one
     * returns it as a String and the next as a long.
     */
    String getStrValByOption(int streamIndex, int uid, Object streamType);

    long getIntValByOption(int streamIndex, int uid, Object streamType);

    int getRoomType();

    int getVReceiveSize();

    int getAReceiveSize();

    int getReceiveSize();

    int getVideoFrameRate();

    int getEncodeFrameRate();

    int getVideoFreezeCount();

    int getAudioBitRate();

    int getVideoBitRate();

    long getSendBitrate();

    int getAvFlag();

    long getRtmpSendSize();

    long getFirstSendPacketTime();

    int getReConnectTimes();

    String getIsHost();

    long getFirstAuidoPacketTime();

    long getFirstVideoPacketTime();

    long getAcodecSendSize();

    long getVcodecSendSize();

    long getAVDiff();

    long getVideoCacheSize();

    long getAudioCacheSize();

    long getVideoPacketCache();

    long getAudioPacketCache();

    long getVideoCacheDuration();

    long getPacketCacheDuration();

    long getVideoPts();

    String getServerIpAddr();

    long getVideoFrameCapture();

    long getAudioFrameCapture();

    long getAudioFrameCache();

    long getVideoEncoderSize();

    long getAudioEncoderSize();

    long getVideoEncoderPackets();

    int getRenderToDisplayCost();

    int getRenderToCodecSurfaceCost();

    long getAverageSendBitRateB();

}
