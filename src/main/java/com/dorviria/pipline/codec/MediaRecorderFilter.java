/*
 * Records rendered video and camera-side audio into an MP4 file through Android's MediaRecorder,
 * whose input Surface is handed out as the codec target. prepareRecord or startRecord builds and
 * prepares a recorder from the record parameters, the stored orientation and the stored location.
 * startRecord then starts it and sets startTime, which drawFrame uses to report elapsed time.
 * stopRecord stops and releases it. The fields isPrepared, isStartEncoding, startTime and
 * currentRecorder carry the state between these calls, and orientation and location must be set
 * before the recorder is built, because they are read only at setup.
 */
package com.dorviria.pipline.codec;

import android.content.Context;
import android.media.MediaRecorder;
import android.opengl.EGLContext;
import android.os.Build;
import android.view.Surface;

import androidx.annotation.RequiresApi;

import com.talvetra.baseutil.DebugLog;
import com.talvetra.baseutil.SavedFrames;
import com.dorviria.pipline.MomoInterface.MomoCodec;
import com.dorviria.pipline.config.MRRecordParameters;
import com.dorviria.pipline.meidautil.MediaEncoderWrapper;
import com.dorviria.pipline.meidautil.MuxerWrapper;

import java.nio.ByteBuffer;

/**
 * 内部实现MediaRecorder
 */
public class MediaRecorderFilter extends MediaCodecFilter {

    public static final String TAG = "MediaRecorderFilter";
    public MRRecordParameters mRecordParameters;

    public MediaRecorder currentRecorder;
    public String currentFilePath;

    public String mTempOutputFile;
    /**
     * Set true only after start() succeeds, so stopCurrentRecorder never calls stop() on a
     * recorder that was prepared but never started.
     */
    private boolean isStartEncoding;
    private float latitude;
    private float longitude;
    /**
     * Read only when setUpMediaRecorder builds a recorder, so a change after that applies to the
     * next recorder built.
     */
    private int mDegree = 0;
    /**
     * Zero means not recording; drawFrame reports progress only while this is positive.
     */
    private long startTime = 0;

    public MediaRecorderFilter(Context context, String outputFile, MRRecordParameters mediaRecordParameters) {
        super(context);
        this.mTempOutputFile = outputFile;
        this.mRecordParameters = mediaRecordParameters;

    }

    /**
     * 停止当前的录制对象
     */
    private void stopCurrentRecorder() {
        // A recorder that exists but never started is neither stopped nor released here; only
        // startTime is cleared.
        if (currentRecorder != null && isStartEncoding) {
            try {
                currentRecorder.stop();
                onLocalRecordStateListener.onRecordStop();
            } catch (Exception expection) {
                // On a failed stop the recorder is still released and the state cleared before
                // reporting, so the next startRecord builds a fresh recorder.
                isStartEncoding = false;
                startTime = 0;
                releaseCurrentRecorder();
                onLocalRecordStateListener.onRecordStopFail(expection);
                return;

            }
            isStartEncoding = false;
            releaseCurrentRecorder();
        }
        startTime = 0;
    }

