/*
 * Gives every codec a GL filter base and plain default behaviour. The start and stop methods only
 * flip a volatile state flag, and the setters only store SEI strings, provider, anchor time, log
 * upload target and media config. Most other MomoCodec steps do nothing, so a subclass must
 * override each step it really performs. A one-shot sync signal lets one thread wait until another
 * reports that the codec is ready.
 */
package com.dorviria.pipline.codec;

import android.content.Context;
import android.opengl.EGLContext;
import android.view.Surface;

import com.talvetra.baseutil.SavedFrames;
import com.talvetra.medialog.MediaCfgParams;
import com.talvetra.medialog.SimpleMediaLogsUpload;
import com.dorviria.pipline.MomoInterface.MomoCodec;
import com.dorviria.pipline.MomoInterface.audio.ISurroundMusic;
import com.dorviria.pipline.MomoSurfaceRender;
import com.dorviria.pipline.config.MRRecordParameters;

import java.nio.ByteBuffer;
import java.util.LinkedHashMap;
import java.util.Map;

import project.android.imageprocessing.filter.BasicFilter;

/**
 * The GL end of a codec: the filter the root render draws the finished frame into, and what
 * every codec keeps alike (its state, provider, SEI strings, net anchor time, log upload and
 * media config). A codec overrides the steps it really does.
 */
public abstract class MediaBaseCodecFilter extends BasicFilter implements MomoCodec {

    protected final Context mContext;
    /**
     * Volatile so a state set on a recording thread is seen by getPlayState on any other; the base
     * starts, stops and destroys by changing only this.
     */
    protected volatile MomoCodecState mCodecState = MomoCodecState.STOP;
    protected int mProvider;
    protected String mServiceType;
    protected String mSei;
    protected String mMergeSei;
    /**
     * A LinkedHashMap keeps SEI keys in the order first put; putting a key again replaces its
     * value but keeps its place.
     */
    protected final Map<String, String> mSeiMap = new LinkedHashMap<>();
    protected boolean mIgnoreSei;
    protected long mNetAnchorTime;
    protected boolean mRunOnSimulators;
    protected MediaCfgParams mMediaCfgParams;
    protected SimpleMediaLogsUpload mLogsUpload;
    protected int mLogFrom;
    protected int mLogMark;
    private final Object mCodecSync = new Object();
    /**
     * Set by notifyCodecSync and cleared by the waiter that consumes it, so a notify before the
     * wait is not lost and several notifies before one wait count once.
     */
    private boolean mSyncSignalled;

    public MediaBaseCodecFilter(Context context) {
        mContext = context;
    }

    @Override
    public int getCodecType() {
        // The base reports type 0.
        return 0;
    }

    @Override
    public MediaBaseCodecFilter getFilter() {
        return this;
    }

    @Override
    public MomoCodecState getPlayState() {
        return mCodecState;
    }

    @Override
    public boolean isCameraCodec() {
        return false;
    }

    @Override
    public Surface codecSurface() {
        return null;
    }

    @Override
    public void startRecord(MRRecordParameters parameters, EGLContext eglContext) {
        mCodecState = MomoCodecState.START;
    }

    @Override
    public void startRecordWithNotJoinRoom(MRRecordParameters parameters, EGLContext eglContext) {
        mCodecState = MomoCodecState.START;
    }

    @Override
    public void stopRecord() {
        mCodecState = MomoCodecState.STOP;
    }

    @Override
    public void stopCodec() {
        mCodecState = MomoCodecState.STOP;
    }

    @Override
    public void destroy() {
        // The state is set to STOP before the filter's GL resources are released by the
        // superclass.
        mCodecState = MomoCodecState.STOP;
        super.destroy();
    }

    @Override
    public void notifyCodecSync() {
        synchronized (mCodecSync) {
            mSyncSignalled = true;
            mCodecSync.notifyAll();
        }
    }

    @Override
    public void waitCodecSync() {
        synchronized (mCodecSync) {
            // Loops so a spurious wakeup does not end the wait before a notify.
            while (!mSyncSignalled) {
                try {
                    mCodecSync.wait();
                } catch (InterruptedException e) {
                    // On interrupt the flag is restored and the method returns without consuming
                    // the signal, so a later wait can still see it.
                    Thread.currentThread().interrupt();
                    return;
                }
            }
            mSyncSignalled = false;
        }
    }

    @Override
    public void setProvider(int provider) {
        mProvider = provider;
    }

    @Override
    public void setSei(String str) {
        // While SEI is ignored, set calls are dropped for good; turning ignore off does not bring
        // them back, and clearSei still clears.
        if (!mIgnoreSei) {
            mSei = str;
        }
    }

    @Override
    public void setSei(String key, String value) {
        if (!mIgnoreSei) {
            mSeiMap.put(key, value);
        }
    }

    @Override
    public void clearSei() {
        mSei = null;
        mSeiMap.clear();
    }

    @Override
    public void setMergeSei(String sei) {
        mMergeSei = sei;
    }

    @Override
    public void ignoreWriterSEI(boolean ignore) {
        mIgnoreSei = ignore;
    }

    @Override
    public long getNetAnchorTime() {
        return mNetAnchorTime;
    }

    @Override
    public void setNetAnchorTime(long time) {
        mNetAnchorTime = time;
    }

    @Override
    public void setServiceType(String servicetype) {
        mServiceType = servicetype;
    }

    @Override
    public void setMediaCfgParams(MediaCfgParams mediaCfgParams) {
        mMediaCfgParams = mediaCfgParams;
    }

    @Override
    public void setSimpleMediaLogsUpload(int from, int mark, SimpleMediaLogsUpload uploads) {
        mLogFrom = from;
        mLogMark = mark;
        mLogsUpload = uploads;
    }

    public void setRunOnSimulators(boolean runOnSimulators) {
        mRunOnSimulators = runOnSimulators;
    }

    /** The codec's IM watch record; a codec with no IM link has none. */
    public String logGetIMWatch() {
        // The empty string means this codec has no IM watch record.
        return "";
    }

    @Override
    public void prepareRecord(MRRecordParameters parameters) {
    }

    @Override
    public void stopRecordWithNotLeaveRoom() {
    }

    @Override
    public void rendFrameBufferToCodec() {
    }

    @Override
    public void stopConf() {
    }

    @Override
    public void addExtAudio(ISurroundMusic music) {
    }

    @Override
    public void JoinRoom(String mRoomid, int fromid) {
    }

    @Override
    public void LeaveRoom() {
    }

    @Override
    public void writeAudioSample(SavedFrames frames) {
    }

    @Override
    public void writeExternEncodeData(ByteBuffer data) {
    }

    @Override
    public void writeSoftEncodeData(ByteBuffer data) {
    }

    @Override
    public void resetCodec(MomoSurfaceRender render,MRRecordParameters parameters) {
    }

    @Override
    public void enableAudioVolumeIndication(int interval, int intelligent) {
    }

    /** Writes a stand-in frame when no picture comes; a codec that cannot gives false. */
    public boolean writeFakeFrame(ByteBuffer data) {
        // False tells the caller that no frame was written.
        return false;
    }

}
