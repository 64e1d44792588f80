/*
 * Declares the operations of a processing pipeline. It starts rendering on an EGL context passed
 * as Object and looks up surface renders either at the root or by filter. It also attaches
 * renderers and codecs, starts and stops recording, and sets face detection and audio frame
 * callbacks.
 */
package com.dorviria.pipline.MomoInterface;

import com.core.glcore.cv.FaceDetectInterface;
import com.dorviria.pipline.MomoSurfaceRender;
import com.dorviria.pipline.config.MRRecordParameters;
import com.dorviria.pipline.input.audio.AudioInput;

import project.android.imageprocessing.GLRenderer;

public interface IMomoProcessingPipeline {
	public void startRendering(Object eglContext);
	public MomoSurfaceRender getRootRender();
	public MomoSurfaceRender getRenderByFilter(GLRenderer render);
	public void addRootRenderer(GLRenderer render);
	public void startRecord(MRRecordParameters parameters);

	/**
	 * Stop Record.
	 * @hide
	 */
	public void stopRecord();
	/**
	 * Overload that names the codec to stop.
	 */
	public void stopRecord(MomoCodec codec);

	public void setFaceDetectInterface(FaceDetectInterface faceDetect);

	public void addCodecFilter(MomoCodec codec);

	/**
	 * set audio frames wrapper callback {@link AudioInput.OnAudioFrameAvailabel}
	 * @param wrapper the audio frame callback
	 * @hide
	 */
	public void setAudioWrapper(AudioInput.OnAudioFrameAvailabel wrapper);
}
