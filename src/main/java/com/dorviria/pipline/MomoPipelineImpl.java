/*
 * Puts sources, codecs, the merge canvas and watchers on top of one MomoProcessingPipeline. Each
 * source gets a render found by its input filter. A codec is attached to a source's render, or to
 * the root source's render when none is given. Codecs are also hooked as targets of the merge
 * filter and get a watcher that listens to the pipeline's event handler. Watcher settings are
 * stored here, pushed to existing watchers and copied into new ones, so setters and add calls may
 * come in either order. release stops recording, detaches every codec, stops the microphone and
 * destroys the processing pipeline, in that order.
 */
package com.dorviria.pipline;

import com.core.glcore.cv.FaceDetectInterface;
import com.talvetra.medialog.SimpleMediaLogsUpload;
import com.dorviria.pipline.MomoInterface.MomoCodec;
import com.dorviria.pipline.MomoInterface.MomoPipeline;
import com.dorviria.pipline.MomoInterface.audio.IAudioCodecInput;
import com.dorviria.pipline.MomoInterface.input.ICameraInputExt;
import com.dorviria.pipline.MomoInterface.input.ISourceInput;
import com.dorviria.pipline.MomoInterface.logger.IClientLogger;
import com.dorviria.pipline.MomoInterface.logger.IMediaLogger;
import com.dorviria.pipline.MomoInterface.logger.IMomoPipelineWatcher;
import com.dorviria.pipline.config.MRRecordParameters;
import com.dorviria.pipline.input.audio.AudioInput;
import com.dorviria.pipline.logger.MomoPipelineWatcherAid;
import com.dorviria.pipline.logger.MomoPipelineWatcherBase;
import com.dorviria.pipline.manager.MergeManagerFilter;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import project.android.imageprocessing.GLRenderer;
import project.android.imageprocessing.filter.BasicFilter;
import project.android.imageprocessing.output.GLTextureInputRenderer;

/**
 * The media pipeline: the sources, each drawn by its own render of the processing pipeline (the
 * first source added is the root), the codecs the renders feed, the merge canvas, the microphone
 * and the watchers that log each codec. Events come back through the processing pipeline's
 * event handler.
 */
public class MomoPipelineImpl implements MomoPipeline {

    /**
     * Built in the constructor and owns the renders and the event handler; every listener method
     * here goes through that handler.
     */
    protected final MomoProcessingPipeline mProcessingPipeline;
    protected final MRRecordParameters mRecordParameters;
    /**
     * A copy-on-write list lets release and the broadcast loops iterate a snapshot while
     * removeCodecFilter removes from the same list.
     */
    protected final List<MomoCodec> mCodecFilterList = new CopyOnWriteArrayList<>();
    /**
     * One watcher per codec; watch and unwatch keep this map and the event handler's listener sets
     * in step.
     */
    protected final Map<MomoCodec, IMomoPipelineWatcher> mWatcherMap = new ConcurrentHashMap<>();
    protected MergeManagerFilter mergeManagerFilter;
    protected IAudioCodecInput mAudioInput;
    /**
     * The source that codec calls without a source fall back to; it stays null until a source is
     * added.
     */
    protected ISourceInput mRootSource;
    protected IClientLogger mClientLogger;
    protected MomoPipelineWatcherBase.LogStringCallback mLogStringCallback;
    /**
     * Defaults copied into each new watcher; mWatchCount starts at 0.
     */
    private int mWatchTime = 3000;
    private int mWatchCount;

    public MomoPipelineImpl(MRRecordParameters parameters) {
        mRecordParameters = parameters;
        mProcessingPipeline = new MomoProcessingPipeline();
    }

    /** A watcher for one codec, hearing the pipeline's events. */
    public IMomoPipelineWatcher createWatcher(String name) {
        MomoPipelineWatcherAid watcher = new MomoPipelineWatcherAid(name);
        // The watcher is registered for error, record-state and info events here, and unwatch
        // removes it from all three.
        addOnErrorListener(watcher);
        addRecordStateListener(watcher);
        addOnInfoListener(watcher);
        return watcher;
    }

