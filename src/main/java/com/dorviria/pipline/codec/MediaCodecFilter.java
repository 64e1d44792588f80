package com.dorviria.pipline.codec;

import android.content.Context;

/**
 * A codec that encodes the frames it is drawn into (recorders and encoders alike): it tells its
 * record state to onLocalRecordStateListener, and its encode size follows its render size.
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

    public MediaCodecFilter(Context context) {
        super(context);
    }

    public void setOnLocalRecordStateListener(OnLocalRecordStateListener listener) {
        onLocalRecordStateListener = listener;
    }

    public void setSoftCodec(boolean softCodec) {
        mSoftCodec = softCodec;
    }

    public boolean isSupportAudioRecord() {
        return true;
    }

    public void setVideoOrientation(int orientation) {
    }

    public void setLocation(float latitude, float longitude) {
    }
}
