/*
 * Wraps one lazily built media pipeline behind the register interface. The first call that needs
 * the pipeline creates it from the current parameters and hooks its error, info and record events.
 * Those events are relayed to whatever listener the fields hold at that moment, with the raw codec
 * object mapped back to a pusher. Inputs and pushers are kept in copy-on-write lists, and a pusher
 * is given the source of the newest input that has one, so inputs should be registered before the
 * pusher meant to use them. The merge filter is built once, on first use, and sized from the
 * parameters.
 */
package com.dorviria.pub.implement;

import android.app.Activity;
import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.hardware.Camera;

import com.core.glcore.config.MRConfig;
import com.core.glcore.cv.FaceDetectInterface;
import com.talvetra.medialog.MediaCfgParams;
import com.talvetra.medialog.SimpleMediaLogsUpload;
import com.dorviria.pipline.MomoEventHandler;
import com.dorviria.pipline.MomoInterface.audio.IAudioCodecInput;
import com.dorviria.pipline.MomoInterface.logger.IClientLogger;
import com.dorviria.pipline.MomoInterface.input.ISourceInput;
import com.dorviria.pipline.MomoProcessingPipeline;
import com.dorviria.pipline.config.MRRecordParameters;
import com.dorviria.pipline.logger.LogListener;
import com.dorviria.pipline.logger.MomoPipelineWatcherBase;
import com.dorviria.pipline.manager.MergeManagerFilter;
import com.dorviria.piplineext.MomoPipelineExt;
import com.dorviria.piplineext.MomoPipelineExtFactory;
import com.dorviria.piplineext.config.LinkMicParameters;
import com.dorviria.piplineext.emptyclass.MomoPusherPipeline;
import com.dorviria.piplineext.logger.ClientLogger;
import com.dorviria.piplinemomoext.MomoPipelineFactory;
import com.dorviria.piplinemomoext.input.audio.ISurroundMusicExt;
import com.dorviria.pub.MomoPipelineModuleRegister;
import com.dorviria.pub.implement.input.AudioInputPipeline;
import com.dorviria.pub.implement.input.CameraInputPipline;
import com.dorviria.pub.implement.input.EmptyInputPipline;
import com.dorviria.pub.implement.input.IjkInputPipline;
import com.dorviria.pub.implement.input.ImageInputPipline;
import com.dorviria.pub.implement.input.ScreenInputPipline;
import com.dorviria.pub.implement.pusher.AgoraPusherPipeline;
import com.dorviria.pub.implement.pusher.MoMoRtcPusherPipeline;
import com.dorviria.pub.momoInterface.input.IAudioInputPipeline;
import com.dorviria.pub.momoInterface.input.ICameraInputPipline;
import com.dorviria.pub.momoInterface.input.IEmptyInputPipline;
import com.dorviria.pub.momoInterface.input.IIjkInputPipline;
import com.dorviria.pub.momoInterface.input.IImageInputPipline;
import com.dorviria.pub.momoInterface.input.IInputPipline;
import com.dorviria.pub.momoInterface.input.IScreenInputPipline;
import com.dorviria.pub.momoInterface.pusher.ILinkMicPusherPipeline;
import com.dorviria.pub.momoInterface.pusher.IMomoPusherPipeline;
import com.dorviria.pub.momoInterface.pusher.IPusherPipeline;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import project.android.imageprocessing.GLRenderer;
import project.android.imageprocessing.filter.BasicFilter;

/**
 * The pipeline facade: one media pipeline with its parameters, the inputs and pushers registered
 * on it, the merge canvas and the external audio. A pusher pushes from the input registered last
 * (an empty input when none is). The pipeline's error, info and record events are told to the
 * listeners set here with the pusher whose codec raised them.
 */
public class MomoPipelineModuleRegisterImpl implements MomoPipelineModuleRegister {

    /** Hears the push size change once a change*PushSize call has been applied. */
    public interface OnPushSizeChanged {
        /**
         * Receives the encodeWidth and encodeHeight of the parameters passed to the change call.
         */
        void onPushSizeChanged(int width, int height);
    }

