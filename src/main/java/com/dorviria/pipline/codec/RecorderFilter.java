/*
 * Records encoded audio and video into an MPEG-4 file through Android's MediaMuxer, and hands
 * itself to the codec filter base class as its own muxer wrapper. Calls must come in order:
 * setFilePath, then prepared with the expected track mask, then one addMediaTrack per track. The
 * muxer starts on its own once every expected track bit has been added; after that,
 * writeSampleData passes samples through and reports elapsed time to the record listener.
 * stopMuxing finalizes and releases the muxer. mMuxerLock guards the muxer and its running flag
 * across threads.
 */
package com.dorviria.pipline.codec;

import android.content.Context;
import android.media.MediaCodec;
import android.media.MediaFormat;
import android.media.MediaMuxer;
import android.opengl.EGLContext;
import android.os.Build;

import androidx.annotation.RequiresApi;

import com.core.glcore.util.Log4Cam;
import com.dorviria.pipline.MomoInterface.MomoCodec;
import com.dorviria.pipline.config.MRRecordParameters;
import com.dorviria.pipline.meidautil.MediaEncoderWrapper;
import com.dorviria.pipline.meidautil.MuxerWrapper;

import java.io.IOException;
import java.nio.ByteBuffer;

public class RecorderFilter extends MediaCodecFilter implements MuxerWrapper {
    /**
     * Bit flags: a track mask is audio (1), video (2), or both OR'd together (3).
     */
    public final static int MEDIA_TRACK_AUDIO = 1;
    public final static int MEDIA_TRACK_VIDEO = 1 << 1;
    public final static int MEDIA_TRACK_AV = MEDIA_TRACK_AUDIO | MEDIA_TRACK_VIDEO;

    private final String TAG = "Filter_RecordFile";
    private String mFilePath;

    // media track info
    private int mAddedMediaTrack = 0;
    /**
     * Expected track mask set by prepared; startMuxer waits until mAddedMediaTrack equals this
     * value.
     */
    private int mMediaTrackInfo = MEDIA_TRACK_AV;
    private int mAudioTrackIndex = -1;
    private int mVideoTrackIndex = -1;
    private int mOrientation;
    /**
     * Float.MAX_VALUE means no location: it fails the ±180 check in startMuxer, so nothing is
     * written unless setLocation supplied values.
     */
    private float latitude = Float.MAX_VALUE;
    private float longitude = Float.MAX_VALUE;

    /**
     * Serializes track adding, starting, sample writing and stopping of the shared muxer.
     */
    private Object mMuxerLock = new Object();
    private MediaMuxer mMediaMuxer = null;
    private boolean isStartEncoding;
    /**
     * Wall-clock milliseconds of the first sample after the muxer started; 0 means not yet taken.
     */
    private long startTime = 0;

    public RecorderFilter(Context context) {
        super(context);
        mIsRunning = false;
    }


    @Override
    public MediaEncoderWrapper getEncoderWrapper() {
        return new MediaEncoderWrapper();
    }

    @Override
    public MediaBaseCodecFilter getFilter() {
        return this;
    }

    @Override
    public MomoCodec.MomoCodecState getPlayState() {
        return null;
    }

    @Override
    public boolean isStarting() {
        return mIsRunning;
    }

    @Override
    public boolean writeFakeFrame(ByteBuffer buffer) {
        return true;
    }

    @Override
    public void stopCodec() {

    }

    public int getVideoTrackIndex() {
        return mVideoTrackIndex;
    }

    public int getAudiotrackIndex() {
        return mAudioTrackIndex;
    }


    public void setFilePath(String path) {
        this.mFilePath = path;
    }

