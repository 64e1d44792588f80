/*
 * Adapts a camera preview source to the input-pipeline interface. Each constructor builds the
 * camera input through MomoPipelineFactory, registers it with the MomoPipeline as a source
 * renderer, prepares it and starts the preview, recording a failed start in error. Nearly every
 * other method forwards to that input after a null check, returning a fixed default (0, -1, false
 * or null) when there is none. Methods that reset, switch or release the camera also call the
 * pipeline's releaseCameraFrame for the input. stopRenderer ends the sequence by stopping the
 * preview, finishing the input's render and dropping the input, after which the forwarding methods
 * do nothing.
 */
package com.dorviria.pub.implement.input;

import android.app.Activity;
import android.hardware.Camera;
import android.view.MotionEvent;

import androidx.annotation.NonNull;

import com.core.glcore.config.MRConfig;
import com.core.glcore.config.Size;
import com.core.glcore.cv.CVConfig;
import com.dorviria.pipline.MomoInterface.MomoPipeline;
import com.dorviria.pipline.MomoInterface.input.ICameraInput;
import com.dorviria.pipline.MomoInterface.input.ICameraInputExt;
import com.dorviria.pipline.MomoInterface.input.ISourceInput;
import com.dorviria.pipline.MomoProcessingPipeline;
import com.dorviria.pipline.config.MRRecordParameters;
import com.dorviria.pipline.facefeature.FaceFeatureCallback;
import com.dorviria.pipline.facefeature.FeatureParams;
import com.dorviria.pipline.input.CameraInputFilter;
import com.dorviria.pipline.input.CameraInputParameters;
import com.dorviria.piplinemomoext.MomoPipelineFactory;
import com.dorviria.pub.momoInterface.input.ICameraInputPipline;

import java.util.List;

import project.android.imageprocessing.filter.BasicFilter;

public class CameraInputPipline extends BaseInputPipline implements ICameraInputPipline
{

     /**
      * Camera source owned by this pipeline; the constructors also store it in the base class's
      * mSourceInput. stopRenderer sets it to null, so later calls fall through to their null-check
      * defaults.
      */
     private ICameraInputExt mCameraPreviewInput;
     /**
      * 0, or -1 when the constructor could not start the preview.
      */
     public int error = 0;


    @Override
    public void captureFaceFeature(FeatureParams featureParams, FaceFeatureCallback callback)
    {

        if(mCameraPreviewInput != null)
        {
            mCameraPreviewInput.captureFaceFeature(featureParams,callback);
        }

    }

    /**
     * Reapplies the rate kept in the shared mParameters.mRenderRate to the camera.
     */
    @Override
    public void changeFps()
    {
        if(mCameraPreviewInput != null)
        {
            mCameraPreviewInput.setFps(mParameters.mRenderRate);
        }

    }

    /**
     * Sets the camera rate without writing it to mParameters, so a later changeFps() restores the
     * stored rate; for example with 30 stored, changeFps(15) runs the camera at 15 and changeFps()
     * brings it back to 30.
     */
    @Override
    public void changeFps(int renderRate)
    {
        if(mCameraPreviewInput != null)
        {
            mCameraPreviewInput.setFps(renderRate);
        }
    }

    /**
     * Reports the constructor's outcome: 0, or -1 when startPreview returned false; no method here
     * changes error after construction.
     */
    @Override
    public int checkError(){ return error;}


    @Override
    public void closeTorch() {
        if (mCameraPreviewInput == null) {
            return;
        }
        mCameraPreviewInput.closeTorch();
    }

    @Override
    public void enable240FaceDetect(boolean enable) {
        if (mCameraPreviewInput != null)
            mCameraPreviewInput.enable240FaceDetect(enable);
    }

    @Override
    public void focusOnTouch(MotionEvent event, int width, int height) {
        if (mCameraPreviewInput == null) {
            return;
        }
        // Delegates with a null AutoFocusCallback; use the four-argument overload to receive one.
        mCameraPreviewInput.focusOnTouch(event, width, height, null);
    }

    @Override
    public void focusOnTouch(MotionEvent event, int width, int height, Camera.AutoFocusCallback callback) {
        if (mCameraPreviewInput != null)
            mCameraPreviewInput.focusOnTouch(event, width, height, callback);
    }