    /**
     * Kept for the audio wrapper, the player inputs and the pushers built here.
     */
    private final Context mContext;
    /**
     * Starts as a default LinkMicParameters. setParameters swaps this reference, so objects built
     * before the swap were handed the earlier instance.
     */
    private LinkMicParameters mParameters = new LinkMicParameters();
    /**
     * Null until the first pipeline() call, and never reset afterwards.
     */
    private MomoPipelineExt mPipeline;
    /**
     * Newest entry is last, because currentSource scans from the end. Copy-on-write lets event
     * callbacks iterate while registration changes the list.
     */
    private final List<IInputPipline> mInputs = new CopyOnWriteArrayList<>();
    /**
     * Searched by pusherOf when pipeline events arrive, and walked by the start, stop and resize
     * calls.
     */
    private final List<IPusherPipeline> mPushers = new CopyOnWriteArrayList<>();
    /**
     * Built once by registerAudioControl and handed to every pusher created here.
     */
    private ISurroundMusicExt mAudioControl;
    /**
     * Set only by attatchAudioInput, which registerAudioInputSabine also uses. startRegister and
     * stopRegister act on it.
     */
    private IAudioCodecInput mAudioInput;
    /**
     * Null until startMergeFilter runs, whether called directly or through the merge calls.
     */
    private MergeManagerFilter mMergeFilter;
    /**
     * Listener fields are read when an event fires, so replacing one affects the next event
     * without re-hooking the pipeline.
     */
    private OnErrorListener mOnErrorListener;
    private OnInfoListener mOnInfoListener;
    private OnRecordStateListener mOnRecordStateListener;
    private OnPushSizeChanged mOnPushSizeChanged;
    private LogListener mLogListener;
    private boolean mStarted;

    /**
     * The cast selects the Context constructor, so the activity is stored as the context.
     */
    public MomoPipelineModuleRegisterImpl(Activity activity) {
        this((Context) activity);
    }

    public MomoPipelineModuleRegisterImpl(Context context) {
        mContext = context;
    }

    /**
     * Synchronized so that threads racing the first call build a single pipeline and add each
     * relay listener once. The pipeline is built from mParameters as they stand at that moment,
     * and later setParameters calls do not rebuild it.
     */
    private synchronized MomoPipelineExt pipeline() {
        if (mPipeline == null) {
            mPipeline = MomoPipelineExtFactory.createMomoPipeline(mParameters);
            mPipeline.addOnErrorListener(new MomoEventHandler.OnErrorListener() {
                @Override
                public void onError(int what, int error, Object extra) {
                    // Reading the field once into a local means a listener cleared between the
                    // check and the call cannot cause a null dereference.
                    OnErrorListener listener = mOnErrorListener;
                    if (listener != null) {
                        listener.onError(what, error, pusherOf(extra));
                    }
                }

                @Override
                public void onConnectError(int errorCode, int index, Object extra) {
                    OnErrorListener listener = mOnErrorListener;
                    if (listener != null) {
                        listener.onConnectError(errorCode, index, pusherOf(extra));
                    }
                }
            });
            mPipeline.addOnInfoListener(new MomoEventHandler.OnInfoListener() {
                @Override
                public void onInfo(int what, int arg1, Object extra) {
                    OnInfoListener listener = mOnInfoListener;
                    if (listener != null) {
                        listener.onInfo(what, arg1, pusherOf(extra));
                    }
                }
            });
            mPipeline.addRecordStateListener(new MomoEventHandler.OnRecordStateListener() {
                @Override
                public void onRecordStop(Object data) {
                    OnRecordStateListener listener = mOnRecordStateListener;
                    if (listener != null) {
                        listener.onRecordStop(pusherOf(data));
                    }
                }

                @Override
                public void onRecordPrepared(Object data) {
                    OnRecordStateListener listener = mOnRecordStateListener;
                    if (listener != null) {
                        listener.onRecordPrepared(pusherOf(data));
                    }
                }
            });
        }
        return mPipeline;
    }

    /** The pusher an event's codec belongs to: the one pusher when there is only one. */
    private IPusherPipeline pusherOf(Object codec) {
        // Matches by identity against each pusher's audio input. For example, with pushers A and B
        // and extra being B's audio input, B is returned. A null codec never matches.
        for (IPusherPipeline pusher : mPushers) {
            if (codec != null && codec == pusher.getAudioInput()) {
                return pusher;
            }
        }
        // With no match, a lone registered pusher is assumed. With two or more pushers, or with
        // none, the listener receives null.
        return mPushers.size() == 1 ? mPushers.get(0) : null;
    }

