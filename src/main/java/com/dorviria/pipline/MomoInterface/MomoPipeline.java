/*
 * Declares the contract for a multi-source render and record pipeline. Sources are attached as
 * ISourceInput objects, each of which can be looked up as a MomoSurfaceRender. Capture filters,
 * codecs and a merge filter are attached either for a named source or without one. Rendering is
 * started, paused, resumed and stopped with an EGL context passed as Object. Recording, room
 * membership, listeners, logging and watch settings all go through the same object, and release
 * ends its use.
 */
package com.dorviria.pipline.MomoInterface;

import com.core.glcore.cv.FaceDetectInterface;
import com.talvetra.medialog.SimpleMediaLogsUpload;
import com.dorviria.pipline.MomoEventHandler;
import com.dorviria.pipline.MomoInterface.audio.IAudioCodecInput;
import com.dorviria.pipline.MomoInterface.input.ICameraInputExt;
import com.dorviria.pipline.MomoInterface.input.ISourceInput;
import com.dorviria.pipline.MomoInterface.logger.IClientLogger;
import com.dorviria.pipline.MomoProcessingPipeline;
import com.dorviria.pipline.MomoSurfaceRender;
import com.dorviria.pipline.config.MRRecordParameters;
import com.dorviria.pipline.input.audio.AudioInput;
import com.dorviria.pipline.logger.MomoPipelineWatcherBase;
import com.dorviria.pipline.manager.MergeManagerFilter;

import project.android.imageprocessing.GLRenderer;
import project.android.imageprocessing.filter.BasicFilter;
import project.android.imageprocessing.output.GLTextureInputRenderer;

public interface MomoPipeline {
	public enum DecodeType {
		HARD_DECODE, SOFT_DECODE
	}
	/**
	 * The context is typed Object, so the interface does not fix which EGL API the caller's
	 * context comes from.
	 */
	@SuppressWarnings("deprecation")
	public void startRender(Object eglContext);
	/**
	 * Sources added here are the objects later passed to getRenderByInput, the capture and codec
	 * filter methods, prepare, startRecord and changeRenderer.
	 */
	public void addSourceRenderer(ISourceInput source);
	@SuppressWarnings("deprecation")
	public void resumeRendering(Object eglContext);
	@SuppressWarnings("deprecation")
	public void resumeRenderingEx(Object eglContext);
	public void pauseRendering();
	public void stopRenderer();
	public void removeSourceRenderer(ISourceInput source);
	public boolean isRendering();
	public MomoSurfaceRender getRenderByInput(ISourceInput source);
	public MomoSurfaceRender getRootRender();
	public void setEglCreateListener(MomoProcessingPipeline.EglCreateListener eglCreateListener);
	public void setLandScape(boolean isLandScape);
	/**
	 * Capture filters are attached and detached per source, and this method pairs with
	 * removeCaptureFilter.
	 */
	public void addCaptureFilter(ISourceInput source, GLTextureInputRenderer filter);
	public void removeCaptureFilter(ISourceInput source, GLTextureInputRenderer filter);
	public void setClientLogger(IClientLogger clientLogger);
	/**
	 * Each codec is supplied together with its record parameters. The second overload also names
	 * the ISourceInput whose chain receives the codec.
	 */
	public void addMediaCodecFilter(MomoCodec codecFilter, MRRecordParameters recordParams);
	public void addMediaCodecFilter(ISourceInput source, MomoCodec codecFilter, MRRecordParameters recordParams);
	/**
	 * appendCodecFilter mirrors both addMediaCodecFilter overloads, with and without a source.
	 */
	public void appendCodecFilter(MomoCodec codecFilter, MRRecordParameters params);
	public void appendCodecFilter(ISourceInput source, MomoCodec codecFilter, MRRecordParameters params);
	/**
	 * Removal overloads match the add and append pairs, with or without a source.
	 */
	public void removeCodecFilter(MomoCodec codecFilter);
	public void removeCodecFilter(ISourceInput source, MomoCodec codecFilter);
	public void addMergeFilter(MergeManagerFilter mergeFilter);
	/**
	 * Recording can be started for the whole pipeline or for one source. The NotJoinRoom variant
	 * pairs with stopRecordWithNotLeaveRoom, which is keyed by codec rather than by source.
	 */
	public void startRecord();
	public void startRecordWithNotJoinRoom(ISourceInput source);
	public void startRecord(ISourceInput source);
	public void stopRecord();
	public void stopRecordWithNotLeaveRoom(MomoCodec codecFilter);
	public void stopRecord(MomoCodec codecFilter);
	public void setAudioWrapper(AudioInput.OnAudioFrameAvailabel wrapper);
	/**
	 * Listeners come in three kinds (info, error and record state), and each kind has an add, a
	 * single remove and a remove-all method.
	 */
	public void addOnInfoListener(MomoEventHandler.OnInfoListener listener);
	public void addOnErrorListener(MomoEventHandler.OnErrorListener listener);
	public void removeOnInfoListener(MomoEventHandler.OnInfoListener listener);
	public void removeOnErrorListener(MomoEventHandler.OnErrorListener listener);
	public void removeAllOnInfoListener();
	public void removeAllOnErrorListener();
	public void setSourceSound(IAudioCodecInput sound);
	public void addRecordStateListener(MomoEventHandler.OnRecordStateListener state);
	public void removeOnRecordStateListener(MomoEventHandler.OnRecordStateListener state);
	public void removeAllOnRecordStateListener();
	public void setLogStringInterface(MomoPipelineWatcherBase.LogStringCallback callback);
	/**
	 * This overload also takes a codec.
	 */
	public void setLogStringInterface(MomoPipelineWatcherBase.LogStringCallback callback, MomoCodec codec);
	/**
	 * The getter returns long, while setWatchTime accepts only an int.
	 */
	public long getWatchTime();
	public void setWatchTime(int time);
	public void setWatchCount(int count);
	public void addFilterToDestroy(GLRenderer renderer, String threadName);
	public MomoEventHandler.IMomoPostEvent getPostEvent();
	public void setOnFPSRateListener(MomoProcessingPipeline.OnFPSRateListener listener);
	/**
	 * join the anchor's room
	 * @param mRoomid
	 * @param from
     */
	public void JoinRoom(String mRoomid, int from);
	/**
	 * leave the anchor's room
     */
	public void LeaveRoom();
	/**
	 * release the pipeline
	 */
	public void release();
	public void prepare(ISourceInput source);
	public void releaseCameraFrame(ICameraInputExt inputExt);
	public void setSimpleMediaLogsUpload(int from, int mark, SimpleMediaLogsUpload uploads);
	public void setFaceDetectInterFace(FaceDetectInterface faceDetect);
	public void resetMergeFilter(MRRecordParameters parameters);
	public void resetCodec(MomoCodec codec, MRRecordParameters params);
	/**
	 * Rebinds the given source to a surface holder typed Object, along with its orientation flag.
	 */
	public void changeRenderer(ISourceInput source, Object surfaceHolder, boolean landscape);
	public void setIsChangeFixSize(boolean change);
	public boolean getIsStart();
	public void setSelectFilter(BasicFilter filter);
	/**
	 * Reports the number of codec filters held by the pipeline.
	 */
	public int getCodecFilterListSize();
}
