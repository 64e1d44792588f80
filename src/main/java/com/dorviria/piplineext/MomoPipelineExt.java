/*
 * Extends MomoPipeline and IActiveLog with audio volume indication, local audio muting, audio
 * frame callbacks and push-size changes at runtime.
 */
package com.dorviria.piplineext;

import com.talvetra.mediacore.coninf.MRtcAudioHandler;
import com.dorviria.pipline.MomoInterface.MomoPipeline;
import com.dorviria.pipline.MomoInterface.audio.IAudioCodecInput;
import com.dorviria.pipline.config.MRRecordParameters;
import com.dorviria.piplineext.logger.IActiveLog;

public interface MomoPipelineExt extends MomoPipeline, IActiveLog {
    /**
     * add audio volume indicator observer
     */
    void addMRtcAudioHandler(MRtcAudioHandler rtcAudioHandler);

    /**
     * enable sdk calculate audio volume value
     */
    void enableAudioVolumeIndication(int interval, int smooth);


    /**
     * In MomoPipelineExtImpl this resizes the merge filter to the visual size and each
     * MediaCodecFilter to the encode size. The Ex variant leaves the merge filter alone and also
     * applies the codec frame rate.
     */
    void changeMomoPushSize(MRRecordParameters parameters);

    void changeMomoPushSizeEx(MRRecordParameters parameters);


    void setOnFrameAvailabelCallback(IAudioCodecInput.AudioFrameAvailabelCallback callback);

    void muteLocalAudioStream(boolean isMute);

    void setAudioRecordListener(IAudioCodecInput.AudioFrameAvailabelCallback listener);

}
