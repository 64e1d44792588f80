/*
 * Drives GL rendering and encoding for several input paths, each keyed by a root GLRenderer's
 * toString(). For each key it holds a surface render, the root filter, a task queue run before
 * each draw, a task queue run after it, and a list of filters to destroy once the frame ends. Each
 * surface render gets this pipeline as its render callback through setMomoRender, so the draw and
 * destroy hooks below look up per-key state by the render's key. Recording and room commands go to
 * a command HandlerThread and act on the shared codec list under mCodecMapLock; events go to a
 * separate event HandlerThread. addRootRenderer must run before startRendering or addCodecFilter,
 * and finishRender ends both threads.
 */
package com.dorviria.pipline;

import android.hardware.Camera;
import android.opengl.EGLContext;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.os.Process;

import androidx.annotation.RequiresApi;

import com.core.glcore.cv.FaceDetectInterface;
import com.core.glcore.gl.EGL14Wrapper;
import com.core.glcore.util.Log4Cam;
import com.getkeepsafe.relinker.ReLinker;
import com.mm.mmutil.app.AppContext;
import com.talvetra.baseutil.SavedFrames;
import com.dorviria.pipline.MomoInterface.IMomoProcessingPipeline;
import com.dorviria.pipline.MomoInterface.MomoCodec;
import com.dorviria.pipline.MomoInterface.audio.IAudioCodecInput;
import com.dorviria.pipline.config.MRRecordParameters;
import com.dorviria.pipline.input.audio.AudioInput;
import com.dorviria.pipline.logger.PipelineLog;
import com.dorviria.pipline.meidautil.PipelineConcurrentHashMap;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

import project.android.imageprocessing.GLRenderer;

/**
 * Serves as the render callback for its surface renders, as the pipeline interface for callers, as
 * the target of posted events, and as the receiver of captured audio frames.
 */