    @Override
    public Camera getCamera() {
        if (mCameraPreviewInput == null) {
            return null;
        }
        return mCameraPreviewInput.getCamera();
    }

    @Override
    public CameraInputParameters getCameraInputParameters() {
        if(mCameraPreviewInput != null)
            return mCameraPreviewInput.getCameraInputParameter();
         else
             return null;
    }

    /**
     * Returns 0 with no camera, the same as getMaxZoomLevel, so the range reads as 0 to 0.
     */
    @Override
    public int getCurrentZoomLevel() {
        if (mCameraPreviewInput == null) {
            return 0;
        }
        return mCameraPreviewInput.getCurrentZoomLevel();
    }

    /**
     * Returns -1 with no camera, as does getMinExposureCompensation, so callers see a range of -1
     * to -1 rather than the zoom getters' 0.
     */
    @Override
    public int getMaxExposureCompensation() {
        if (mCameraPreviewInput != null)
            return mCameraPreviewInput.getMaxExposureCompensation();
        else
            return -1;
    }

    @Override
    public int getMaxZoomLevel() {
        if (mCameraPreviewInput == null) {
            return 0;
        }
        return mCameraPreviewInput.getMaxZoomLevel();
    }

    @Override
    public int getMinExposureCompensation() {
        if (mCameraPreviewInput != null)
            return mCameraPreviewInput.getMinExposureCompensation();
        else
            return -1;
    }

    @Override
    public void setOnCameraSetListener(MomoProcessingPipeline.OnCameraSetListener listener) {
    }

    /**
     * Returns the camera input itself, or null after stopRenderer.
     */
    @Override
    public ISourceInput getSourceInput() {
        return mCameraPreviewInput;
    }

    @Override
    public boolean isFrontCamera() {
        if (mCameraPreviewInput == null) {
            return false;
        }
        return mCameraPreviewInput.isFrontCamera();
    }

    @Override
    public boolean isSupportFlashMode() {
        if (mCameraPreviewInput == null) {
            return false;
        }
        return mCameraPreviewInput.isSupportFlashMode();
    }

    @Override
    public void openTorch() {
        if (mCameraPreviewInput == null) {
            return;
        }
        mCameraPreviewInput.openTorch();
    }

    @Override
    public void pausePreview() {
        if (mCameraPreviewInput == null) {
            return;
        }
        mCameraPreviewInput.pausePreview();
    }

    /**
     * Releases the camera device first, then has the pipeline release the camera frame held for
     * this input; the second step runs even when the input is null, and any Exception from it is
     * discarded.
     */
    @Override
    public void releaseCamera() {
        if(mCameraPreviewInput!= null)
        {
            mCameraPreviewInput.releaseCamera();
        }
        try {
            mPipeline.releaseCameraFrame(mCameraPreviewInput);
        } catch (Exception e)
        {
        }


    }

    /**
     * Applies a new MRConfig in place: the visual size is copied into mParameters first so
     * resetMergeFilter receives the new size, then the camera is reset and the frame held for it
     * is released. Any Exception or Error stops the remaining steps and is dropped without
     * reaching the caller.
     */
    @Override
    public void resetCamera(@NonNull MRConfig parameters) {
        if (mCameraPreviewInput == null || mPipeline == null)
        {
            return;
        }
        try {
            if(mParameters != null)
            {
                mParameters.visualWidth = parameters.getVisualSize().getWidth();
                mParameters.visualHeight = parameters.getVisualSize().getHeight();
            }
            mPipeline.resetMergeFilter(mParameters);
            mCameraPreviewInput.resetCamera(parameters);
            mPipeline.releaseCameraFrame(mCameraPreviewInput);
        } catch (Exception | Error e) {
        }
    }