    private ISourceInput currentSource() {
        // Walks from newest to oldest and returns the first non-null source. For example, with
        // inputs [camera, image] where the image has no source, the camera's source is returned.
        for (int i = mInputs.size() - 1; i >= 0; i--) {
            ISourceInput source = mInputs.get(i).getSourceInput();
            if (source != null) {
                return source;
            }
        }
        // When no input has a source, an empty input is registered as a side effect. It stays in
        // mInputs and will be found by later calls.
        return registerEmptyInput().getSourceInput();
    }

    /**
     * The generic return lets each register method hand back its concrete interface. Duplicates
     * are not checked, so adding the same object twice lists it twice.
     */
    private <T extends IInputPipline> T addInput(T input) {
        mInputs.add(input);
        return input;
    }

    private <T extends IPusherPipeline> T addPusher(T pusher) {
        mPushers.add(pusher);
        return pusher;
    }

    @Override
    public void setLogStringInterface(MomoPipelineWatcherBase.LogStringCallback logStringCallback) {
        pipeline().setLogStringInterface(logStringCallback);
    }

    @Override
    public ClientLogger registerClientLogger(IClientLogger logger) {
        pipeline().setClientLogger(logger);
        // The returned ClientLogger wraps the same pipeline instance the logger was set on.
        return new ClientLogger(pipeline());
    }

    @Override
    public void setLocalLogInterface(LogListener logListener) {
        mLogListener = logListener;
    }

    @Override
    public ICameraInputPipline registerCameraInput(MRConfig config, BasicFilter showFilter) {
        // Defaults to the front-facing camera.
        return registerCameraInput(config, showFilter, Camera.CameraInfo.CAMERA_FACING_FRONT);
    }

    @Override
    public ICameraInputPipline registerCameraInput(MRConfig config, BasicFilter showFilter, Activity context) {
        // This overload passes the activity instead of a camera type. Every camera input is
        // recorded, so a later pusher can take its source.
        return addInput(new CameraInputPipline(mParameters, pipeline(), config, context, showFilter));
    }

    @Override
    public ICameraInputPipline registerCameraInput(MRConfig config, BasicFilter showFilter, int cameraType) {
        return addInput(new CameraInputPipline(mParameters, pipeline(), config, cameraType, showFilter));
    }

    @Override
    public IAudioInputPipeline registerAudioInput() {
        // The returned input is not kept in mInputs. Its codec input is a fresh recorder, separate
        // from mAudioInput, so startRegister does not start it.
        AudioInputPipeline input = new AudioInputPipeline(pipeline());
        input.setAudioCodecInput(MomoPipelineFactory.createAndroidAudioInput(mParameters, pipeline().getPostEvent()));
        return input;
    }

    @Override
    public synchronized ISurroundMusicExt registerAudioControl() {
        // One wrapper per register object, built from the recorder sample rate, channel config and
        // headset flag at the first call. Later parameter changes do not rebuild it.
        if (mAudioControl == null) {
            mAudioControl = MomoPipelineFactory.createExtAudioWrapper(mContext, mParameters.audioRecoderSampleRate,
                    mParameters.audioRecoderChannelConfig, mParameters.manualInputHeadset);
        }
        return mAudioControl;
    }

    /** The Sabine audio engine is not in this build: the Android recorder takes its place. */
    @Override
    public void registerAudioInputSabine(Context context) {
        attatchAudioInput(MomoPipelineFactory.createAndroidAudioInput(mParameters, pipeline().getPostEvent()));
    }

    @Override
    public IAudioCodecInput getAudioAudioInput() {
        return mAudioInput;
    }

    @Override
    public IIjkInputPipline registerMediaInput(AssetFileDescriptor fileFd, IjkInputPipelineCallback callback) {
        // A null callback gives null without building the pipeline.
        if (callback == null) {
            return null;
        }
        // The callback builds the input. A null result is returned as null and not recorded.
        IIjkInputPipline input = callback.initInput(mParameters, pipeline(), fileFd);
        return input == null ? null : addInput(input);
    }

    @Override
    public IIjkInputPipline registerIjkInput(int type) {
        return addInput(new IjkInputPipline(mParameters, pipeline(), mContext, type));
    }

