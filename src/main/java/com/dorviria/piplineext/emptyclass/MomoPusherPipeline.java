/*
 * Extends BasePusherPipline to meet IMomoPusherPipeline with methods that do nothing here: the
 * overrides shown have empty bodies or return a fixed 0 or null, and no fields are declared.
 * Construction is the one step with effect, handing the context, pipeline, source input,
 * parameters and surround music extension to the base class.
 */
package com.dorviria.piplineext.emptyclass;

import android.content.Context;

import androidx.annotation.NonNull;

import com.talvetra.mediacore.audio.pcmDataAvailableCallback;
import com.dorviria.pipline.MomoInterface.audio.IAudioCodecInput;
import com.dorviria.pipline.MomoInterface.input.ISourceInput;
import com.dorviria.pipline.config.MRRecordParameters;
import com.dorviria.piplineext.MomoPipelineExt;
import com.dorviria.piplinemomoext.input.audio.ISurroundMusicExt;
import com.dorviria.pub.implement.pusher.BasePusherPipline;
import com.dorviria.pub.momoInterface.pusher.IMomoPusherPipeline;

public class MomoPusherPipeline extends BasePusherPipline implements IMomoPusherPipeline {
    public MomoPusherPipeline(@NonNull Context context, @NonNull MomoPipelineExt momoPipeline, @NonNull ISourceInput mSourceInput, @NonNull MRRecordParameters parameters, @NonNull ISurroundMusicExt surroundMusicExt) {
        super(context, momoPipeline, mSourceInput, parameters, surroundMusicExt);
    }

    @Override
    public void setReplaceStream(boolean isReplaceStream) {

    }

    @Override
    public void pushSingle() {

    }

    @Override
    public void LeaveRoom() {

    }

    /**
     * Not an override, and the audio input it receives is not stored.
     */
    public void setAudioInput(IAudioCodecInput mAduioInput) {

    }

    @Override
    public void updateRtmpUrl(String url) {

    }

    /**
     * Returns 0 for any key and value, just as getOptByString returns null for every key.
     */
    @Override
    public int setMomoParms(int key, String val) {
        return 0;
    }

    @Override
    public String getOptByString(String key) {
        return null;
    }

    /**
     * Reports a network state of 0 whatever has happened before.
     */
    @Override
    public int getCurNetState() {
        return 0;
    }

    @Override
    public void setDynamicScaling(boolean shouldAdjustScale) {

    }

    @Override
    public void resetDynamicScaling() {

    }

    @Override
    public void setRecordPcmDataCallback(pcmDataAvailableCallback recordPcmDataCallback) {

    }

    @Override
    public void enableWebSdkInteroperability(boolean interoperability) {

    }

    @Override
    public void setRunOnSimulators(boolean run) {

    }

    @Override
    public void pauseScreenPusher() {

    }

    @Override
    public void resumeScreenPusher() {

    }

    @Override
    public void setMusicVolumeRTC(int volumeLevel) {

    }
}