public class MomoProcessingPipeline implements MomoSurfaceRender.MomoRender, IMomoProcessingPipeline,
        MomoEventHandler.IMomoPostEvent, IAudioCodecInput.AudioFrameAvailabelCallback {
    //多相机统一管理，根据filter统一管理，每一个filter代表一路
    public PipelineConcurrentHashMap<String, MomoSurfaceRender> mRenderMap;
    /**
     * Maps codec.toString() to the EGL surface that codec draws into. getCodecWrapperMap creates
     * it lazily under mCodecMapLock, and the last root teardown sets it to null, so read it
     * through the getter.
     */
    public PipelineConcurrentHashMap<String, EGL14Wrapper> mCodecWrapperMap;
    /**
     * Root filter per key, drawn in onDrawFrame and guarded by locking on the map itself. When the
     * last entry is removed in onDestory(render), the codec and dummy EGL resources are released.
     */
    public PipelineConcurrentHashMap<String, GLRenderer> mRootInputMap;
    /**
     * Per-key tasks drained by runAll at the start of each draw. A task posted for a key with no
     * queue is dropped.
     */
    public PipelineConcurrentHashMap<String, Queue<Runnable>> mRunOnDawMap;
    /**
     * Per-key tasks drained by runAllEnd after the root filter draws and before pending filters
     * are destroyed.
     */
    public PipelineConcurrentHashMap<String, Queue<Runnable>> mRunOnDawEndMap;
    /**
     * Per-key filters awaiting destroy() after the current frame. onDrawFrame and
     * addFilterToDestroy cast each value to ArrayList, which holds because addRootRenderer stores
     * ArrayList instances.
     */
    public PipelineConcurrentHashMap<String, List<GLRenderer>> mFilterToDestoryMap;
    public EGLContext eglContext;
    /**
     * Receives the frame statistics that onLogInfo passes through unchanged.
     */
    private OnFPSRateListener onFPSRateListener;

    public void setOnFPSRateListener(OnFPSRateListener onFPSRateListener) {
        this.onFPSRateListener = onFPSRateListener;
    }

    public interface PcmDateCallback {
        void onPcmDateCallback(long pts, byte[] data, int len, boolean isVideo, Object obj);
    }

    public interface JsonDateCallback {
        void JsonDateCallback(byte[] data, int len);
    }

    public interface EglFilterDestoryListener {
        void onEglFilterDestory();
    }

    public interface OnCameraSetListener {
        void OnCameraSet(Camera camera);
    }

    /**
     * Only onRenderStart is invoked here, through onStartRender.
     */
    public interface RenderListener {
        void onRenderStart();

        void onRenderStoped();
    }


    public interface OnRtcStatusListener {
        void OnRtcStatusUpdate(Object obj);
    }

    public interface OnVideoPreviewSizeSetListener {
        void onPreviewSizeSet(int width, int height);

    }

    /**
     * Receives the render plus its fps, render time, codec time and codec fps, as reported to
     * onLogInfo.
     */
    public interface OnFPSRateListener {
        void onFpsInfoChange(MomoSurfaceRender renderKey, int fps, int renderUse, int codecUse, int codecFps);
    }

    /**
     * onCreatedEgl is delivered through the root key's pre-draw queue. onEglDestory fires once the
     * last root input is removed, and the two size callbacks forward surface render notifications.
     */
    public interface EglCreateListener {
        void onCreatedEgl();

        void onSurfaceRenderSizeChanged(int width, int height);

        void onEglDestory();

        void onRenderSizeChangedFinish();
    }

    private static final String CMDTAG = "CMDTAG";

    /**
     * Runs on mCmdHT's looper, so each recording command executes off the caller's thread, one at
     * a time, in the order it was posted.
     */
    public class CmdHandler extends Handler {
        // MediaRecorderCmd : start cmd type
        private static final int MEDIA_RECORDER_CMD_START = 100;
        /**
         * Handled exactly like MEDIA_RECORDER_CMD_START: every codec in the list is started, not
         * one.
         */
        private static final int MEDIA_RECORDER_CMD_START_SINGLE_CODEC = 700;
        private static final int MEDIA_RECORDER_CMD_STOP =  101;
        private static final int MEDIA_RECORDER_CMD_STARTNOTJOOMROOM =  170;
        private static final int MEDIA_RECORDER_CMD_STOPNOTJOOMROOM =  171;
        private static final int MEDIA_RECORDER_CMD_JOINROOM =  172;
        private static final int MEDIA_RECORDER_CMD_LEAVEROOM =  173;
        private static final int MEDIA_RECORDER_CMD_SELECTFILTER = 200;

        private static final int MEDIA_RECORDER_CMD_RELEASE = 300;
        private static final int MEDIA_RECORDER_CMD_RELEASEMEDI = 400;
        private static final int MEDIA_RECORDER_CMD_DELAY_RELEASE = 600;
        private static final int MEDIA_RECORDER_CMD_RELEASConnect = 500;

        private static final int MEDIA_SCREENRECORDER_CMD_START = 102;
        private static final int MEDIA_SCREENRECORDER_CMD_STOP = 103;
        private static final int MEDIA_RECORDER_CMD_STOP__SINGLE_CODEC = 800;
        private MomoProcessingPipeline mPipeline;

        public CmdHandler(MomoProcessingPipeline pipeline, Looper looper) {
            super(looper);
            mPipeline = pipeline;
        }

        @Override
        public void handleMessage(Message msg) {
            // Every command is logged with its code and both int arguments before dispatch.
            PipelineLog.getInstance().v(TAG, "CmdHandler handleMessage what:" + msg.what + ";msg.arg1:" + msg.arg1 + ";;msg.arg2:" + msg.arg2);
            switch (msg.what) {
                case MEDIA_RECORDER_CMD_START:
                    startRecord_l((MRRecordParameters) msg.obj);
                    break;

                case MEDIA_RECORDER_CMD_STOP:
                    stopRecord_l();
                    break;
                case MEDIA_RECORDER_CMD_START_SINGLE_CODEC:
                    startRecord_l((MRRecordParameters) msg.obj);
                    break;
                // Only the codec's stopCodec runs here. stopRecord(codec) already ran stopConf
                // synchronously on the caller's thread before posting this.
                case MEDIA_RECORDER_CMD_STOP__SINGLE_CODEC:
                    stopCodec((MomoCodec) msg.obj);
                    break;
                case MEDIA_RECORDER_CMD_STARTNOTJOOMROOM:
                    startRecordWithNotJoinRoom_l((MRRecordParameters) msg.obj);
                    break;
                case MEDIA_RECORDER_CMD_JOINROOM:
                    // JoinRoom packs the room id into obj and the stream mode into arg2.
                    JoinRoom_l((String) msg.obj, msg.arg2);
                    break;
                case MEDIA_RECORDER_CMD_LEAVEROOM:
                    LeaveRoom_l();
                    break;
                case MEDIA_RECORDER_CMD_STOPNOTJOOMROOM:
                    stopRecordWithNotLeaveRoom_l();
                    break;
                // Codes without a case, including the release and screen codes declared above, are
                // logged and otherwise ignored.
                default:
                    PipelineLog.getInstance().v(TAG, "Unknown message type " + msg.what);
                    break;
            }
        }
    }


    private static final String TAG = "Pipeline_Normal_pip->" + "PIPLINE";
    /**
     * Read only when the dummy EGL is first created, so changing it later does not affect an
     * existing dummy screen.
     */
    private boolean isAlphaRender = false;
    /**
     * Created lazily under mDummyObj and released when the last root input is destroyed or when
     * onDestory() runs.
     */
    private EGL14Wrapper mDummyScreen = null;
    private Object mDummyObj = new Object();
    /**
     * Guards the codec list and mCodecWrapperMap. getMapLockObj exposes it so surface renders can
     * take the same lock.
     */
    private Object mCodecMapLock = new Object();
    /**
     * Serializes root filter draws, but only when VERSION_RENDER is set.
     */
    private Object mRendererLock = new Object();
    private Object mapLockObj;
    private static final String EVENT_TAG = "EventHandler";
    /**
     * Set once in the static initializer; true on API levels below 23.
     */
    private static boolean VERSION_RENDER = false;

    static {
        // Loads the native libraries through ReLinker when the class is loaded, using
        // AppContext.sContext, which therefore has to be set before the class is first used.
        // Errors such as a missing library are printed and swallowed, so the class still loads.
        try {
            // Computed before any library is loaded, so VERSION_RENDER is still set even if a load
            // below throws.
            int version = getSDKVersion();
            if (version < 23) {
                VERSION_RENDER = true;
            }

            ReLinker.loadLibrary(AppContext.sContext, "mmcrypto");
            ReLinker.loadLibrary(AppContext.sContext, "mmssl");
            ReLinker.loadLibrary(AppContext.sContext, "cosmosffmpeg");
            ReLinker.loadLibrary(AppContext.sContext, "ijklivesdl");
            ReLinker.loadLibrary(AppContext.sContext, "ijkstreamer");
            ReLinker.loadLibrary(AppContext.sContext, "congressUtil");
            ReLinker.loadLibrary(AppContext.sContext, "apm-congressRender");

        } catch (Error e) {
            Log4Cam.printStackTrace(e);
        } catch (Exception e) {
            Log4Cam.printStackTrace(e);
        }

    }

    public FaceDetectInterface mFaceDetectInterface;
    public FaceDetectInterface mDetectInfoInterface;
    private EglCreateListener eglCreateListener;
    private EglFilterDestoryListener eglFilterDestoryListener;
    //拥有的codecList
    private List<MomoCodec> momoCodecList;
    //音频处理Wrap类
    public AudioInput.OnAudioFrameAvailabel mAudioWrap;
    //事件处理类
    private MomoEventHandler mEventHandler;
    /**
     * The event thread and the command thread both run at the lowest priority and start in the
     * constructor.
     */
    private HandlerThread mEventHT;
    private HandlerThread mCmdHT;
    private CmdHandler mCmdHandler;
    //当前Render的Surface
    private Object mScreenTexture;
    //当前主Render
    public MomoSurfaceRender mRootRender;
    //是否继续Render
    private boolean rendering;

    public void setDetectInfoInterface(FaceDetectInterface detectInfoInterface) {
        this.mDetectInfoInterface = detectInfoInterface;
    }

    /**
     * Also acts as the "root exists" flag: addRootRenderer promotes the first filter while this is
     * null, and startRendering does nothing until it is set.
     */
    private GLRenderer mRootInput;//初始化Render前addRootRenderer用于暂存
    private RenderListener renderListener;

    /**
     * Starts both HandlerThreads immediately and publishes the event handler through the
     * singleton. A later pipeline replaces that singleton entry, and finishRender clears it. The
     * codec wrapper map is not created here because the getter creates it lazily.
     */
    public MomoProcessingPipeline() {
        momoCodecList = new ArrayList<MomoCodec>();
        mRenderMap = new PipelineConcurrentHashMap<String, MomoSurfaceRender>();
        mRootInputMap = new PipelineConcurrentHashMap<String, GLRenderer>();
        mRunOnDawMap = new PipelineConcurrentHashMap<String, Queue<Runnable>>();
        mRunOnDawEndMap = new PipelineConcurrentHashMap<String, Queue<Runnable>>();
        mFilterToDestoryMap = new PipelineConcurrentHashMap<String, List<GLRenderer>>();
        mEventHT = new HandlerThread("RecordingEventHandle", Process.THREAD_PRIORITY_LOWEST);
        mEventHT.start();
        mCmdHT = new HandlerThread("RecordingCmdHandle", Process.THREAD_PRIORITY_LOWEST);
        mCmdHT.start();
        mCmdHandler = new CmdHandler(this, mCmdHT.getLooper());
        mEventHandler = new MomoEventHandler(mEventHT.getLooper());
        MomoNewEventHandlerSingleton.setMomoNewEventHandler(mEventHandler);
    }

    /**
     * Does the same as setRenderListener; both write the one listener field.
     */
    public void setOnRenderListener(RenderListener renderListener) {
        this.renderListener = renderListener;
    }

    public void setRenderListener(RenderListener renderListener) {
        this.renderListener = renderListener;
    }

    @Override
    public void addCodecFilter(MomoCodec momoCodec) {
        synchronized (mCodecMapLock) {
            mRootRender.addMomoCodec(momoCodec);
            momoCodecList.add(momoCodec);
        }
    }

    /**
     * With a null render the codec only joins the list, so it still receives record, room and
     * audio calls but is not attached to any render.
     */
    public void addCodecFilter(final MomoSurfaceRender renderKey, MomoCodec momoCodec) {
        synchronized (mCodecMapLock) {
            if (renderKey != null) {
                renderKey.addMomoCodec(momoCodec);
            }
            momoCodecList.add(momoCodec);
        }
    }

    /**
     * Detaches the codec from the root render only. A codec attached to another render through the
     * two-argument addCodecFilter stays attached to that render.
     */
    public void removeCodecFilter(MomoCodec momoCodec) {

        synchronized (mCodecMapLock) {
            momoCodecList.remove(momoCodec);
            if (mRootRender != null) {
                mRootRender.removeCodec(momoCodec);
            }
        }
    }

    @Override
    public boolean isAlphaRender() {
        return isAlphaRender;
    }

    public void setAlphaRender(boolean alphaRender) {
        isAlphaRender = alphaRender;
    }

    @Override
    public PipelineConcurrentHashMap<String, EGL14Wrapper> getCodecWrapperMap() {
        synchronized (mCodecMapLock) {
            if (mCodecWrapperMap == null) {
                mCodecWrapperMap = new PipelineConcurrentHashMap<String, EGL14Wrapper>();
            }
        }
        return mCodecWrapperMap;
    }


    // 获取一个虚拟的EGL
    @Override
    public EGL14Wrapper getDummyScreen() {
        synchronized (mDummyObj) {
            if (mDummyScreen == null) {
                mDummyScreen = new EGL14Wrapper(isAlphaRender);
                EGLContext sharedContext = EGL14Wrapper.
                        getGloableContex();
                mDummyScreen.createDummyScreenEgl(sharedContext);
            }
        }
        return mDummyScreen;
    }

    /**
     * After attaching, this posts a start for the whole codec list, so codecs that are already in
     * the list also receive startRecord again.
     */
    public void appendCodecFilter(final MomoCodec momoCodec, final MRRecordParameters param) {
        synchronized (mCodecMapLock) {
            mRootRender.addMomoCodec(momoCodec);
            momoCodecList.add(momoCodec);
        }
        this.startRecord(param);
    }

    public void appendCodecFilter(final MomoSurfaceRender renderKey, final MomoCodec momoCodec, final MRRecordParameters param) {
        synchronized (mCodecMapLock) {
            renderKey.addMomoCodec(momoCodec);
            momoCodecList.add(momoCodec);
        }
        this.startRecord(param);
    }

    @Override
    public synchronized void addRootRenderer(GLRenderer filter) {
        Queue<Runnable> runnableQueue = new ConcurrentLinkedQueue<Runnable>();
        Queue<Runnable> runnableQueueEnd = new ConcurrentLinkedQueue<Runnable>();
        MomoSurfaceRender render = getRenderByFilter(filter);

        if (mRootInput == null) {
            mRootRender = render;
            mRootInput = filter;
            mRenderMap.put(filter.toString(), mRootRender);
        } else {
            mRenderMap.put(filter.toString(), render);
        }
        // Setting the render key to the filter string lets the draw callbacks find this key's
        // queues, root filter and destroy list.
        render.setMomoRender(this);
        render.setRenderKey(filter.toString());
        synchronized (mRootInputMap) {
            mRootInputMap.put(filter.toString(), filter);
        }
        mRunOnDawEndMap.put(filter.toString(), runnableQueueEnd);
        mRunOnDawMap.put(filter.toString(), runnableQueue);
        mFilterToDestoryMap.put(filter.toString(), new ArrayList<GLRenderer>());
    }

    /**
     * 将不在pipeline中的render也装进来以逻辑处理
     */
    public synchronized void changeRootRender(GLRenderer filter) {
        MomoSurfaceRender render = getRenderByFilter(filter);
        render.setMomoRender(this);
        mRootInput = filter;
        mRootRender = render;
        mRenderMap.put(filter.toString(), mRootRender);
        render.setRenderKey(filter.toString());
        if (mRootInputMap.get(filter.toString()) == null) {
            mRootInputMap.put(filter.toString(), filter);
            Queue<Runnable> runnableQueue = new ConcurrentLinkedQueue<Runnable>();
            Queue<Runnable> runnableQueueEnd = new ConcurrentLinkedQueue<Runnable>();
            mRunOnDawEndMap.put(filter.toString(), runnableQueueEnd);
            mRunOnDawMap.put(filter.toString(), runnableQueue);
        }
    }

    @Override
    public MomoSurfaceRender getRenderByFilter(GLRenderer renderKey) {
        MomoSurfaceRender render = mRenderMap.get(renderKey.toString());
        if (render == null) {
            render = new MomoSurfaceRender();
            render.setMomoRender(this);
            render.setRenderKey(render.toString());
            mRenderMap.put(renderKey.toString(), render);
        }
        return render;
    }

    public void removeRenderByFilter(GLRenderer renderKey) {
        mRenderMap.remove(renderKey.toString());
    }

    /**
     * Runs on the caller's thread, not the command thread. Locking mRootInputMap keeps it from
     * overlapping onDestory.
     */
    public void reStartRecord() {
        synchronized (mRootInputMap) {
            if (mRootRender != null) {
                mRootRender.startRecordSelf();
            }
        }
    }

    @Override
    public void startRecord(final MRRecordParameters param) {
        mCmdHandler.removeMessages(CmdHandler.MEDIA_RECORDER_CMD_START);
        Message msg = mCmdHandler.obtainMessage(CmdHandler.MEDIA_RECORDER_CMD_START, 0, 0, param);
        mCmdHandler.sendMessage(msg);
        return;
    }

    public void startRecordWithNotJoinRoom(final MRRecordParameters param) {
        mCmdHandler.removeMessages(CmdHandler.MEDIA_RECORDER_CMD_STARTNOTJOOMROOM);
        Message msg = mCmdHandler.obtainMessage(CmdHandler.MEDIA_RECORDER_CMD_STARTNOTJOOMROOM, 0, 0, param);
        mCmdHandler.sendMessage(msg);
        return;
    }

    @Override
    public void stopRecord(MomoCodec codec) {
        stopConf(codec);
        // The removal is filtered by the codec object, so pending stops for other codecs are kept.
        mCmdHandler.removeMessages(CmdHandler.MEDIA_RECORDER_CMD_STOP__SINGLE_CODEC, codec);
        Message msg = mCmdHandler.obtainMessage(CmdHandler.MEDIA_RECORDER_CMD_STOP__SINGLE_CODEC, 0, 0, codec);
        mCmdHandler.sendMessage(msg);
        return;
    }

    /**
     * The given codec is stopped immediately on the caller's thread. The posted command then stops
     * the root render and calls stopRecordWithNotLeaveRoom again on every listed codec, this one
     * included if it is still there, and clears the list.
     */
    public void stopRecordWithNotLeaveRoom(MomoCodec codec) {
        if (codec != null) {
            codec.stopRecordWithNotLeaveRoom();
        }
        mCmdHandler.removeMessages(CmdHandler.MEDIA_RECORDER_CMD_STOPNOTJOOMROOM);
        Message msg = mCmdHandler.obtainMessage(CmdHandler.MEDIA_RECORDER_CMD_STOPNOTJOOMROOM, 0, 0, null);
        mCmdHandler.sendMessage(msg);
        return;
    }

    private void stopCodec(MomoCodec codec) {
        if (codec != null) {
            codec.stopCodec();
        }
    }
    
    private void stopConf(MomoCodec codec) {
        if (codec != null) {
            codec.stopConf();
        }
    }

    @Override
    public void stopRecord() {
        mCmdHandler.removeMessages(CmdHandler.MEDIA_RECORDER_CMD_STOP);
        Message msg = mCmdHandler.obtainMessage(CmdHandler.MEDIA_RECORDER_CMD_STOP, 0, 0, null);
        mCmdHandler.sendMessage(msg);
        return;
    }


    /**
     * Only the latest pending join survives; an earlier one that has not run yet is removed.
     */
    public void JoinRoom(String tramId, int streamMode) {
        mCmdHandler.removeMessages(CmdHandler.MEDIA_RECORDER_CMD_JOINROOM);
        Message msg = mCmdHandler.obtainMessage(CmdHandler.MEDIA_RECORDER_CMD_JOINROOM, 0, streamMode, tramId);
        mCmdHandler.sendMessage(msg);
    }

    public void LeaveRoom() {
        mCmdHandler.removeMessages(CmdHandler.MEDIA_RECORDER_CMD_LEAVEROOM);
        Message msg = mCmdHandler.obtainMessage(CmdHandler.MEDIA_RECORDER_CMD_LEAVEROOM, 0, 0, null);
        mCmdHandler.sendMessage(msg);
    }

    @Override
    public synchronized void startRendering(Object st) {
        if (mRootInput != null) {
            rendering = true;
            mScreenTexture = st;
            logInStackTrace("arcore");
            mRootRender.startRender(mScreenTexture);
            mRootRender.prepare();
        }
    }

    /**
     * Creates an exception and fills its stack trace, without throwing or logging it.
     */
    public static void logInStackTrace(String tag) {
        Exception ex = new RuntimeException("here");
        ex.fillInStackTrace();
    }

    //暂停渲染
    public synchronized void pauseRendering() {
        rendering = false;
        mScreenTexture = null;
        for (MomoSurfaceRender render : mRenderMap.values()) {
            render.pauseRender();
        }
    }

    //恢复渲染
    public synchronized void resumeRendering(Object surface) {
        rendering = true;
        mScreenTexture = surface;
        for (MomoSurfaceRender render : mRenderMap.values()) {
            if (render == mRootRender) {
                render.resumeRender(mScreenTexture);
            } else {
                render.resumeRender(null);
            }
        }
    }

    /**
     * Same as resumeRendering, but uses each render's resumeRenderEx.
     */
    public synchronized void resumeRenderingEx(Object surface) {
        rendering = true;
        mScreenTexture = surface;
        for (MomoSurfaceRender render : mRenderMap.values()) {
            if (render == mRootRender) {
                render.resumeRenderEx(mScreenTexture);
            } else {
                render.resumeRenderEx(null);
            }
        }
    }

    public synchronized void setIsChangeFixSize(boolean isChange) {
        for (MomoSurfaceRender render : mRenderMap.values()) {
            render.setIsChangeFixSize(isChange);
        }
    }

    /**
     * Finishes every render, stops and clears all codecs, unregisters the event handler, then
     * drops queued messages and quits both threads. The threads are not restarted, so later
     * command or event posts find a stopped looper and are not handled.
     */
    public void finishRender() {
        for (MomoSurfaceRender render : mRenderMap.values()) {
            render.finishRender();
        }
        synchronized (mCodecMapLock) {
            if (momoCodecList != null && momoCodecList.size() > 0) {
                for (MomoCodec codec : momoCodecList) {
                    codec.stopRecord();
                }
            }
            momoCodecList.clear();
        }
        MomoNewEventHandlerSingleton.setMomoNewEventHandler(null);
        if (mEventHT != null) {
            if (mEventHandler != null) {
                mEventHandler.removeCallbacksAndMessages(null);
            }
            mEventHT.quitSafely();
        }
        if (mCmdHT != null) {
            if (mCmdHandler != null) {
                mCmdHandler.removeCallbacksAndMessages(null);
            }
            mCmdHT.quitSafely();
        }
        mRenderMap.clear();
    }

    /**
     * Runs the pre-draw queue for the render's key and skips renders that have no key.
     */
    public void onDrawFrameBegin(MomoSurfaceRender render) {
        if (render.getRenderKey() != null) {
            runAll(render.getRenderKey());
        }
    }

    @Override
    public void onDrawFrame(EGL14Wrapper wrapper, final MomoSurfaceRender render) {
        runAll(render.getRenderKey());
        if (isRendering()) {
            GLRenderer renderer = null;
            synchronized (mRootInputMap) {
                renderer = mRootInputMap.get(render.getRenderKey());
            }
            // Below API 23 the draw is done under mRendererLock; otherwise no lock is taken.
            if (VERSION_RENDER) {
                synchronized (mRendererLock) {
                    if (renderer != null) {
                        renderer.onDrawFrame();
                    }
                }
            } else {
                if (renderer != null) {
                    renderer.onDrawFrame();
                }
            }
        }
        runAllEnd(render.getRenderKey());
        ArrayList<GLRenderer> renderers = (ArrayList<GLRenderer>) mFilterToDestoryMap.get(render.getRenderKey());
        if (renderers != null) {
            for (GLRenderer filter : renderers) {
                filter.destroy();
            }
            renderers.clear();
        }
    }

    @Override
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR2)
    public void onDrawCodecMap(MomoSurfaceRender render) {
        if (mRootRender == render) {
            synchronized (mCodecMapLock) {
                for (MomoCodec codec : momoCodecList) {
                    EGL14Wrapper wrapper = getCodecWrapperMap().get(codec.toString());
                    if (wrapper != null) {
                        if (wrapper.makeCurrent()) {
                            long startTime = System.currentTimeMillis();
                            codec.rendFrameBufferToCodec();
                            long endTime = System.currentTimeMillis();
                            // The same elapsed time appears in both log lines; it measures only
                            // rendFrameBufferToCodec, not the swap.
                            PipelineLog.getInstance().v(TAG, (endTime - startTime) + " 111111111111 " + codec.getClass().getSimpleName() + " index 0");
                            wrapper.swapBuffer();
                            PipelineLog.getInstance().v(TAG, (endTime - startTime) + " 222222222222 " + codec.getClass().getSimpleName() + " index 0");
                        }
                    }
                }
            }
        }
    }

    @Override
    public void onLogInfo(MomoSurfaceRender render, int fps, int renderUse, int codecUse, int codecFps) {
        PipelineLog.getInstance().v(TAG, "FPS:" + fps + "renderUse" + renderUse + "codecUse" + codecUse
                + "renderKey" + render.toString() + "codecFps:" + codecFps);
        if (onFPSRateListener != null) {
            onFPSRateListener.onFpsInfoChange(render, fps, renderUse, codecUse, codecFps);
        }
    }

    @Override
    public void releaseCodec(MomoSurfaceRender render) {
        if (mRootRender == render) {
            synchronized (mCodecMapLock) {
                for (EGL14Wrapper wrapper : getCodecWrapperMap().values()) {
                    wrapper.releaseEgl();
                }
                getCodecWrapperMap().clear();
            }
        }
    }
    
    
    @Override
    public void onDestoryFilter(MomoSurfaceRender render) {
        if (mRootRender == render) {
            if (eglFilterDestoryListener != null) {
                eglFilterDestoryListener.onEglFilterDestory();
            }
        }
    }

    @Override
    public void onDestory(MomoSurfaceRender render) {
        synchronized (mRootInputMap) {
            MomoSurfaceRender removedRender = mRenderMap.remove(render.getRenderKey());
            if (removedRender == null) {
                // A render that is not in the map is only logged; the teardown continues.
                PipelineLog.getInstance().e(TAG, "onDestory" + removedRender + "bugs");
            }
            GLRenderer destoryRenderer = mRootInputMap.remove(render.getRenderKey());
            PipelineLog.getInstance().e(TAG, "Render to destory" + destoryRenderer);
            if (destoryRenderer != null) {
                destoryRenderer.destroy();
            }
            runAllEnd(render.getRenderKey());
            clearOnDraw(render.getRenderKey());
            mRunOnDawEndMap.remove(render.getRenderKey());
            mRunOnDawMap.remove(render.getRenderKey());
            PipelineLog.getInstance().e(TAG, "mRootInputMap size" + mRootInputMap.size());
            // Once no root input remains, all shared EGL state goes: codec surfaces, the wrapper
            // map, the root references and the dummy screen.
            if (mRootInputMap.size() == 0) {
                if (eglCreateListener != null) {
                    eglCreateListener.onEglDestory();
                }
                synchronized (mCodecMapLock) {
                    // getCodecWrapperMap recreates the map if it is null, so the clear() on the
                    // field two lines down always has a map to act on.
                    if (getCodecWrapperMap() != null) {
                        for (EGL14Wrapper wrapper : getCodecWrapperMap().values()) {
                            wrapper.releaseEgl();
                            wrapper.mEGLContext = null;
                        }
                    }
                    mCodecWrapperMap.clear();
                    mCodecWrapperMap = null;
                }
                mRootRender = null;
                mRootInput = null;
                synchronized (mDummyObj) {
                    if (mDummyScreen != null) {
                        mDummyScreen.releaseEgl();
                        mDummyScreen = null;
                    }
                }
            }
        }
        // Pending filters are destroyed for this key only.
        synchronized (mFilterToDestoryMap) {
            List<GLRenderer> renderers = mFilterToDestoryMap.remove(render.getRenderKey());
            if (renderers != null) {
                for (GLRenderer renderer : renderers) {
                    renderer.destroy();
                }
            }
        }
    }

    @Override
    public void onDestory() {
        PipelineLog.getInstance().e(TAG, getClass().getSimpleName() + "onDestory");
        synchronized (mRootInputMap) {
            for (GLRenderer item : mRootInputMap.values()){
                runAllEnd(item.toString());
            }
            for (GLRenderer item : mRootInputMap.values()){
                item.destroy();
            }
            for (MomoSurfaceRender render : mRenderMap.values()){
                render.finishRender();
            }
            mRenderMap.clear();
            mRootInputMap.clear();
            mRunOnDawEndMap.clear();
            mRunOnDawMap.clear();
            mRootRender = null;
            mRootInput = null;
        }
        synchronized (mDummyObj) {
            if (mDummyScreen != null) {
                mDummyScreen.releaseEgl();
                mDummyScreen = null;
            }
        }
        synchronized (mFilterToDestoryMap) {
            Iterator<List<GLRenderer>> iterator = mFilterToDestoryMap.values().iterator();
            while (iterator.hasNext()) {
                List<GLRenderer> renderers = iterator.next();
                for (GLRenderer renderer : renderers) {
                    renderer.destroy();
                }
            }
            mFilterToDestoryMap.clear();
        }
        synchronized (mCodecMapLock) {
            if (mCodecWrapperMap != null) {
                for (EGL14Wrapper wrapper : getCodecWrapperMap().values()) {
                    wrapper.releaseEgl();
                }
                mCodecWrapperMap.clear();
                mCodecWrapperMap = null;
            }
        }
    }

    private void stopRecord_l(MomoCodec codec) {
        if (codec != null) {
            codec.stopRecord();
        }
    }

    /**
     * Runs on the command thread and asks every listed codec to leave the room. The codecs stay in
     * the list.
     */
    private void LeaveRoom_l() {
        if (momoCodecList.size() > 0) {
            for (MomoCodec codec : momoCodecList) {
                codec.LeaveRoom();
            }
        }
    }

    /**
     * Public, but JoinRoom posts it so that it runs on the command thread.
     */
    public void JoinRoom_l(String tramId, int streamMode) {
        synchronized (mCodecMapLock) {
            if (momoCodecList.size() > 0) {
                for (MomoCodec codec : momoCodecList) {
                    codec.JoinRoom(tramId, streamMode);
                }
            }
        }
    }

    /**
     * Stops the root render's recording before the codecs. With no codecs, the pipeline posts the
     * event itself with itself as the object. The list is then cleared, so later start commands
     * reach no codec until codecs are added again.
     */
    public void stopRecordWithNotLeaveRoom_l() {
        if (mRootRender != null) {
            mRootRender.stopRecord();
        }
        synchronized (mCodecMapLock) {
            if (momoCodecList != null && momoCodecList.size() > 0) {
                for (MomoCodec codec : momoCodecList) {
                    codec.stopRecordWithNotLeaveRoom();
                }
            } else {
                postEventFromNative(16385, 0, 0, this);
            }
            momoCodecList.clear();
        }

    }

    /**
     * Same sequence as stopRecordWithNotLeaveRoom_l, but each codec gets a full stopRecord.
     */
    private void stopRecord_l() {
        if (mRootRender != null) {
            mRootRender.stopRecord();
        }
        synchronized (mCodecMapLock) {
            if (momoCodecList != null && momoCodecList.size() > 0) {
                for (MomoCodec codec : momoCodecList) {
                    codec.stopRecord();
                }
            } else {
                postEventFromNative(16385, 0, 0, this);
            }
            momoCodecList.clear();
        }

    }

    /**
     * Codecs are started before the root render begins recording. Each codec receives the same
     * param and a null second argument.
     */
    private void startRecord_l(MRRecordParameters param) {
        synchronized (mCodecMapLock) {
            if (momoCodecList.size() > 0) {
                for (MomoCodec codec : momoCodecList) {
                    codec.startRecord(param, null);
                }
            }
        }
        if (mRootRender != null) {
            mRootRender.startRecord();
        }
    }

    /**
     * Same as startRecord_l, except each codec uses startRecordWithNotJoinRoom.
     */
    private void startRecordWithNotJoinRoom_l(MRRecordParameters param) {
        synchronized (mCodecMapLock) {
            if (momoCodecList.size() > 0) {
                for (MomoCodec codec : momoCodecList) {
                    codec.startRecordWithNotJoinRoom(param, null);
                }
            }
        }
        if (mRootRender != null) {
            mRootRender.startRecord();
        }
    }

    @Override
    public void onChangeRenderSizeFinish() {
        if (eglCreateListener != null) {
            eglCreateListener.onRenderSizeChangedFinish();
        }
    }

    @Override
    public void onCreatedEgl(final MomoSurfaceRender surfaceRender) {
        if (surfaceRender == mRootRender) {
            runOnDraw(new Runnable() {
                @Override
                public void run() {
                    if (eglCreateListener != null) {
                        if (surfaceRender == mRootRender) {
                            eglCreateListener.onCreatedEgl();
                        }
                    }
                }
            }, surfaceRender.getRenderKey());
        }
    }

    @Override
    public void onRemove(MomoSurfaceRender render) {
        if (mRenderMap != null) {
            mRenderMap.remove(render.getRenderKey());
            mRootInputMap.remove(render.getRenderKey());
        }
    }

    @Override
    public void onStartRender() {
        if (renderListener != null) {
            renderListener.onRenderStart();
        }
    }

    @Override
    public void onSurfaceRenderSizeChange(int width, int height) {
        if (eglCreateListener != null) {
            PipelineLog.getInstance().e(TAG, "elgRenderSizewidth" + width + "height" + height);
            eglCreateListener.onSurfaceRenderSizeChanged(width, height);
        }
    }

    @Override
    public void postEventFromNative(int what, int arg1, int arg2, Object obj) {
        if (mEventHandler != null) {
            Message m = mEventHandler.obtainMessage(what, arg1, arg2, obj);
            mEventHandler.sendMessage(m);
        }
    }

    public static int getSDKVersion() {
        int version = Build.VERSION.SDK_INT;
        return version;
    }

    @Override
    public void postEventFromNativeDelay(int what, int arg1, int arg2, Object obj, long delay) {
        if (mEventHandler != null) {
            Message m = mEventHandler.obtainMessage(what, arg1, arg2, obj);
            mEventHandler.sendMessageDelayed(m, delay);
        }
    }

    @Override
    public void postEventFromNativeMomoCodec(int what, int arg1, int arg2, MomoCodec codec) {
        postEventFromNative(what, arg1, arg2, codec);
    }

    @Override
    public void postEventFromNativeMomoCodecDelay(int what, int arg1, int arg2, MomoCodec codec, long delay) {
        postEventFromNativeDelay(what, arg1, arg2, codec, delay);
    }

    @Override
    public SavedFrames onAudioFrameAvailable(SavedFrames frames) {
        if (momoCodecList.isEmpty() && mAudioWrap != null) {
            mAudioWrap.onAudioFrameAvailable(frames);
        } else {
            ArrayList<MomoCodec> momoCodecs = new ArrayList<MomoCodec>(momoCodecList);
            for (MomoCodec codec : momoCodecs) {
                if (isRendering() && codec != null) {
                    codec.writeAudioSample(frames);
                }
            }
        }
        return frames;
    }

    public void clearOnDraw(String renderKey) {
        Queue<Runnable> runnableQueue = mRunOnDawMap.get(renderKey);
        if (runnableQueue != null) {
            runnableQueue.clear();
        }
    }

    /**
     * Tasks for a key without a queue, such as one that is already destroyed or was never added,
     * are silently dropped.
     */
    public void runOnDraw(final Runnable task, final String renderKey) {
        Queue<Runnable> runnableQueue = mRunOnDawMap.get(renderKey);
        if (runnableQueue != null) {
            runnableQueue.add(task);
        }
    }

    public void runOnDrawEnd(final Runnable task, final String renderKey) {
        Queue<Runnable> runnableQueue = mRunOnDawEndMap.get(renderKey);
        if (runnableQueue != null) {
            runnableQueue.add(task);
        }
    }

    /**
     * Takes two steps. On the next post-draw drain the filter joins the key's destroy list, and
     * onDrawFrame then destroys it right after that drain. A key with no destroy list loses the
     * filter.
     */
    public void addFilterToDestroy(final GLRenderer renderer, final String renderKey) {
        runOnDrawEnd(new Runnable() {
            @Override
            public void run() {
                ArrayList<GLRenderer> list = (ArrayList<GLRenderer>) mFilterToDestoryMap.get(renderKey);
                if (list != null) {
                    list.add(renderer);
                }
            }
        }, renderKey);
    }

    /**
     * Drains until the queue is empty, so tasks added while draining also run. An exception stops
     * the drain silently: the failing task is already removed, and the tasks after it wait for the
     * next call.
     */
    public void runAll(String renderKey) {
        Queue<Runnable> queue = mRunOnDawMap.get(renderKey);
        if (queue != null) {
            try {
                while (!queue.isEmpty()) {
                    Runnable item = queue.poll();
                    if (item != null) {
                        item.run();
                    }
                }
            } catch (Exception e) {

            }
        }
    }

    /**
     * Same draining and exception behavior as runAll, applied to the post-draw queue.
     */
    public void runAllEnd(String renderKey) {
        Queue<Runnable> runnableQueue = mRunOnDawEndMap.get(renderKey);
        if (runnableQueue != null) {
            try {
                while (!runnableQueue.isEmpty()) {
                    Runnable item = runnableQueue.poll();
                    if (item != null) {
                        item.run();
                    }
                }
            } catch (Exception e) {

            }
        }
    }

    public boolean isRendering() {
        return rendering;
    }

    @Override
    public Object getDumpLockObj() {
        return mDummyObj;
    }

    @Override
    public Object getMapLockObj() {
        return mCodecMapLock;
    }

    @Override
    public MomoSurfaceRender getRootRender() {
        return mRootRender;
    }

    @Override
    public boolean prepared() {
        return true;
    }

    public void setEglCreateListener(EglCreateListener eglCreateListener) {
        this.eglCreateListener = eglCreateListener;
    }

    public void setEglFilterDestoryListener(EglFilterDestoryListener eglFilterDestoryListener) {
        this.eglFilterDestoryListener = eglFilterDestoryListener;
    }


    @Override
    public void setFaceDetectInterface(FaceDetectInterface FaceDetectInterface) {
        mFaceDetectInterface = FaceDetectInterface;
    }

    @Override
    public void setAudioWrapper(AudioInput.OnAudioFrameAvailabel wrapAudio) {
        mAudioWrap = wrapAudio;
    }

    public MomoEventHandler getEventHandler() {
        return mEventHandler;
    }

    /**
     * Returns the live list, which this class mutates under the lock that getMapLockObj returns.
     */
    public List<MomoCodec> getMomoCodecList() {
        return momoCodecList;
    }
}
