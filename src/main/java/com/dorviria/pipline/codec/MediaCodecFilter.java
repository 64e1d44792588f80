/*
 * Runs one hardware-encoded recording at a time: startRecord builds a fresh muxer from the
 * subclass, prepares the subclass's encoder against it and starts it, and stopRecord stops that
 * encoder. While an encoder is live, codecSurface and writeAudioSample reach it; with none,
 * codecSurface returns null and audio is dropped. A start that fails is reported only through
 * onError, so callers check codecSurface for null.
 */
package com.dorviria.pipline.codec;

import android.content.Context;
import android.opengl.EGLContext;
import android.view.Surface;

import com.talvetra.baseutil.SavedFrames;
import com.dorviria.pipline.config.MRRecordParameters;
import com.dorviria.pipline.meidautil.MediaEncoderWrapper;
import com.dorviria.pipline.meidautil.MuxerWrapper;

/**
 * A codec that encodes the frames it is drawn into (recorders and encoders alike): it tells its
 * record state to onLocalRecordStateListener, and its encode size follows its render size.
 * Starting makes the codec's encoders (getEncoderWrapper) writing into its muxer
 * (generateMuxerWrapper); the frames drawn into codecSurface and the audio samples written to it
 * are encoded until it stops.
 */
public abstract class MediaCodecFilter extends MediaBaseCodecFilter {

    /** Record progress of a local recording. */
    public interface OnLocalRecordStateListener {
        void onRecord(long timeMs);

        void onRecordStop();

        void onRecordStopFail(Exception e);

        void onError(Exception e);
    }

    public OnLocalRecordStateListener onLocalRecordStateListener;
    protected volatile boolean isPrepared;
    protected volatile boolean mIsRunning;
    protected boolean mSoftCodec;

    /**
     * Set only after a successful prepare and cleared by stopRecord, so every per-frame method
     * treats it as the live encoder.
     */
    protected MediaEncoderWrapper mEncoderWrapper;
    protected MuxerWrapper mMuxerWrapper;

    public MediaCodecFilter(Context context) {
        super(context);
    }

    public abstract MediaEncoderWrapper getEncoderWrapper();

    public abstract MuxerWrapper generateMuxerWrapper();

    /**
     * Does nothing before the first startRecord; stopRecord keeps the muxer, so this reaches the
     * last recording's muxer.
     */
    public void startMuxer() {
        if (mMuxerWrapper != null) {
            mMuxerWrapper.startMuxing();
        }
    }

    @Override
    public void startRecord(MRRecordParameters parameters, EGLContext eglContext) {
        // The base class sets up first, then each recording gets a new muxer. The encoder is kept
        // only if both wrappers exist, mSoftCodec is false and prepare accepts the parameters;
        // otherwise the listener, if set, gets an IllegalStateException.
        super.startRecord(parameters, eglContext);
        mMuxerWrapper = generateMuxerWrapper();
        MediaEncoderWrapper encoder = getEncoderWrapper();
        if (encoder != null && mMuxerWrapper != null && !mSoftCodec
                && encoder.prepare(parameters, mMuxerWrapper, isSupportAudioRecord())) {
            mEncoderWrapper = encoder;
            encoder.start();
            mIsRunning = true;
        } else if (onLocalRecordStateListener != null) {
            onLocalRecordStateListener.onError(new IllegalStateException("no encoder for this recording"));
        }
    }

    @Override
    public void stopRecord() {
        // The encoder stops before the base class does, and the muxer is left in place.
        if (mEncoderWrapper != null) {
            mEncoderWrapper.stop();
            mEncoderWrapper = null;
        }
        mIsRunning = false;
        super.stopRecord();
    }

    @Override
    public Surface codecSurface() {
        return mEncoderWrapper != null ? mEncoderWrapper.getInputSurface() : null;
    }

    @Override
    public void writeAudioSample(SavedFrames frames) {
        if (mEncoderWrapper != null) {
            mEncoderWrapper.writeAudio(frames);
        }
    }

    public void setOnLocalRecordStateListener(OnLocalRecordStateListener listener) {
        onLocalRecordStateListener = listener;
    }

    public void setSoftCodec(boolean softCodec) {
        mSoftCodec = softCodec;
    }

    /**
     * Passed to prepare, so a subclass returning false records video only.
     */
    public boolean isSupportAudioRecord() {
        return true;
    }

    public void setVideoOrientation(int orientation) {
    }

    public void setLocation(float latitude, float longitude) {
    }
}