    private void watch(MomoCodec codec) {
        // Adding the same codec twice keeps its first watcher.
        if (mWatcherMap.containsKey(codec)) {
            return;
        }
        IMomoPipelineWatcher watcher = createWatcher(String.valueOf(codec));
        watcher.setWatchTime(mWatchTime);
        watcher.setWatchCount(mWatchCount);
        watcher.setClientLogger(mClientLogger);
        watcher.setLogStringCallback(mLogStringCallback);
        // Only codecs that are also IMediaLogger feed their logs to the watcher.
        if (codec instanceof IMediaLogger) {
            watcher.addMediaLogger((IMediaLogger) codec);
        }
        mWatcherMap.put(codec, watcher);
    }

    private void unwatch(MomoCodec codec) {
        IMomoPipelineWatcher watcher = mWatcherMap.remove(codec);
        if (watcher != null) {
            // Stopped before its listeners are detached.
            watcher.stop();
            removeOnErrorListener(watcher);
            removeOnInfoListener(watcher);
            removeOnRecordStateListener(watcher);
        }
    }

    @Override
    public void startRender(Object eglContext) {
        mProcessingPipeline.startRendering(eglContext);
    }

    @Override
    public void addSourceRenderer(ISourceInput source) {
        if (source == null) {
            return;
        }
        // Only the first source becomes the root; later ones do not replace it until the root is
        // removed, and then the next source added becomes the root.
        if (mRootSource == null) {
            mRootSource = source;
        }
        mProcessingPipeline.addRootRenderer(source.getInput());
        // The render is found by the source's input filter, so two sources with the same input
        // filter would share one render.
        MomoSurfaceRender render = mProcessingPipeline.getRenderByFilter(source.getInput());
        source.setMomoSurfaceRender(render);
    }

    @Override
    public void resumeRendering(Object eglContext) {
        mProcessingPipeline.resumeRendering(eglContext);
    }

    @Override
    public void resumeRenderingEx(Object eglContext) {
        mProcessingPipeline.resumeRenderingEx(eglContext);
    }

    @Override
    public void pauseRendering() {
        mProcessingPipeline.pauseRendering();
    }

    @Override
    public void stopRenderer() {
        mProcessingPipeline.finishRender();
    }

    @Override
    public void removeSourceRenderer(ISourceInput source) {
        if (source == null) {
            return;
        }
        mProcessingPipeline.removeRenderByFilter(source.getInput());
        if (mergeManagerFilter != null) {
            mergeManagerFilter.removeInput(source.getInput());
        }
        if (source == mRootSource) {
            // With no root left, codec calls without a source go to the pipeline-level add instead
            // of a render.
            mRootSource = null;
        }
    }

    @Override
    public boolean isRendering() {
        return mProcessingPipeline.isRendering();
    }

    @Override
    public MomoSurfaceRender getRenderByInput(ISourceInput source) {
        return source == null ? null : mProcessingPipeline.getRenderByFilter(source.getInput());
    }

    @Override
    public MomoSurfaceRender getRootRender() {
        return getRenderByInput(mRootSource);
    }

    @Override
    public void setEglCreateListener(MomoProcessingPipeline.EglCreateListener eglCreateListener) {
        mProcessingPipeline.setEglCreateListener(eglCreateListener);
    }

    @Override
    public void setLandScape(boolean isLandScape) {
        // Swaps the visual size only when its orientation differs from the request: 640x480 with
        // false becomes 480x640, and a second call with false leaves it as is; a square size
        // counts as portrait.
        if (isLandScape != (mRecordParameters.visualWidth > mRecordParameters.visualHeight)) {
            int w = mRecordParameters.visualWidth;
            mRecordParameters.visualWidth = mRecordParameters.visualHeight;
            mRecordParameters.visualHeight = w;
        }
    }

    @Override
    public void addCaptureFilter(ISourceInput source, GLTextureInputRenderer filter) {
        if (source != null && filter != null) {
            source.getInput().addTarget(filter);
        }
    }

    @Override
    public void removeCaptureFilter(ISourceInput source, GLTextureInputRenderer filter) {
        if (source != null && filter != null) {
            source.getInput().removeTarget(filter);
        }
    }

