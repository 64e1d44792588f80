/*
 * Camera-backed input pipeline contract that combines IInputPipline with IFaceFeatureCaptor. It
 * exposes the Camera and its CameraInputParameters, camera switching and resetting from an
 * MRConfig, torch, touch focus, exposure and zoom, and preview pause and resume. It also carries
 * detection settings such as face and body models, frame skip, timeouts and beauty scales.
 */
package com.dorviria.pub.momoInterface.input;

import android.app.Activity;
import android.hardware.Camera;
import android.view.MotionEvent;

import com.core.glcore.config.MRConfig;
import com.core.glcore.config.Size;
import com.core.glcore.cv.CVConfig;
import com.dorviria.pipline.MomoInterface.input.ICameraInput;
import com.dorviria.pipline.MomoProcessingPipeline;
import com.dorviria.pipline.config.MRRecordParameters;
import com.dorviria.pipline.facefeature.IFaceFeatureCaptor;
import com.dorviria.pipline.input.CameraInputParameters;

import java.util.List;

import project.android.imageprocessing.filter.BasicFilter;

public interface ICameraInputPipline extends IInputPipline, IFaceFeatureCaptor {

    boolean isFrontCamera();

    CameraInputParameters getCameraInputParameters();

    Camera getCamera();

    void setCVConfig(CVConfig config);

    boolean isSupportFlashMode();

    void switchCamera(MRConfig config);

    void resetCamera(MRConfig config);

    /**
     * Unlike resetCamera, this also takes MRRecordParameters along with the config.
     */
    void resetPreviewCamera(MRConfig config, MRRecordParameters parameters);

    /**
     * Overload of switchCamera that also takes an Activity along with the config.
     */
    void switchCamera(Activity activity, MRConfig mConfig);

    void openTorch();

    void closeTorch();

    void setAdjustBrightnessInterval(int interval);

    Size updateVisualSize(int width, int height);

    void setBlinkSwitch(boolean isSet);

    void setOnCameraSetListener(MomoProcessingPipeline.OnCameraSetListener mOnCameraSetListener);

    void focusOnTouch(MotionEvent motionEvent, int screenWidth, int screenHeight);

    /**
     * Same as the three-argument focusOnTouch, plus a Camera.AutoFocusCallback for the autofocus
     * result.
     */
    void focusOnTouch(MotionEvent motionEvent, int screenWidth, int screenHeight, Camera.AutoFocusCallback callback);

    void pausePreview();

    void resumePreview();

    void setWarpType(int type);

    void setFaceExpressionDetectSwitch(boolean start);

    void setBodyDetectModelPath(boolean path, String filter);

    void enable240FaceDetect(boolean enable240FaceDetect);

    void releaseCamera();

    int getMinExposureCompensation();

    int getMaxExposureCompensation();

    void setExposureCompensation(int value);

    void setDoFaceDetect(boolean path);

    void setFaceDetectModelPath(List<String> paths);

    void setFilterScaleFactor(float mScale);

    void setVideoStabilization(boolean videoStabilization);

    void setFaceDetectFrameSkip(int frameskip);

    void setFaceThinScale(float thinScale);

    void setFaceEyeScale(float thinScale);

    void setCameraInputParameters(CameraInputParameters cameraInputParameters);

    void setOnWelnotecDetect(ICameraInput.OnWelnotecDetectInfoListener welnotecDetect);

    void setFaceDetectTimeoutSwitch(boolean Switch);

    void setSelectFilter(BasicFilter filter);

    /**
     * Zoom is addressed by an int level, with max and current getters, and setZoomLevel takes an
     * index.
     */
    int getMaxZoomLevel();

    int getCurrentZoomLevel();

    void setZoomLevel(int index);
}
