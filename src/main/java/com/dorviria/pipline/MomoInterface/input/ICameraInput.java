/*
 * Defines a camera source for the render pipeline. It covers starting, stopping, pausing and
 * switching the preview; zoom, exposure, focus and torch; and settings for face, body and
 * expression detection and face reshaping. It extends ISourceInput, so it also supplies a GL
 * texture renderer and takes a frame rate. It extends ICameraLogger as well, so it reports
 * processing counts and durations.
 */
package com.dorviria.pipline.MomoInterface.input;

import android.app.Activity;
import android.hardware.Camera;
import android.view.MotionEvent;

import com.core.glcore.camera.ICamera;
import com.core.glcore.config.MRConfig;
import com.core.glcore.cv.CVConfig;
import com.dorviria.pipline.MomoInterface.logger.ICameraLogger;
import com.dorviria.pipline.MomoSurfaceRender;
import com.dorviria.pipline.input.CameraInputParameters;

import java.util.List;

public interface ICameraInput extends ISourceInput, ICameraLogger {
    /**
     * A preview can start from an Activity or from a camera id. Both forms take an MRConfig and
     * return a boolean.
     */
    boolean startPreview(Activity activity, MRConfig config);

    boolean startPreview(int cameraId, MRConfig config);

    void stopPreview();

    void switchCamera(int index, MRConfig mConfig);

    int getCurrentZoomLevel();

    int getMaxZoomLevel();

    void setZoomLevel(int index);

    boolean isSupportFlashMode();

    void setBlinkSwitch(boolean OnAndClose);

    void setFaceDetectTimeoutSwitch(boolean OnAndClose);

    void setFaceExpressionDetectSwitch(boolean OnAndClose);

    /**
     * Returns the android.hardware.Camera object itself rather than a wrapper.
     */
    Camera getCamera();

    void releaseCamera();

    boolean isFrontCamera();

    void setCVConfig(CVConfig cVConfig);

    void setWarpType(int type);

    void setFaceDetectModelPath(List<String> modelPath);

    void setBodyDetectModelPath(boolean autoDetectMode, String modelPath);

    void focusOnTouch(MotionEvent event, int viewId, int videoId, Camera.AutoFocusCallback callback);

    /**
     * Read these bounds before calling setExposureCompensation, which takes an int in the same
     * units.
     */
    int getMaxExposureCompensation();

    int getMinExposureCompensation();

    void setExposureCompensation(int value);

    void setAdjustBrightnessInterval(int interval);

    void setFaceEyeScale(float value);

    /**
     * 根据输入的值，更新瘦脸效果
     * 正值变大，负值变小
     *
     * @param value 默认为0，取值乘以平移速度==最终效果
     */
    void setFaceThinScale(float value);

    void setCameraInputParameter(CameraInputParameters parameters);

    CameraInputParameters getCameraInputParameter();

    void setOnCameraSetListener(ICamera.onCameraSetListener cameraSetListener);

    void setOnWelnotecDetect(OnWelnotecDetectInfoListener listener);

    void closeTorch();

    void openTorch();

    void setDoFaceDetect(boolean doFaceDetect);

    void setVideoStabilization(boolean enable);

    void setFaceDetectFrameSkip(int frameSkip);

    @Override
    void setMomoSurfaceRender(MomoSurfaceRender pReflect);

    void enable240FaceDetect(boolean enable);

    void resetCamera(MRConfig mRConfig);

    void resumePreview();

    void pausePreview();

    boolean isSupportExporureAdjust();

    /**
     * Listener registered through setOnWelnotecDetect. It has two events: the detection info and
     * closeDetectByTimes.
     */
    interface OnWelnotecDetectInfoListener {
        void onWelnotecDetectInfo();

        void closeDetectByTimes();
    }
}