    @Override
    public void setClientLogger(IClientLogger clientLogger) {
        mClientLogger = clientLogger;
        for (IMomoPipelineWatcher watcher : mWatcherMap.values()) {
            watcher.setClientLogger(clientLogger);
        }
    }

    @Override
    public void addMediaCodecFilter(MomoCodec codecFilter, MRRecordParameters recordParams) {
        addMediaCodecFilter(mRootSource, codecFilter, recordParams);
    }

    @Override
    public void addMediaCodecFilter(ISourceInput source, MomoCodec codecFilter, MRRecordParameters recordParams) {
        // A codec already in the list, by equals, is ignored, so it is never prepared or watched
        // twice.
        if (codecFilter == null || mCodecFilterList.contains(codecFilter)) {
            return;
        }
        mCodecFilterList.add(codecFilter);
        MomoSurfaceRender render = getRenderByInput(source);
        // With no render for the source, as when no root has been added yet, the codec goes to the
        // pipeline without a render.
        if (render != null) {
            mProcessingPipeline.addCodecFilter(render, codecFilter);
        } else {
            mProcessingPipeline.addCodecFilter(codecFilter);
        }
        // Prepared only after it is attached; appendCodecFilter instead hands the parameters to
        // the pipeline and does not call prepareRecord here.
        codecFilter.prepareRecord(recordParams);
        mergeToCodec(codecFilter);
        watch(codecFilter);
    }

    @Override
    public void appendCodecFilter(MomoCodec codecFilter, MRRecordParameters params) {
        appendCodecFilter(mRootSource, codecFilter, params);
    }

    @Override
    public void appendCodecFilter(ISourceInput source, MomoCodec codecFilter, MRRecordParameters params) {
        if (codecFilter == null || mCodecFilterList.contains(codecFilter)) {
            return;
        }
        mCodecFilterList.add(codecFilter);
        MomoSurfaceRender render = getRenderByInput(source);
        if (render != null) {
            mProcessingPipeline.appendCodecFilter(render, codecFilter, params);
        } else {
            mProcessingPipeline.appendCodecFilter(codecFilter, params);
        }
        mergeToCodec(codecFilter);
        watch(codecFilter);
    }

    @Override
    public void removeCodecFilter(MomoCodec codecFilter) {
        if (codecFilter == null) {
            return;
        }
        mCodecFilterList.remove(codecFilter);
        // Detached from the merge canvas first so it gets no merged frames while being removed
        // from the pipeline.
        if (mergeManagerFilter != null && codecFilter instanceof GLTextureInputRenderer) {
            mergeManagerFilter.removeTarget((GLTextureInputRenderer) codecFilter);
        }
        mProcessingPipeline.removeCodecFilter(codecFilter);
        unwatch(codecFilter);
    }

    @Override
    public void removeCodecFilter(ISourceInput source, MomoCodec codecFilter) {
        // The source is ignored; the codec is removed from wherever it was added.
        removeCodecFilter(codecFilter);
    }

    /** The merge canvas sits between the sources and the pushers: every codec takes its frames. */
    @Override
    public void addMergeFilter(MergeManagerFilter mergeFilter) {
        mergeManagerFilter = mergeFilter;
        // Attaches codecs added before the canvas; codecs added later are attached by mergeToCodec
        // in the add methods.
        for (MomoCodec codec : mCodecFilterList) {
            mergeToCodec(codec);
        }
    }

    private void mergeToCodec(MomoCodec codec) {
        // A codec that is not a GLTextureInputRenderer never receives merged frames.
        if (mergeManagerFilter != null && codec instanceof GLTextureInputRenderer) {
            mergeManagerFilter.addTarget((GLTextureInputRenderer) codec);
        }
    }

    @Override
    public void startRecord() {
        // Starts with the parameters given at construction, not the per-codec ones passed to the
        // add methods.
        mProcessingPipeline.startRecord(mRecordParameters);
        for (IMomoPipelineWatcher watcher : mWatcherMap.values()) {
            watcher.start();
        }
    }

