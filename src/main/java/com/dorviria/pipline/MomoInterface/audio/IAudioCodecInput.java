/*
 * Describes an audio capture source that is started and stopped explicitly, reports whether it is
 * running, and passes each captured frame to a registered callback.
 */
package com.dorviria.pipline.MomoInterface.audio;

import com.talvetra.baseutil.SavedFrames;

public interface IAudioCodecInput {
    /**
     * 开始采集音频
     */
    void startAudioRecord();

    /**
     * 停止采集音频
     */
    void stopAudioRecord();

    /**
     * 音频采集状态
     *
     * @return
     */
    boolean getIsStart();

    /**
     * 音频帧采集回调
     *
     * @param callback
     */
    void setOnFrameAvailabelCallback(AudioFrameAvailabelCallback callback);

    interface AudioFrameAvailabelCallback {
        /**
         * Takes a SavedFrames and returns one, so the callback can hand back a frame other than
         * the one it received.
         */
        SavedFrames onAudioFrameAvailable(SavedFrames savedFrames);
    }
}