    @Override
    public IIjkInputPipline registerIjkInput(int type, MediaCfgParams params) {
        return addInput(new IjkInputPipline(mParameters, pipeline(), mContext, type, true, params));
    }

    /** A private CDN changes nothing for the platform player. */
    @Override
    public IIjkInputPipline registerIjkInput(int type, boolean isPrivateCdn) {
        return registerIjkInput(type);
    }

    @Override
    public IImageInputPipline registerImageInput(Context context) {
        return addInput(new ImageInputPipline(pipeline(), mParameters, context));
    }

    @Override
    public IMomoPusherPipeline registerMomoPusher(MediaCfgParams params) {
        // The pusher is given the source current at this call, which may register an empty input.
        // registerAudioControl makes sure the shared audio wrapper exists first.
        return addPusher(new MomoPusherPipeline(mContext, pipeline(), currentSource(), mParameters, registerAudioControl()));
    }

    @Override
    public ILinkMicPusherPipeline registerLinkMicPusher(LinkType linkType, MediaCfgParams params) {
        return registerLinkMicPusher(linkType, null, params);
    }

    /**
     * Agora and the pipeline's own RTC have a pusher here; the Weila and Tencent links have no
     * engine in this build and give null.
     */
    @Override
    public ILinkMicPusherPipeline registerLinkMicPusher(LinkType linkType, String ipAddress, MediaCfgParams params) {
        // Runs before the switch, so a source is picked, and possibly an empty input registered,
        // for every link type.
        ISourceInput source = currentSource();
        switch (linkType) {
            case AGORALINK:
                return addPusher(new AgoraPusherPipeline(mContext, pipeline(), source, mParameters, registerAudioControl()));
            case MOMORTCLINK:
                return addPusher(new MoMoRtcPusherPipeline(mContext, pipeline(), source, mParameters, registerAudioControl()));
            default:
                // Nothing is recorded for the other link types.
                return null;
        }
    }

    @Override
    public IEmptyInputPipline registerEmptyInput() {
        // Each call adds another empty input, and it becomes the newest candidate for
        // currentSource.
        return addInput(new EmptyInputPipline(mParameters, pipeline()));
    }

    @Override
    public IScreenInputPipline registerScreenInput() {
        return addInput(new ScreenInputPipline(mParameters, pipeline()));
    }

    @Override
    public void addFilterToDestroy(GLRenderer render, String name) {
        pipeline().addFilterToDestroy(render, name);
    }

    @Override
    public void attatchAudioInput(IAudioCodecInput codecInput) {
        // Replaces the reference to any earlier codec input. From then on, startRegister and
        // stopRegister act only on this one.
        mAudioInput = codecInput;
        pipeline().setSourceSound(codecInput);
    }

    @Override
    public synchronized void startRegister() {
        mStarted = true;
        // The getIsStart check avoids restarting a recorder that already runs. Audio starts before
        // the pushers do.
        if (mAudioInput != null && !mAudioInput.getIsStart()) {
            mAudioInput.startAudioRecord();
        }
        // Pushers start in registration order.
        for (IPusherPipeline pusher : mPushers) {
            pusher.startRecord();
        }
    }

    @Override
    public synchronized void stopRegister() {
        mStarted = false;
        // Pushers stop before the audio input, the reverse of startRegister. The audio stop is
        // unconditional, unlike the start.
        for (IPusherPipeline pusher : mPushers) {
            pusher.stopRecord();
        }
        if (mAudioInput != null) {
            mAudioInput.stopAudioRecord();
        }
    }

    /** Starts the pushers for a conference without joining its room. */
    @Override
    public synchronized void startConfRegister() {
        mStarted = true;
        // The audio input is not started here.
        for (IPusherPipeline pusher : mPushers) {
            pusher.startRecordWithNotJoinRoom();
        }
    }

    @Override
    public void unregisterInput(IInputPipline input) {
        // remove returns false for an unknown or already removed input, so teardown runs at most
        // once. The merge entry is removed first, while the source is still reachable, and then
        // the renderer stops.
        if (input != null && mInputs.remove(input)) {
            removeMerge(input);
            input.stopRenderer();
        }
    }

    @Override
    public void unregisterPusher(IPusherPipeline pusher) {
        // Recording stops before release.
        if (pusher != null && mPushers.remove(pusher)) {
            pusher.stopRecord();
            pusher.release();
        }
    }

