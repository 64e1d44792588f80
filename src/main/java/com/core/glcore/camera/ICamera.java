package com.core.glcore.camera;

import android.graphics.Rect;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;

import com.core.glcore.config.MRConfig;
import com.core.glcore.config.Size;
import com.core.glcore.gl.EGL14Wrapper;

/**
 * 1.define the camera parameters :
 * (1.> front or back camera :CAMERA_FRONT or CAMERA_BACK)
 * (2.> preview callback,in order to get the preview buffer)
 * define the camera management operations:
 * (1.> open camera.)
 * (2.> startPreview camera.)
 * (3.> releasePreview camera.)
 * (4.> take picture, get the picture data buffer)
 * (5.> set camera onError callback to check the error information.)
 * (6.> focusing the camera,support Manual mode or continuous mode)
 * (7.> switch front or back camera.)
 */


public interface ICamera {
    //common camera define
    int CAMERA_FRONT = 1;
    /**
     * Values for the front/back camera choice; CAMERA_FRONT is 1 and CAMERA_BACK is 2, not the
     * platform's camera index.
     */
    int CAMERA_BACK = 2;

    boolean open();

    boolean startPreview(SurfaceTexture surfaceTexture);

    boolean startPreview(SurfaceTexture surfaceTexture, EGL14Wrapper eglWrapper);

    void takePicture(String fileName);

    int stopPreview();

    void pauseCamera();

    void resumeCamera();

    void release();

    /**
     * Takes a camera id and the render config to set the device up before it is opened and
     * previewed.
     */
    boolean prepare(int camId, MRConfig cfg);

    boolean resetCamera(int cameraId, MRConfig mRenderConfig);

    /**
     * The first argument is named type, while the implementations take a camera id; both are the
     * same int value.
     */
    boolean switchCamera(int type, MRConfig mRenderConfig);

    /**
     * Unlike focusOnRect, this takes the rect origin separately and a flag for continuous focus.
     */
    void onlyFocusOnRect(int rectX, int rectY, Rect focusRect, boolean bContinues, final Camera.AutoFocusCallback cb);

    void onlyMeteringOnRect(int rectX, int rectY, Rect focusRect, boolean bContinues);

    void adjustCameraOrientation(int cameraId);

    void openTorch();

    void closeTorch();

    void setOnCameraErrorCallback(Camera.ErrorCallback errorCallback);

    void setOnCameraSetListener(onCameraSetListener onCameraSetlistener);

    void setVideoStabilization(boolean isEnable);

    void focusOnRect(Rect focusRect, final Camera.AutoFocusCallback cb);

    void focusOnTouch(double x, double y, int viewWidth, int viewHeight);

    int getCameraRotation();

    int getDisplayOrientation();

    //parameter setting get api
    boolean isFront();

    boolean isSupportFlashTorchMode();

    boolean isSupportFlashAutoMode();

    boolean isSupportFlashOnMode();

    boolean isSupportFlashMode();

    void setFlashMode(String modes);

    Size getCameraPreviewSize();

    /**
     * May return null, as ArCamera does; the array layout is up to the implementation.
     */
    int[] getCameraFps();

    /**
     * The misspelled name is part of the interface and every implementation must match it.
     */
    boolean isSupportExporureAdjust();

    int getMaxExposureCompensation();

    int getMinExposureCompensation();

    void setExposureCompensation(int values);

    boolean isSupportZoom();

    int getMaxZoomLevel();

    int getCurrentZoomLevel();

    void setZoomLevel(int currentZoom);

    /**
     * Camera data callback which can be used to get the camera data
     */
    void setCameraDataCallback(ICameraDataCallback cb);

    /**
     * Camera onError callback which can be used to get the error state
     */
    void setOnDotErrorListener(onCameraErrorListener lister);
    /**
     * Camera Jpeg callback which can be used to get the jpegdata
     */
    void setCameraJpegDataCallback(ICameraJpegDataCallback cb);

    /**
     * Camera data callback.
     */
    interface ICameraDataCallback {
        /**
         * Receives one preview frame as a raw byte array.
         */
        void onData(byte[] data);
    }

    interface onCameraSetListener {
        /**
         * Called with the underlying android.hardware.Camera once it is set up.
         */
        void onCameraSet(Camera mCamera);
    }

    interface onCameraErrorListener {
        /**
         * error is meant to be one of the CameraErrorMap keys, and msg its text.
         */
        void onFail(int error, String msg);
    }

    interface ICameraJpegDataCallback {
        void onImageData(byte[] data);
    }
}