    @Override
    public void startRecordWithNotJoinRoom(ISourceInput source) {
        // The source argument is not used; all watchers are started as in startRecord.
        mProcessingPipeline.startRecordWithNotJoinRoom(mRecordParameters);
        for (IMomoPipelineWatcher watcher : mWatcherMap.values()) {
            watcher.start();
        }
    }

    @Override
    public void startRecord(ISourceInput source) {
        startRecord();
    }

    @Override
    public void stopRecord() {
        mProcessingPipeline.stopRecord();
        for (IMomoPipelineWatcher watcher : mWatcherMap.values()) {
            watcher.stop();
        }
    }

    @Override
    public void stopRecordWithNotLeaveRoom(MomoCodec codecFilter) {
        // Unlike stopRecord(codec), the codec's watcher keeps running.
        mProcessingPipeline.stopRecordWithNotLeaveRoom(codecFilter);
    }

    @Override
    public void stopRecord(MomoCodec codecFilter) {
        mProcessingPipeline.stopRecord(codecFilter);
        IMomoPipelineWatcher watcher = mWatcherMap.get(codecFilter);
        if (watcher != null) {
            watcher.stop();
        }
    }

    @Override
    public void setAudioWrapper(AudioInput.OnAudioFrameAvailabel wrapper) {
        mProcessingPipeline.setAudioWrapper(wrapper);
    }

    @Override
    public void addOnInfoListener(MomoEventHandler.OnInfoListener listener) {
        mProcessingPipeline.getEventHandler().addOnInfoListener(listener);
    }

    @Override
    public void addOnErrorListener(MomoEventHandler.OnErrorListener listener) {
        mProcessingPipeline.getEventHandler().addOnErrorListener(listener);
    }

    @Override
    public void removeOnInfoListener(MomoEventHandler.OnInfoListener listener) {
        mProcessingPipeline.getEventHandler().removeOnInfoListener(listener);
    }

    @Override
    public void removeOnErrorListener(MomoEventHandler.OnErrorListener listener) {
        mProcessingPipeline.getEventHandler().removeOnErrorListener(listener);
    }

    @Override
    public void removeAllOnInfoListener() {
        mProcessingPipeline.getEventHandler().removeAllOnInfoListener();
    }

    @Override
    public void removeAllOnErrorListener() {
        mProcessingPipeline.getEventHandler().removeAllOnErrorListener();
    }

    @Override
    public synchronized void setSourceSound(IAudioCodecInput sound) {
        mAudioInput = sound;
        if (sound != null) {
            // The processing pipeline itself takes the microphone frames.
            sound.setOnFrameAvailabelCallback(mProcessingPipeline);
        }
    }

    @Override
    public void addRecordStateListener(MomoEventHandler.OnRecordStateListener state) {
        mProcessingPipeline.getEventHandler().addOnRecordStateListener(state);
    }

    @Override
    public void removeOnRecordStateListener(MomoEventHandler.OnRecordStateListener state) {
        mProcessingPipeline.getEventHandler().removeOnRecordStateListener(state);
    }

    @Override
    public void removeAllOnRecordStateListener() {
        mProcessingPipeline.getEventHandler().removeAllOnRecordStateListener();
    }

    @Override
    public void setLogStringInterface(MomoPipelineWatcherBase.LogStringCallback callback) {
        mLogStringCallback = callback;
        for (IMomoPipelineWatcher watcher : mWatcherMap.values()) {
            watcher.setLogStringCallback(callback);
        }
    }

    @Override
    public void setLogStringInterface(MomoPipelineWatcherBase.LogStringCallback callback, MomoCodec codec) {
        // A null or unwatched codec sets the callback on every watcher and also becomes the
        // default for watchers made later.
        IMomoPipelineWatcher watcher = codec == null ? null : mWatcherMap.get(codec);
        if (watcher != null) {
            watcher.setLogStringCallback(callback);
        } else {
            setLogStringInterface(callback);
        }
    }

    @Override
    public long getWatchTime() {
        // The stored int is widened to long.
        return mWatchTime;
    }

    @Override
    public void setWatchTime(int time) {
        mWatchTime = time;
        for (IMomoPipelineWatcher watcher : mWatcherMap.values()) {
            watcher.setWatchTime(time);
        }
    }