    /**
     * Requires a non-null currentRecorder; clearing isPrepared makes startRecord build a new
     * recorder next time.
     */
    private void releaseCurrentRecorder() {
        currentRecorder.release();
        currentRecorder = null;
        isPrepared = false;
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    public Surface codecSurface() {
        // Stays null until a recorder has been prepared; the surface exists because
        // setUpMediaRecorder selects VideoSource.SURFACE.
        if (currentRecorder != null) {
            return currentRecorder.getSurface();
        }
        return null;
    }

    //egl view draw
    @Override
    public void drawFrame() {
        super.drawFrame();
        if (onLocalRecordStateListener != null && startTime > 0) {
            long curTime = System.currentTimeMillis();
            // Elapsed milliseconds times 1000 gives microseconds, e.g. 250 ms past startTime
            // reports 250000.
            curTime = (curTime - startTime) * 1000;
            // startTime is set 100 ms ahead in startRecord, so for roughly the first 100 ms the
            // difference is negative and is reported as zero.
            curTime = Math.max(curTime, 0);
            onLocalRecordStateListener.onRecord(curTime);
        }
    }

    @Override
    public MediaEncoderWrapper getEncoderWrapper() {
        return new MediaEncoderWrapper();
    }

    @Override
    public MomoCodec.MomoCodecState getPlayState() {
        return null;
    }

    @Override
    public MuxerWrapper generateMuxerWrapper() {
        return null;
    }

    @Override
    public MediaBaseCodecFilter getFilter() {
        return this;
    }

    @Override
    public boolean isSupportAudioRecord() {
        return true;
    }

    @Override
    public void setVideoOrientation(int orientation) {
        mDegree = orientation;
        DebugLog.e("zk", "setVideoOrientation" + orientation);
    }

    @Override
    public void prepareRecord(MRRecordParameters recordParameters) {
        try {
            this.setUpMediaRecorder(recordParameters);
            isPrepared = true;
        } catch (IllegalStateException e) {
            // Left unprepared: startRecord builds the recorder again and reports the failure.
        }
    }

    /**
     * 设置录制位置
     *
     * @param latitude  纬度
     * @param longitude 经度
     */
    @Override
    public void setLocation(float latitude, float longitude) {
        this.latitude = latitude;
        this.longitude = longitude;

    }

    @Override
    public void rendFrameBufferToCodec() {
        super.rendFrameBufferToCodec();

    }

    public void setUpMediaRecorder(MRRecordParameters recordParameters) {
        setUpMediaRecorder(recordParameters, mDegree);
    }

    @Override
    public void startRecordWithNotJoinRoom(MRRecordParameters param, EGLContext eglContext) {

    }

    @Override
    public void startRecord(MRRecordParameters recordParameters, EGLContext eglContext) {
        try {
            // Without a successful prepareRecord the recorder is built here from these parameters;
            // a failed prepare throws into the catch below with its cause.
            if (!isPrepared) {
                this.setUpMediaRecorder(recordParameters);
            }

            // A start failure lands in the catch below, leaving isStartEncoding false and
            // startTime zero, so drawFrame reports nothing.
            getCurrentRecorder(recordParameters).start();
            startTime = System.currentTimeMillis() + 100;
            long curTime = System.currentTimeMillis();
            onLocalRecordStateListener.onRecord(startTime);
            isStartEncoding = true;

        } catch (Exception exception) {
            isStartEncoding = false;
            startTime = 0;
            onLocalRecordStateListener.onError(exception);

        }
    }

    @Override
    public void stopRecord() {
        DebugLog.e("zk", "stopRecording");
        stopCurrentRecorder();

    }

    private void setUpMediaRecorder(MRRecordParameters recordParam, int orientation) {
        MediaRecorder mediaRecorder = new MediaRecorder();
        // MediaRecorder requires the sources before setOutputFormat, and the output file, encoders
        // and size after it; changing this order makes the framework throw.
        mediaRecorder.setAudioSource(MediaRecorder.AudioSource.CAMCORDER);
        mediaRecorder.setVideoSource(MediaRecorder.VideoSource.SURFACE);

        mediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
        mediaRecorder.setOutputFile(mTempOutputFile);


        mediaRecorder.setVideoEncoder(MediaRecorder.VideoEncoder.H264);
        mediaRecorder.setVideoEncodingBitRate(recordParam.videoBitrate);
        mediaRecorder.setVideoSize(recordParam.encodeWidth, recordParam.encodeHeight);
        // Frame rate is fixed at 30 and audio is mono below, whatever the parameters say; only
        // bitrates, size and sample rate come from recordParam.
        mediaRecorder.setVideoFrameRate(30);


        mediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
        mediaRecorder.setAudioEncodingBitRate(recordParam.audioBitrate);
        mediaRecorder.setAudioSamplingRate(recordParam.audioRecoderSampleRate);
        mediaRecorder.setAudioChannels(1);
        // Stores a rotation hint in the MP4 rather than rotating the frames themselves.
        mediaRecorder.setOrientationHint(orientation);


        // Location is written only when both values are nonzero, so a point with either coordinate
        // exactly zero is left out of the file.
        if (latitude != 0 && longitude != 0) {
            mediaRecorder.setLocation(latitude, longitude);
        }

        DebugLog.e("zk", "setOrientationHint" + mDegree);

        try {
            mediaRecorder.prepare();
            long curTime = System.currentTimeMillis();
            // currentRecorder is only replaced when prepare() succeeds.
            currentRecorder = mediaRecorder;

        } catch (Exception expection) {
            // The half-built recorder is released and the cause rethrown unchecked, leaving
            // currentRecorder pointing at whatever it held before.
            mediaRecorder.release();
            throw new IllegalStateException(expection);
        }
    }

    private MediaRecorder getCurrentRecorder(MRRecordParameters param) {

        return currentRecorder;
    }

    @Override
    public void LeaveRoom() {
        // no do
    }

    @Override
    public void stopRecordWithNotLeaveRoom() {
        // no do
    }

    @Override
    public void setMergeSei(String sei) {

    }

    @Override
    public void writeAudioSample(SavedFrames audioFrame) {

    }

    @Override
    public void writeSoftEncodeData(ByteBuffer data) {

    }

    @Override
    public void writeExternEncodeData(ByteBuffer data) {

    }

    @Override
    public void stopCodec() {

    }

    @Override
    public void JoinRoom(String roomNumber, int role) {

    }

    @Override
    public void stopConf() {

    }

    @Override
    public void clearSei() {

    }

    @Override
    public boolean writeFakeFrame(ByteBuffer frame) {
        // Reports success without writing anything.
        return true;
    }

    private String getOritationFile(String oritation, int degree) {
        // Inserts the degree before the extension, e.g. "clip.mp4" with 90 becomes "clip_90.mp4";
        // every ".mp4" in the path is replaced.
        return oritation.replace(".mp4", "_" + degree + ".mp4");
    }

    /**
     * Pairs a caught exception with the recording phase it came from; the type can be changed
     * after construction.
     */
    static public class RecordException extends Exception {
        static public enum ExceptionType {
            STOP,
            RECORD,
            PREPARE,
        }

        private ExceptionType exceptionType;

        public RecordException(Exception exception, ExceptionType exceptionType) {
            super(exception);
            this.exceptionType = exceptionType;
        }

        public ExceptionType getExceptionType() {
            return exceptionType;
        }

        public void setExceptionType(ExceptionType exceptionType) {
            this.exceptionType = exceptionType;
        }
    }

}