    /**
     * Unlike resetCamera, the input's resetCamera is not used: the camera is released, the
     * pipeline releases its held frame, and the preview is resumed, in that order. The merge
     * filter still gets the new visual size from parameters.
     */
    @Override
    public void resetPreviewCamera(@NonNull MRConfig parameters, @NonNull MRRecordParameters mrRecordParameters)
    {
        if (mCameraPreviewInput == null || mPipeline == null)
        {
            return;
        }
        try {
            if(mParameters != null)
            {
                mParameters.visualWidth = parameters.getVisualSize().getWidth();
                mParameters.visualHeight = parameters.getVisualSize().getHeight();
            }
            mPipeline.resetMergeFilter(mParameters);
            mCameraPreviewInput.releaseCamera();
            mPipeline.releaseCameraFrame(mCameraPreviewInput);
            mCameraPreviewInput.resumePreview();
        } catch (Exception | Error e) {
        }
    }


    @Override
    public void resumePreview() {
        if (mCameraPreviewInput == null) {
            return;
        }
        mCameraPreviewInput.resumePreview();
    }


    @Override
    public void setAdjustBrightnessInterval(int interval) {
        if (mCameraPreviewInput == null) {
            return;
        }
        mCameraPreviewInput.setAdjustBrightnessInterval(interval);
    }

    @Override
    public void setBlinkSwitch(boolean sw) {
        if(mCameraPreviewInput != null)
            mCameraPreviewInput.setBlinkSwitch(sw);
    }

    @Override
    public void setBodyDetectModelPath(boolean isCloseDetect, String path) {
        if(mCameraPreviewInput != null)
            mCameraPreviewInput.setBodyDetectModelPath(isCloseDetect,path);
    }

    @Override
    public void setCVConfig(CVConfig config) {
        if (mCameraPreviewInput != null)
            mCameraPreviewInput.setCVConfig(config);
    }

    @Override
    public void setCameraInputParameters(CameraInputParameters cameraInputParameters) {
        if(mCameraPreviewInput != null)
        {
            mCameraPreviewInput.setCameraInputParameter(cameraInputParameters);
        }

    }

    /**
     * Any Exception or Error from the input while toggling face detection is swallowed.
     */
    @Override
    public void setDoFaceDetect(boolean doFaceDetect) {

        if (mCameraPreviewInput == null) {
            return;
        }
        try {
            mCameraPreviewInput.setDoFaceDetect(doFaceDetect);
        } catch (Exception | Error e) {
        }

    }

    @Override
    public void setExposureCompensation(int value) {
        if(mCameraPreviewInput != null)
        {
            mCameraPreviewInput.setExposureCompensation(value);
        }
    }

    @Override
    public void setFaceDetectFrameSkip(int i) {

        if(mCameraPreviewInput != null)
            mCameraPreviewInput.setFaceDetectFrameSkip(i);
    }

    @Override
    public void setFaceDetectModelPath(List<String> paths) {
        if(mCameraPreviewInput != null)
            mCameraPreviewInput.setFaceDetectModelPath(paths);
    }

    @Override
    public void setFaceDetectTimeoutSwitch(boolean sw) {
        if(mCameraPreviewInput != null)
            mCameraPreviewInput.setFaceDetectTimeoutSwitch(sw);
    }

    @Override
    public void setFaceExpressionDetectSwitch(boolean sw) {
        if (mCameraPreviewInput == null) {
            return;
        }
        mCameraPreviewInput.setFaceExpressionDetectSwitch(sw);
    }

    @Override
    public void setFaceEyeScale(float a) {
        if (mCameraPreviewInput == null) {
            return;
        }
        mCameraPreviewInput.setFaceEyeScale(a);
    }

    @Override
    public void setFaceThinScale(float a) {
        if (mCameraPreviewInput == null) {
            return;
        }
        mCameraPreviewInput.setFaceThinScale(a);
    }

    @Override
    public void setFilterScaleFactor(float factor) {
        if(mCameraPreviewInput != null)
        {
            mCameraPreviewInput.setFilterScaleFactor(factor);
        }

    }

    @Override
    public void setOnWelnotecDetect(ICameraInput.OnWelnotecDetectInfoListener listener) {
        if (mCameraPreviewInput == null) {
            return;
        }
        mCameraPreviewInput.setOnWelnotecDetect(listener);
    }

    /**
     * The filter is set on the pipeline, not on the camera input, but only while a camera input
     * exists; failures are swallowed.
     */
    @Override
    public void setSelectFilter(BasicFilter filter) {
        if (mCameraPreviewInput == null)
        {
            return;
        }
        try
        {
            mPipeline.setSelectFilter(filter);
        } catch (Exception | Error e) {
        }
    }