    @Override
    public void setWatchCount(int count) {
        mWatchCount = count;
        for (IMomoPipelineWatcher watcher : mWatcherMap.values()) {
            watcher.setWatchCount(count);
        }
    }

    @Override
    public void addFilterToDestroy(GLRenderer renderer, String threadName) {
        mProcessingPipeline.addFilterToDestroy(renderer, threadName);
    }

    @Override
    public MomoEventHandler.IMomoPostEvent getPostEvent() {
        return mProcessingPipeline;
    }

    @Override
    public void setOnFPSRateListener(MomoProcessingPipeline.OnFPSRateListener listener) {
        mProcessingPipeline.setOnFPSRateListener(listener);
    }

    @Override
    public void JoinRoom(String mRoomid, int from) {
        mProcessingPipeline.JoinRoom(mRoomid, from);
    }

    @Override
    public void LeaveRoom() {
        mProcessingPipeline.LeaveRoom();
    }

    @Override
    public void release() {
        // Stopping first means the watchers are stopped before removeCodecFilter detaches them.
        stopRecord();
        // Iterates the copy-on-write snapshot, so removing codecs inside the loop does not skip
        // any.
        for (MomoCodec codec : mCodecFilterList) {
            removeCodecFilter(codec);
        }
        if (mAudioInput != null) {
            mAudioInput.stopAudioRecord();
            mAudioInput = null;
        }
        // Destroyed last, after the codecs and microphone no longer use it.
        mProcessingPipeline.onDestory();
    }

    @Override
    public void prepare(ISourceInput source) {
        MomoSurfaceRender render = getRenderByInput(source);
        if (render != null) {
            render.prepare();
        }
    }

    @Override
    public void releaseCameraFrame(ICameraInputExt inputExt) {
        if (inputExt != null) {
            removeSourceRenderer(inputExt);
        }
    }

    @Override
    public void setSimpleMediaLogsUpload(int from, int mark, SimpleMediaLogsUpload uploads) {
        // Only codecs added so far get the uploader; a codec added later keeps whatever it had.
        for (MomoCodec codec : mCodecFilterList) {
            codec.setSimpleMediaLogsUpload(from, mark, uploads);
        }
    }

    @Override
    public void setFaceDetectInterFace(FaceDetectInterface faceDetect) {
        mProcessingPipeline.setFaceDetectInterface(faceDetect);
    }

    @Override
    public void resetMergeFilter(MRRecordParameters parameters) {
        if (mergeManagerFilter != null) {
            // Only the visual size reaches the canvas; other sizes in the parameters are not
            // applied.
            mergeManagerFilter.setRenderSize(parameters.visualWidth, parameters.visualHeight);
        }
    }

    @Override
    public void resetCodec(MomoCodec codec, MRRecordParameters params) {
        // Always the root render, whichever source the codec was added to.
        MomoSurfaceRender render = getRootRender();
        if (codec != null && render != null) {
            // The codec is reset before the render is pointed at it again.
            codec.resetCodec(render, params);
            render.resetCodec(codec);
        }
    }

    @Override
    public void changeRenderer(ISourceInput source, Object surfaceHolder, boolean landscape) {
        // The visual size is swapped before the render resumes on the new holder, so it picks up
        // the new orientation.
        setLandScape(landscape);
        MomoSurfaceRender render = getRenderByInput(source);
        if (render != null) {
            render.resumeRender(surfaceHolder);
        }
    }

    @Override
    public void setIsChangeFixSize(boolean change) {
        mProcessingPipeline.setIsChangeFixSize(change);
    }

    @Override
    public boolean getIsStart() {
        MomoSurfaceRender render = getRootRender();
        // Reports the root render's recording state only; false when there is no root.
        return render != null && render.getIsRecording();
    }

    @Override
    public void setSelectFilter(BasicFilter filter) {
        if (mRootSource != null && filter != null) {
            mRootSource.getInput().addTarget(filter);
        }
    }

    @Override
    public int getCodecFilterListSize() {
        return mCodecFilterList.size();
    }
}