    /** Takes the pusher out while its room stays joined. */
    @Override
    public void unregisterPusherEx(IPusherPipeline pusher) {
        if (pusher != null && mPushers.remove(pusher)) {
            // Unlike unregisterPusher, the pusher is not released.
            pusher.stopRecordWithNotLeaveRoom();
        }
    }

    @Override
    public synchronized void startMergeFilter() {
        // Idempotent. The canvas takes the mergeCanva size current at the first call, and later
        // sizes go through setMergeFilterRenderSize.
        if (mMergeFilter == null) {
            mMergeFilter = new MergeManagerFilter();
            mMergeFilter.setRenderSize(mParameters.mergeCanvaWidth, mParameters.mergeCanvaHeight);
            pipeline().addMergeFilter(mMergeFilter);
        }
    }

    @Override
    public void setMergePosition(IInputPipline input, String inputId, float upOffset, float leftOffset, float width,
                                 float height, float scaleWidth, int layer) {
        // Makes sure the filter exists and the input is added before positioning. If the input has
        // no source, only the position is stored under inputId.
        mergeInput(input, inputId);
        mMergeFilter.setPosition(inputId, upOffset, leftOffset, width, height);
    }

    @Override
    public void setMergePosition(IInputPipline input, String inputId, float upOffset, float leftOffset, float width,
                                 float height, float scaleWidth, int layer, int canvasWidth, int canvasHeight) {
        // Resizes the canvas first, with zero left and top.
        setMergeFilterRenderSize(canvasWidth, canvasHeight, 0, 0);
        setMergePosition(input, inputId, upOffset, leftOffset, width, height, scaleWidth, layer);
    }

    @Override
    public void mergeInput(IInputPipline i, String inputId) {
        // Creates the filter even when the input has no source, in which case nothing is added.
        startMergeFilter();
        if (i != null && i.getSourceInput() != null) {
            mMergeFilter.addInput(inputId, i.getSourceInput().getInput());
        }
    }

    @Override
    public void mergeInput(IInputPipline i, String inputId, int width, int height, int canvasWidth, int canvasHeight) {
        mergeInput(i, inputId);
        // The size becomes a fraction of the canvas, anchored top left. For example, 360x640 on a
        // 720x1280 canvas gives 0.5 by 0.5. A zero or negative canvas skips positioning, so no
        // infinite or NaN size is set.
        if (canvasWidth > 0 && canvasHeight > 0) {
            mMergeFilter.setPosition(inputId, 0, 0, (float) width / canvasWidth, (float) height / canvasHeight);
        }
    }

    @Override
    public void setLandMode(boolean isLandScape) {
        pipeline().setLandScape(isLandScape);
    }

    @Override
    public void removeMerge(IInputPipline ipt) {
        // Does nothing before the filter exists or when the input has no source. Removal uses the
        // source's input object, not an id.
        if (mMergeFilter != null && ipt != null && ipt.getSourceInput() != null) {
            mMergeFilter.removeInput(ipt.getSourceInput().getInput());
        }
    }

    @Override
    public void setMergeFilterRenderSize(int width, int height, int left, int top, boolean needResetpoint) {
        // The size is stored even before the filter exists, so a later startMergeFilter uses it.
        mParameters.mergeCanvaWidth = width;
        mParameters.mergeCanvaHeight = height;
        if (mMergeFilter != null) {
            mMergeFilter.setRenderSize(width, height);
        }
    }

    @Override
    public void setMergeFilterRenderSize(int width, int height, int left, int top) {
        setMergeFilterRenderSize(width, height, left, top, false);
    }

    @Override
    public void setCameraCutSize(int width, int height) {
        // Only written into mParameters; nothing is passed to the pipeline here.
        mParameters.targetWidth = width;
        mParameters.targetHeight = height;
    }

    @Override
    public void setVisualSize(int x, int y) {
        mParameters.visualWidth = x;
        mParameters.visualHeight = y;
    }

    @Override
    public void resetMergeSize() {
        // Sets the canvas back to the encode size.
        setMergeFilterRenderSize(mParameters.encodeWidth, mParameters.encodeHeight, 0, 0);
    }