    /**
     * Acts only when a muxer exists and has started. It resets startTime and the added-track mask
     * so a new prepared/addMediaTrack cycle can begin. A failing stop() is only logged, and
     * release still runs, so the muxer is freed either way.
     */
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR2)
    @Override
    public void stopMuxing() {
        toString();
        synchronized (mMuxerLock) {
            if (mMediaMuxer != null && mIsRunning) {
                startTime = 0;
                mAddedMediaTrack = 0;
                try {
                    mMediaMuxer.stop();
                } catch (IllegalStateException e) {
                    Log4Cam.e(TAG, "Stop media muxer error ! " + e);
                }
                mMediaMuxer.release();
                mMediaMuxer = null;
                mIsRunning = false;
            }
        }

        Log4Cam.d(TAG, "Stop media muxing !" + mMediaTrackInfo);
    }

    /**
     * Any exception from the base stop is reported to the listener as a STOP failure instead of
     * propagating; isStartEncoding is cleared only when the base stop succeeds.
     */
    @Override
    public void stopRecord() {
        try {
            super.stopRecord();
            isStartEncoding = false;
        } catch (Exception e) {
            e.printStackTrace();
            if (onLocalRecordStateListener != null) {
                onLocalRecordStateListener.onRecordStopFail(new MediaRecorderFilter.RecordException(e, MediaRecorderFilter.RecordException.ExceptionType.STOP));
            }
        }
    }

    @Override
    public void setLocation(float latitude, float longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }

    @Override
    public void setVideoOrientation(int orieatation) {
        this.mOrientation = orieatation;
        Log4Cam.d("setVideoOrientation", "mOrientation" + mOrientation);
    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR2)
    @Override
    public MuxerWrapper generateMuxerWrapper() {
        return this;
    }

    @Override
    public void startMuxing() {

    }

    @Override
    public boolean writeVideoExtradata(ByteBuffer out, long mTimeStamp) {
        return true;
    }

    @Override
    public boolean writeAudioExtradata(ByteBuffer out, long mTimeStamp) {
        return true;
    }


    @Override
    public boolean writeSoftVideoSample(ByteBuffer mByteBuffer) {
        return false;
    }

    @Override
    public boolean writeSoftAudioSample(ByteBuffer mByteBuffer) {
        return false;
    }

    @Override
    public void writeSoftEncodeData(ByteBuffer out) {
    }

    @Override
    public void writeExternEncodeData(ByteBuffer out) {

    }

	@Override
	public void writeExternSoftVideoSample(ByteBuffer buffer) {
		
	}

	@Override
	public void writeExternVideoExtradata(ByteBuffer out, long mTimeStamp) {

	}

    /**
     * A null path or a mask outside 1..3 is rejected with IllegalArgumentException before any
     * muxer is created.
     */
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR2)
    @Override
    public void prepared(int mediaTrackInfo) {
        if (mFilePath == null || mediaTrackInfo < MEDIA_TRACK_AUDIO || mediaTrackInfo > MEDIA_TRACK_AV)
            throw new IllegalArgumentException("Invalid file path or media track info");

        // On IOException the error is only printed, and mMediaMuxer and mMediaTrackInfo keep their
        // previous values; with no muxer, later addMediaTrack and startMuxer calls do nothing.
        try {
            mMediaMuxer = new MediaMuxer(mFilePath, MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4);
            mMediaTrackInfo = mediaTrackInfo;
        } catch (IOException e) {
            e.printStackTrace();
        }
    }


    @Override
    public int addMediaTrack(MediaFormat format, int type) {
        int trackIndex = -1;

        // 入口参数错误
        if (format == null || (type < MEDIA_TRACK_AUDIO || type > MEDIA_TRACK_VIDEO)) {
            Log4Cam.e(TAG, "Add media track error ! Invalid parameter ! format=" + format + " and track=" + type);
            return -1;
        }

        synchronized (mMuxerLock) {
            toString();
            // 不是Running
            if (!mIsRunning) {
                // add track
                if (mMediaMuxer != null) {
                    // Each successful add ORs its bit into the mask and then tries to start. For
                    // example, after prepared(3), adding audio gives mask 1 and the start waits;
                    // adding video makes the mask 3 and the muxer starts.
                    trackIndex = mMediaMuxer.addTrack(format);
                    mAddedMediaTrack |= type;
                    Log4Cam.e(TAG, "Add track info " + getCurStringInfo());
                    startMuxer();
                }

            } else {
                // Once the muxer is running no track can be added, and the caller gets the type
                // value back, not a muxer track index.
                return type;
            }
        }

        return trackIndex;
    }

    @Override
    public void startMuxer() {
        synchronized (mMuxerLock) {
            Log4Cam.w(TAG, "startMuxing mMediaTrackInfo" + mMediaTrackInfo + "mAddedMediaTrack" + mAddedMediaTrack);
            // With an expected mask of 1 (audio only), the first audio track already satisfies
            // this check and starts the muxer.
            if (mIsRunning || (mMediaTrackInfo != mAddedMediaTrack)) {
                Log4Cam.w(TAG, "Meida info not enough , need waitting, already have " + getCurStringInfo());
                return;
            }

            if (mMediaMuxer != null) {
                Log4Cam.e(TAG, "setOrientationHint" + mOrientation);
                mMediaMuxer.setOrientationHint(mOrientation);
                // A location is written only when both coordinates lie within ±180.
                if (Math.abs(longitude) <= 180 && Math.abs(latitude) <= 180) {
                    mMediaMuxer.setLocation(latitude, longitude);
                }
                // If start throws, the error is reported through onRecordStopFail as a RECORD
                // failure and mIsRunning stays false, so writeSampleData keeps returning false.
                try {
                    mMediaMuxer.start();
                    mIsRunning = true;
                    startTime = 0;
                } catch (Exception e) {
                    if (onLocalRecordStateListener != null) {
                        onLocalRecordStateListener.onRecordStopFail(new MediaRecorderFilter.RecordException(e, MediaRecorderFilter.RecordException.ExceptionType.RECORD));
                    }
                }

            }
        }

    }

    @Override
    public String getCurStringInfo() {
        // Any mask other than exactly 1 or 2, including 0 before any track is added, reads as
        // "audio/video".
        return mAddedMediaTrack == MEDIA_TRACK_AUDIO ? "audio" : mAddedMediaTrack == MEDIA_TRACK_VIDEO ? "video" : "audio/video";
    }

    @Override
    public boolean writeSampleData(int trackIndex, ByteBuffer byteBuf, MediaCodec.BufferInfo bufferInfo) {
        // The start time is taken on the first call after the muxer runs, before the lock is
        // entered.
        if (startTime == 0 && mIsRunning) {
            startTime = System.currentTimeMillis();
        }
        synchronized (mMuxerLock) {
            if (byteBuf == null || bufferInfo == null) {
                Log4Cam.e(TAG, "[writeSampleData] Invalid Parameter !! ByteBuffer or BufferInfo is null");
                return false;
            }
            if (!mIsRunning) {
                Log4Cam.w(TAG, "Media muxer not started !!, already have media type:" + getCurStringInfo());
                return false;
            }
            if (mMediaMuxer != null) {
                // Elapsed milliseconds times 1000 give microseconds: 2500 ms after the first
                // sample reports 2,500,000. Math.max clamps a negative difference to 0. Progress
                // is reported only for non-negative track indices.
                if ((onLocalRecordStateListener != null) && trackIndex >= 0) {
                    long recordTime = System.currentTimeMillis();
                    recordTime = Math.max((recordTime - startTime) * 1000, 0);
                    Log4Cam.w(TAG, "onLocalRecordStateListenerrecordTime" + recordTime);
                    onLocalRecordStateListener.onRecord(recordTime);
                }

                mMediaMuxer.writeSampleData(trackIndex, byteBuf, bufferInfo);
            }

            return true;
        }
    }

    @Override
    public void setSoftCodec(boolean softCodec) {
        // The argument is ignored, so the base class is always told false.
        super.setSoftCodec(false);
    }

    @Override
    public void startRecord(MRRecordParameters parameters, EGLContext sharedContext) {
        super.startRecord(parameters, sharedContext);
    }

    @Override
    public void startRecordWithNotJoinRoom(MRRecordParameters parameters, EGLContext sharedContext) {
    }

    @Override
    public void stopConf() {

    }

    @Override
    public void stopRecordWithNotLeaveRoom() {
    }

    @Override
    public void setMergeSei(String seiInfo) {
    }

    @Override
    public void LeaveRoom() {

    }

    @Override
    public void JoinRoom(String userId, int uid) {

    }

    @Override
    public void clearSei() {

    }
}