    @Override
    public void setVideoStabilization(boolean short_video_sync_focus)
    {
        if(mCameraPreviewInput != null)
            mCameraPreviewInput.setVideoStabilization(short_video_sync_focus);
    }

    @Override
    public void setWarpType(int mWarpType) {
        if (mCameraPreviewInput == null)
        {
            return;
        }
        mCameraPreviewInput.setWarpType(mWarpType);
    }

    @Override
    public void setZoomLevel(int zoom) {
        if (mCameraPreviewInput == null)
        {
            return;
        }
        mCameraPreviewInput.setZoomLevel(zoom);
    }

    /**
     * Synchronized, so a second concurrent stop waits and then finds the input already null.
     */
    @Override
    public synchronized void stopRenderer() {
        if (mCameraPreviewInput == null)
        {
            return;
        }
        try
        {
            // The preview is stopped before the pipeline finishes the render bound to this input,
            // and the field is cleared before the base class stops, so every forwarding method
            // becomes a no-op. If any step throws, the rest are skipped and the field may stay
            // set.
            mCameraPreviewInput.stopPreview();
            mPipeline.getRenderByInput(mCameraPreviewInput).finishRender();
            mCameraPreviewInput = null;
            super.stopRenderer();
        } catch (Exception | Error e) {
        }
    }

    @Override
    public void switchCamera(Activity activity, MRConfig mRConfig) {
        if(mCameraPreviewInput == null)return;
        // Calls the input's switchCamera with 0 and the given config, then has the pipeline
        // release the camera frame held for this input, as resetCamera does.
        mCameraPreviewInput.switchCamera(0, mRConfig);
        mPipeline.releaseCameraFrame(mCameraPreviewInput);
    }

    @Override
    public void switchCamera(MRConfig mRConfig) {
        // Same as the Activity overload with a null activity.
        switchCamera(null, mRConfig);
    }

    @Override
    public Size updateVisualSize(int width, int height) {
        if(mCameraPreviewInput != null)
        {
            // Casts the input to CameraInputFilter, so the factory-created input must be that
            // class or this throws ClassCastException; returns null after stopRenderer.
            return ((CameraInputFilter)mCameraPreviewInput).updateVisualSize(width, height);
        }
        return null;
    }

    /**
     * Builds and starts the camera input by numeric type; call checkError afterwards, since a
     * failed start does not throw.
     */
    public CameraInputPipline(@NonNull MRRecordParameters parameters, MomoPipeline momoPipeline, @NonNull MRConfig config,
                              int type, BasicFilter pre) {
        mParameters = parameters;
        mPipeline = momoPipeline;
        // The input is created with the pipeline's post event and the pre filter.
        ICameraInputExt inputFilter  = MomoPipelineFactory.createCameraInput(parameters, mPipeline.getPostEvent(),pre);
        mCameraPreviewInput = inputFilter;
        mSourceInput = mCameraPreviewInput;
        // Registration and prepare come before startPreview; every input pipeline here registers
        // and prepares in this order.
        mPipeline.addSourceRenderer(mCameraPreviewInput);
        mPipeline.prepare(mCameraPreviewInput);
        // A failed start is kept as error -1 rather than thrown, and the input stays registered.
        if(! mCameraPreviewInput.startPreview(type, config)){
            error = -1;
        }
    }

    /**
     * Same sequence as the type-based constructor, but startPreview receives the Activity.
     */
    public CameraInputPipline(@NonNull MRRecordParameters parameters, MomoPipeline momoPipeline, @NonNull MRConfig config
            , Activity activity, BasicFilter pre) {
        mParameters = parameters;
        mPipeline = momoPipeline;
        ICameraInputExt inputFilter  = MomoPipelineFactory.createCameraInput(parameters,mPipeline.getPostEvent() , pre);
        mCameraPreviewInput = inputFilter;
        mSourceInput = mCameraPreviewInput;
        mPipeline.addSourceRenderer(mCameraPreviewInput);
        mPipeline.prepare(mCameraPreviewInput);
        if(! mCameraPreviewInput.startPreview(activity, config)){
            error = -1;
        }
    }
}
