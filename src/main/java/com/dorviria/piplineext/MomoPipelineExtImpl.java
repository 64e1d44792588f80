/*
 * Extends MomoPipelineImpl with an audio_Indicator for volume reporting and muting, encoder-size
 * changes at runtime, and a handler on the audio input that fans each frame out. Resize requests
 * are queued with runOnDraw under the root render's key and applied to each MediaCodecFilter in
 * mCodecFilterList. setSourceSound installs the handler that gives each frame to the indicator,
 * mCallback and audioRecordListener before passing it to the processing pipeline. Conference and
 * push-filter events reach only watchers that implement IMomoPipelineWatcherDev.
 */
package com.dorviria.piplineext;

import androidx.annotation.NonNull;

import com.talvetra.baseutil.SavedFrames;
import com.talvetra.mediacore.audio.audio_Indicator;
import com.talvetra.mediacore.coninf.MRtcAudioHandler;
import com.dorviria.pipline.MomoInterface.MomoCodec;
import com.dorviria.pipline.MomoInterface.audio.IAudioCodecInput;
import com.dorviria.pipline.MomoInterface.input.ISourceInput;
import com.dorviria.pipline.MomoInterface.logger.IMomoPipelineWatcher;
import com.dorviria.pipline.MomoPipelineImpl;
import com.dorviria.pipline.codec.MediaCodecFilter;
import com.dorviria.pipline.config.MRRecordParameters;
import com.dorviria.piplineext.logger.IMomoPipelineWatcherDev;
import com.dorviria.piplineext.logger.MomoPipelineWatcherDev;

public class MomoPipelineExtImpl extends MomoPipelineImpl implements MomoPipelineExt{

    /**
     * Set under the object lock, but read inside the frame handler without taking it.
     */
    private IAudioCodecInput.AudioFrameAvailabelCallback mCallback;
    private audio_Indicator mAudioIndicator;
    public IAudioCodecInput.AudioFrameAvailabelCallback audioRecordListener;

    public MomoPipelineExtImpl(MRRecordParameters mRRecordParameters) {
        super(mRRecordParameters);
        mAudioIndicator = new audio_Indicator();
        // Volume reports are tagged with the uid from the given parameters. startRecord and
        // startRecordWithNotJoinRoom re-apply mUid from mRecordParameters before they start.
        mAudioIndicator.setUserID(mRRecordParameters.mUid);
    }
    @Override
    public void addMRtcAudioHandler(final MRtcAudioHandler rtcAudioHandler) {
        // The indicator is null after release, so a handler registered then is silently ignored.
        if (mAudioIndicator != null){
            mAudioIndicator.addMRtcAudioHandler(rtcAudioHandler);
        }
    }

    @Override
    public void enableAudioVolumeIndication(int interval, int smooth) {
        if (mAudioIndicator != null){
            mAudioIndicator.enableAudioVolumeIndication(interval,smooth);
        }
    }

    @Override
    public void changeMomoPushSize(final MRRecordParameters mRRecordParameters) {
        // Nothing is queued without a pipeline and a root render, because the task is routed by
        // the root render's key.
        if(mProcessingPipeline == null || getRootRender() == null) {
            return;
        }

        // The task runs later, not inside this call, so the root render is checked again inside
        // the loop.
        mProcessingPipeline.runOnDraw(new Runnable() {
            @Override
            public void run() {
                // The merge output follows the visual size while the codecs use the encode size.
                // For example, visual 720x1280 with encode 540x960 composes at 720x1280 and
                // encodes at 540x960.
                if(mergeManagerFilter != null){
                    mergeManagerFilter.setRenderSize(
                            mRRecordParameters.visualWidth,
                            mRRecordParameters.visualHeight);
                }

                // Only MediaCodecFilter codecs are resized and reset. Any other MomoCodec in the
                // list is left as it is.
                for (MomoCodec momoCodec : mCodecFilterList){
                    if(momoCodec instanceof MediaCodecFilter) {
                        if (getRootRender() != null){
                            ((MediaCodecFilter) momoCodec).setRenderSize(
                                    mRRecordParameters.encodeWidth,
                                    mRRecordParameters.encodeHeight);

                            // The codec is reset before the root render's resetCodec, so the
                            // render re-binds to a codec already rebuilt from the new parameters.
                            momoCodec.resetCodec(getRootRender(),mRRecordParameters);
                            getRootRender().resetCodec(momoCodec);

                        }
                    }
                }
            }
        },getRootRender().getRenderKey());
    }

    @Override
    public void changeMomoPushSizeEx(final MRRecordParameters mRRecordParameters) {
        if(mProcessingPipeline == null || getRootRender() == null) {
            return;
        }

        mProcessingPipeline.runOnDraw(new Runnable() {
            @Override
            public void run() {
                // Unlike changeMomoPushSize, this leaves the merge filter at its current size;
                // only the codecs change.
                for (MomoCodec momoCodec : mCodecFilterList){
                    if(momoCodec instanceof MediaCodecFilter) {
                        if (getRootRender() != null){
                            ((MediaCodecFilter) momoCodec).setRenderSize(
                                    mRRecordParameters.encodeWidth,
                                    mRRecordParameters.encodeHeight);

                            momoCodec.resetCodec(getRootRender(),mRRecordParameters);
                            getRootRender().resetCodec(momoCodec);
                            // The rate is set once per matching codec, with the same mCodecRate
                            // each time.
                            getRootRender().setCodecFps(mRRecordParameters.mCodecRate);
                        }
                    }
                }
            }
        },getRootRender().getRenderKey());
    }