    @Override
    public void setFaceDetectInterFace(FaceDetectInterface cra) {
        pipeline().setFaceDetectInterFace(cra);
    }

    @Override
    public void setEglCreateListener(MomoProcessingPipeline.EglCreateListener linstener) {
        pipeline().setEglCreateListener(linstener);
    }

    @Override
    public void setOnErrorListener(OnErrorListener onErrorListener) {
        mOnErrorListener = onErrorListener;
        // Building the pipeline here installs the relay listeners even if nothing else has created
        // the pipeline yet.
        pipeline();
    }

    @Override
    public void setOnInfoListener(OnInfoListener onInfoListener) {
        mOnInfoListener = onInfoListener;
        pipeline();
    }

    @Override
    public void setAudioRecordListener(IAudioCodecInput.AudioFrameAvailabelCallback audioRecordListener) {
        pipeline().setAudioRecordListener(audioRecordListener);
    }

    @Override
    public void setRecordStateListener(OnRecordStateListener onRecordStateListener) {
        mOnRecordStateListener = onRecordStateListener;
        pipeline();
    }

    @Override
    public void setSimpleMediaLogsUpload(int what, int extra, SimpleMediaLogsUpload simpleMediaLogsUpload) {
        pipeline().setSimpleMediaLogsUpload(what, extra, simpleMediaLogsUpload);
    }

    @Override
    public void setOnPushSizeChanged(OnPushSizeChanged onPushSizeChanged) {
        mOnPushSizeChanged = onPushSizeChanged;
    }

    @Override
    public LinkMicParameters getParameters() {
        return mParameters;
    }

    @Override
    public void setParameters(LinkMicParameters parameters) {
        // Null is ignored. The pipeline, audio control, inputs and pushers built earlier are not
        // rebuilt.
        if (parameters != null) {
            mParameters = parameters;
        }
    }

    private void pushSizeChanged(MRRecordParameters parameters) {
        // Reading the field once into a local means a listener cleared concurrently cannot cause a
        // null dereference.
        OnPushSizeChanged listener = mOnPushSizeChanged;
        if (listener != null) {
            listener.onPushSizeChanged(parameters.encodeWidth, parameters.encodeHeight);
        }
    }

    @Override
    public void changePushSize(LinkMicParameters parameters) {
        // Parameters are stored first, then each pusher resets its codec with them, and then the
        // listener hears the new encode size.
        setParameters(parameters);
        for (IPusherPipeline pusher : mPushers) {
            pusher.resetCodec(parameters);
        }
        pushSizeChanged(parameters);
    }

    @Override
    public void changeRenderSizePushSize(LinkMicParameters parameters) {
        // The canvas is resized before the codecs are reset.
        setMergeFilterRenderSize(parameters.mergeCanvaWidth, parameters.mergeCanvaHeight, 0, 0);
        changePushSize(parameters);
    }

    @Override
    public void changeRenderSizeEx(LinkMicParameters parameters) {
        // Neither resets codecs nor notifies the push-size listener.
        setParameters(parameters);
        setMergeFilterRenderSize(parameters.mergeCanvaWidth, parameters.mergeCanvaHeight, 0, 0);
    }

    @Override
    public void changeMomoPushSize(MRRecordParameters parameters) {
        // The pipeline applies the size. The pushers in mPushers are not reset here.
        pipeline().changeMomoPushSize(parameters);
        pushSizeChanged(parameters);
    }

    @Override
    public void changeMomoPushSizeEx(MRRecordParameters parameters) {
        pipeline().changeMomoPushSizeEx(parameters);
        pushSizeChanged(parameters);
    }

    /** color and peopleCont set the camera layout of the native beauty engine; not in this build. */
    @Override
    public void changeCameraPushSize(LinkMicParameters parameters, int color, int peopleCont) {
        changePushSize(parameters);
    }

    /** The input merged as name becomes the canvas's background. */
    @Override
    public void changeBgWindowInput(String name) {
        // Has no effect before the merge filter exists.
        if (mMergeFilter != null) {
            mMergeFilter.setBackground(name);
        }
    }

    @Override
    public void setNeedDropNum(int dropNum) {
        // The root renderer can be null, in which case the drop count is discarded.
        if (pipeline().getRootRender() != null) {
            pipeline().getRootRender().setNeedDropNum(dropNum);
        }
    }
}