    @Override
    public  void muteLocalAudioStream(boolean mute){
        if (mAudioIndicator != null){
            mAudioIndicator.muteAudio(mute);
        }
    }
    @Override
    public void conferenceStart(int sessionId) {
        // Watchers that are not IMomoPipelineWatcherDev get nothing, and null entries are skipped.
        for(IMomoPipelineWatcher watcher : mWatcherMap.values()) {
            if(watcher  != null && watcher instanceof IMomoPipelineWatcherDev) {
                ((IMomoPipelineWatcherDev) watcher).conferenceStart(sessionId);
            }
        }
    }

    @Override
    public void setAudioRecordListener(IAudioCodecInput.AudioFrameAvailabelCallback listener) {
        this.audioRecordListener = listener;
    }

    @Override
    public void conferenceStop(int sessionId, int error) {
        for(IMomoPipelineWatcher watcher : mWatcherMap.values()) {
            if(watcher  != null && watcher instanceof IMomoPipelineWatcherDev) {
                ((IMomoPipelineWatcherDev) watcher).conferenceStop(sessionId,error);
            }
        }
    }
    @Override
    public void pushFilter(String name) {
        for(IMomoPipelineWatcher watcher : mWatcherMap.values()) {
            if(watcher  != null && watcher instanceof IMomoPipelineWatcherDev) {
                ((IMomoPipelineWatcherDev) watcher).pushFilter(name);
            }
        }
    }

    @Override
    public IMomoPipelineWatcher createWatcher(String name) {

        // The new watcher is registered as an error, record-state and info listener.
        MomoPipelineWatcherDev wathcer = new MomoPipelineWatcherDev(name);

        mWatcherMap.size();
        addOnErrorListener(wathcer);
        addRecordStateListener(wathcer);
        addOnInfoListener(wathcer);

        return wathcer;
    }

    @Override
    public synchronized void setOnFrameAvailabelCallback(IAudioCodecInput.AudioFrameAvailabelCallback callback) {
        mCallback = callback;
    }

    @Override
    public synchronized void setSourceSound(IAudioCodecInput audioInput) {
        // A null input stops and clears the current one. mAudioInput is then also null, so the
        // switch below is skipped.
        if(audioInput == null) {
            if(this.mAudioInput != null){
                this.mAudioInput.stopAudioRecord();
            }
            this.mAudioInput = null;
        }

        // Passing in the current input again changes nothing, so its recording state and handler
        // stay as they are.
        if (audioInput != this.mAudioInput){
            // This records whether the old input was recording. If it was, the new input is
            // started; if it was idle, the new input is left idle.
            boolean running = false;
            if(this.mAudioInput != null){
                running = mAudioInput.getIsStart();
                mAudioInput.stopAudioRecord();
            }

            this.mAudioInput = audioInput;
            // Each frame goes to the volume meter, then mCallback, then audioRecordListener, and
            // finally to the pipeline, whose return value is handed back to the input.
            mAudioInput.setOnFrameAvailabelCallback(new IAudioCodecInput.AudioFrameAvailabelCallback() {
                @Override
                public SavedFrames onAudioFrameAvailable(SavedFrames audioFrame) {
                    if (mAudioIndicator != null) {
                        mAudioIndicator.putAudioData(audioFrame.getFrameBytesData());
                    }

                    if (mCallback != null){
                        mCallback.onAudioFrameAvailable(audioFrame);
                    }

                    // The field is copied to a local so that a change to it between the null check
                    // and the call cannot yield a null.
                    IAudioCodecInput.AudioFrameAvailabelCallback listener = audioRecordListener;
                    if (listener != null) {
                        listener.onAudioFrameAvailable(audioFrame);
                    }

                    return mProcessingPipeline.onAudioFrameAvailable(audioFrame);
                }
            });
            if (running){
                mAudioInput.startAudioRecord();
            }
        }
    }

    @Override
    public void startRecord(@NonNull ISourceInput root) {
        mAudioIndicator.setUserID(mRecordParameters.mUid);
        super.startRecord(root);
    }

    @Override
    public void startRecordWithNotJoinRoom(ISourceInput root) {
        mAudioIndicator.setUserID(mRecordParameters.mUid);
        super.startRecordWithNotJoinRoom(root);
    }

    @Override
    public void JoinRoom(String channelName, int uid) {
        super.JoinRoom(channelName, uid);
    }

    @Override
    public void release() {
        // The base release runs first. The indicator is then released and nulled, so the
        // null-checked methods and the frame handler skip it.
        super.release();
        if (mAudioIndicator != null){
            mAudioIndicator.release();
            mAudioIndicator = null;
        }
    }
}
