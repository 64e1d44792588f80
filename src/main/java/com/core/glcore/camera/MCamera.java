/*
 * Drives one android.hardware.Camera device for the pipeline. prepare releases any open device,
 * opens the first camera with the wanted facing and sets NV21 preview at the supported size whose
 * pixel count is nearest the target. It also sets an fps range that covers the target rate and the
 * display orientation, and writes the chosen size back into the shared MRCoreParameters.
 * startPreview streams into a SurfaceTexture and cycles a pool of callback buffers through
 * onPreviewFrame. Focus, metering, flash, zoom and exposure calls edit the live Camera.Parameters
 * and do nothing while no camera is open. release closes the device and lets prepare start over.
 */
package com.core.glcore.camera;

import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;

import com.core.glcore.config.MRConfig;
import com.core.glcore.config.MRCoreParameters;
import com.core.glcore.config.Size;
import com.core.glcore.gl.EGL14Wrapper;
import com.core.glcore.util.Log4Cam;

import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * The camera through android.hardware.Camera: prepare opens the front or back camera at the
 * preview size nearest the config's target, startPreview streams it into a SurfaceTexture and
 * hands each NV21 frame to the data callback.
 */
@SuppressWarnings("deprecation")
public class MCamera implements ICamera, Camera.PreviewCallback {
    private static final String TAG = "MCamera";

    /**
     * Shared with the caller. configure uses its preview size as the target when the config gives
     * none, then overwrites it with the size the camera accepted. startPreview reads its buffer
     * count.
     */
    private final MRCoreParameters mParameters;
    private Camera mCamera;
    /**
     * Index for Camera.getCameraInfo of the opened camera. It is -1 while none is open, and
     * getCameraRotation then returns 0.
     */
    private int mCameraId = -1;
    private boolean mFront;
    /**
     * Degrees passed to setDisplayOrientation, 0..359. focusOnTouch needs it to map view touches
     * back to sensor coordinates.
     */
    private int mDisplayOrientation;
    private Size mPreviewSize;
    /**
     * The [min, max] range, in thousandths of a frame per second, last set on the camera. It is
     * null when no supported range covers the requested rate.
     */
    private int[] mFps;
    private boolean mPreviewing;
    private ICameraDataCallback mDataCallback;
    private ICameraJpegDataCallback mJpegCallback;
    private onCameraSetListener mCameraSetListener;
    private onCameraErrorListener mErrorListener;
    /**
     * Kept so that a camera opened later by prepare still gets a callback that was set before it
     * opened.
     */
    private Camera.ErrorCallback mErrorCallback;

    public MCamera(MRCoreParameters parameters) {
        mParameters = parameters;
    }

    /** CAMERA_FRONT (or the front facing constant) opens the front camera, anything else the back. */
    private static int facingOf(int camId) {
        return camId == CAMERA_FRONT ? Camera.CameraInfo.CAMERA_FACING_FRONT : Camera.CameraInfo.CAMERA_FACING_BACK;
    }

    @Override
    public boolean open() {
        // Only reports whether a device is open; prepare is what opens one.
        return mCamera != null;
    }

    @Override
    public synchronized boolean prepare(int camId, MRConfig cfg) {
        // Releasing first resets mCameraId to -1. The search below therefore starts fresh, and a
        // failed search shows as -1 rather than the old id.
        release();
        int facing = facingOf(camId);
        Camera.CameraInfo info = new Camera.CameraInfo();
        // The first camera with the wanted facing wins: with back cameras at indexes 0 and 2,
        // index 0 is taken.
        for (int i = 0; i < Camera.getNumberOfCameras(); i++) {
            Camera.getCameraInfo(i, info);
            if (info.facing == facing) {
                mCameraId = i;
                break;
            }
        }
        if (mCameraId < 0) {
            report(-1, "no camera facing " + facing);
            return false;
        }
        try {
            // Camera.open throws RuntimeException when the device is busy or access is refused.
            // That case reports error -2 and leaves no camera open.
            mCamera = Camera.open(mCameraId);
        } catch (RuntimeException e) {
            mCamera = null;
            report(-2, "open failed: " + e.getMessage());
            return false;
        }
        mFront = facing == Camera.CameraInfo.CAMERA_FACING_FRONT;
        // An error callback registered before this prepare is attached to the new device.
        if (mErrorCallback != null) {
            mCamera.setErrorCallback(mErrorCallback);
        }
        // configure catches its own runtime errors and leaves mPreviewSize null on failure, which
        // is the signal checked next.
        configure(cfg);
        if (mPreviewSize == null) {
            // A camera that could not be configured is closed again, so a false return never
            // leaves a device open.
            release();
            return false;
        }
        if (mCameraSetListener != null) {
            mCameraSetListener.onCameraSet(mCamera);
        }
        return true;
    }

    private void configure(MRConfig cfg) {
        // Cleared first, so an exception anywhere below leaves it null and prepare fails.
        mPreviewSize = null;
        try {
            Camera.Parameters params = mCamera.getParameters();
            params.setPreviewFormat(android.graphics.ImageFormat.NV21);
            // Without a target, the goal is the shared preview size, which may hold the size
            // stored by an earlier configure.
            Size target = cfg != null ? cfg.getTargetVideoSize() : null;
            int wantW = target != null ? target.getWidth() : mParameters.previewVideoWidth;
            int wantH = target != null ? target.getHeight() : mParameters.previewVideoHeight;
            Camera.Size best = null;
            List<Camera.Size> sizes = params.getSupportedPreviewSizes();
            if (sizes != null) {
                for (Camera.Size size : sizes) {
                    // Nearest by area, not by shape. Take a target of 1280x720 (921600 px) with
                    // 1920x1080 (2073600) and 960x720 (691200) supported: the differences are
                    // 1152000 and 230400, so 960x720 wins. On a tie the earlier size in the list
                    // stays.
                    if (best == null || Math.abs(size.width * size.height - wantW * wantH)
                            < Math.abs(best.width * best.height - wantW * wantH)) {
                        best = size;
                    }
                }
            }
            if (best != null) {
                params.setPreviewSize(best.width, best.height);
            }
            // With no config the wanted rate is 20 fps.
            int fps = cfg != null ? cfg.getVideoFPS() : 20;
            List<int[]> ranges = params.getSupportedPreviewFpsRange();
            mFps = null;
            if (ranges != null) {
                for (int[] range : ranges) {
                    // For 20 fps a range needs min ≤ 20000 ≤ max, so [15000, 30000] qualifies. The
                    // loop keeps the last qualifying range in the list, not the first.
                    if (range[0] <= fps * 1000 && range[1] >= fps * 1000) {
                        mFps = range;
                    }
                }
                if (mFps != null) {
                    params.setPreviewFpsRange(mFps[0], mFps[1]);
                }
            }
            mCamera.setParameters(params);
            // Read back after setParameters, so the stored size is the one the driver holds rather
            // than the one requested.
            Camera.Size size = mCamera.getParameters().getPreviewSize();
            mPreviewSize = new Size(size.width, size.height);
            mParameters.previewVideoWidth = size.width;
            mParameters.previewVideoHeight = size.height;
            // Needs mCamera and mCameraId already set, so it runs last.
            adjustCameraOrientation(mCameraId);
        } catch (RuntimeException e) {
            Log4Cam.e(TAG, "configure failed: " + e);
        }
    }

    @Override
    public boolean resetCamera(int cameraId, MRConfig mRenderConfig) {
        // Reset and switch both reopen from scratch through prepare, which releases the current
        // device first and applies the same CAMERA_FRONT test to the id.
        return prepare(cameraId, mRenderConfig);
    }

    @Override
    public boolean switchCamera(int type, MRConfig mRenderConfig) {
        return prepare(type, mRenderConfig);
    }

    @Override
    public synchronized boolean startPreview(SurfaceTexture surfaceTexture) {
        if (mCamera == null || surfaceTexture == null) {
            return false;
        }
        try {
            mCamera.setPreviewTexture(surfaceTexture);
            // One NV21 frame is width × height bytes of luma plus half that again for chroma:
            // 1280x720 gives 1382400 bytes.
            int frameSize = mPreviewSize == null ? 0 : mPreviewSize.getWidth() * mPreviewSize.getHeight() * 3 / 2;
            // At least one buffer is added even when previewBufferCount is 0 or negative. With no
            // preview size, no buffer is added at all.
            for (int i = 0; i < Math.max(1, mParameters.previewBufferCount) && frameSize > 0; i++) {
                mCamera.addCallbackBuffer(new byte[frameSize]);
            }
            // With the buffered callback, frames arrive only while a queued buffer is free, and
            // onPreviewFrame hands each one back.
            mCamera.setPreviewCallbackWithBuffer(this);
            mCamera.startPreview();
            mPreviewing = true;
            return true;
        } catch (IOException | RuntimeException e) {
            report(-3, "startPreview failed: " + e.getMessage());
            return false;
        }
    }

    @Override
    public boolean startPreview(SurfaceTexture surfaceTexture, EGL14Wrapper eglWrapper) {
        // The EGL wrapper is not read; this takes the same texture path as the one-argument form.
        return startPreview(surfaceTexture);
    }

    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        // Read once into a local, so a callback cleared on another thread between the check and
        // the call cannot lead to a null call.
        ICameraDataCallback cb = mDataCallback;
        if (cb != null && data != null) {
            cb.onData(data);
        }
        if (data != null) {
            // Requeued only after the callback returns, so the callback must use or copy the bytes
            // before it returns. Without requeuing, preview frames stop once the pool is used up.
            camera.addCallbackBuffer(data);
        }
    }

    @Override
    public void takePicture(final String fileName) {
        if (mCamera == null) {
            return;
        }
        // Only a JPEG callback is given; the shutter and raw callbacks are null.
        mCamera.takePicture(null, null, new Camera.PictureCallback() {
            @Override
            public void onPictureTaken(byte[] data, Camera camera) {
                // A null fileName skips the file but the JPEG callback still runs. A failed write
                // is only logged.
                if (fileName != null && data != null) {
                    try (FileOutputStream out = new FileOutputStream(fileName)) {
                        out.write(data);
                    } catch (IOException e) {
                        Log4Cam.e(TAG, "takePicture write failed: " + e);
                    }
                }
                if (mJpegCallback != null) {
                    mJpegCallback.onImageData(data);
                }
                // Taking a picture stops the platform preview, so preview is restarted here;
                // mPreviewing is left as it was.
                camera.startPreview();
            }
        });
    }

    @Override
    public synchronized int stopPreview() {
        if (mCamera == null) {
            return -1;
        }
        // The buffered callback is detached before stopping, so no frame is delivered afterwards.
        // Returns -1 with no camera and 0 otherwise.
        mCamera.setPreviewCallbackWithBuffer(null);
        mCamera.stopPreview();
        mPreviewing = false;
        return 0;
    }

    @Override
    public void pauseCamera() {
        // Unlike stopPreview, pausing keeps the frame callback and its buffers attached, so
        // resumeCamera restarts frame delivery as it was.
        if (mCamera != null && mPreviewing) {
            mCamera.stopPreview();
            mPreviewing = false;
        }
    }

    @Override
    public void resumeCamera() {
        if (mCamera != null && !mPreviewing) {
            mCamera.startPreview();
            mPreviewing = true;
        }
    }

    @Override
    public synchronized void release() {
        if (mCamera != null) {
            // Detach the callback, stop, then release; after release the Camera object must not be
            // used, hence the null.
            mCamera.setPreviewCallbackWithBuffer(null);
            mCamera.stopPreview();
            mCamera.release();
            mCamera = null;
        }
        mPreviewing = false;
        mCameraId = -1;
    }

    /**
     * Logs the message and passes the code to the error listener: -1 for no camera with that
     * facing, -2 when open fails, -3 when preview fails to start.
     */
    private void report(int error, String msg) {
        Log4Cam.e(TAG, msg);
        if (mErrorListener != null) {
            mErrorListener.onFail(error, msg);
        }
    }

    /**
     * Returns a fresh parameters object each call, or null when closed. Changes to it take effect
     * only through setParameters.
     */
    private Camera.Parameters params() {
        return mCamera == null ? null : mCamera.getParameters();
    }

    private static List<Camera.Area> area(Rect rect) {
        List<Camera.Area> areas = new ArrayList<Camera.Area>();
        // One area at the maximum weight of 1000, in the camera's -1000..1000 coordinate space.
        areas.add(new Camera.Area(rect, 1000));
        return areas;
    }

    @Override
    public void onlyFocusOnRect(int rectX, int rectY, Rect focusRect, boolean bContinues, Camera.AutoFocusCallback cb) {
        Camera.Parameters p = params();
        // Does nothing on a device that takes no focus areas.
        if (p == null || p.getMaxNumFocusAreas() <= 0) {
            return;
        }
        p.setFocusAreas(area(focusRect));
        // Continuous video mode refocuses by itself, so autoFocus is triggered only for the
        // one-shot auto mode.
        String mode = bContinues ? Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO : Camera.Parameters.FOCUS_MODE_AUTO;
        // A mode the device lacks is not set, but the focus areas are still applied.
        if (p.getSupportedFocusModes() != null && p.getSupportedFocusModes().contains(mode)) {
            p.setFocusMode(mode);
        }
        mCamera.setParameters(p);
        if (!bContinues) {
            mCamera.autoFocus(cb);
        }
    }

    @Override
    public void onlyMeteringOnRect(int rectX, int rectY, Rect focusRect, boolean bContinues) {
        Camera.Parameters p = params();
        if (p == null || p.getMaxNumMeteringAreas() <= 0) {
            return;
        }
        p.setMeteringAreas(area(focusRect));
        mCamera.setParameters(p);
    }

    @Override
    public void focusOnRect(Rect focusRect, Camera.AutoFocusCallback cb) {
        Camera.Parameters p = params();
        if (p == null) {
            return;
        }
        // Each kind of area is set only where the device supports it. A device with neither still
        // gets an autoFocus call.
        if (p.getMaxNumFocusAreas() > 0) {
            p.setFocusAreas(area(focusRect));
        }
        if (p.getMaxNumMeteringAreas() > 0) {
            p.setMeteringAreas(area(focusRect));
        }
        if (p.getSupportedFocusModes() != null && p.getSupportedFocusModes().contains(Camera.Parameters.FOCUS_MODE_AUTO)) {
            p.setFocusMode(Camera.Parameters.FOCUS_MODE_AUTO);
        }
        mCamera.setParameters(p);
        mCamera.autoFocus(cb);
    }

    /**
     * Turns a touch on the view into the camera's -1000..1000 area, 100 units each side; the view
     * shows the sensor turned by the display orientation and, for the front camera, mirrored.
     */
    @Override
    public void focusOnTouch(double x, double y, int viewWidth, int viewHeight) {
        // A zero or negative size would make the scale below singular, so the inverse could not be
        // taken.
        if (viewWidth <= 0 || viewHeight <= 0) {
            return;
        }
        // toView maps camera area coordinates to view pixels: mirror for the front camera, rotate
        // by the display orientation, scale 2000 units to the view size, then move the origin to
        // the view centre. Its inverse maps the touch back.
        Matrix toView = new Matrix();
        toView.setScale(mFront ? -1 : 1, 1);
        toView.postRotate(mDisplayOrientation);
        toView.postScale(viewWidth / 2000f, viewHeight / 2000f);
        toView.postTranslate(viewWidth / 2f, viewHeight / 2f);
        Matrix toCamera = new Matrix();
        toView.invert(toCamera);
        float[] point = {(float) x, (float) y};
        toCamera.mapPoints(point);
        // Example: back camera at 90°, view 1080x1920, touch at (810, 480). Untranslating gives
        // (270, -480), unscaling gives (500, -500), and unrotating gives (-500, -500), so the rect
        // is (-600, -600, -400, -400).
        int cx = Math.round(point[0]);
        int cy = Math.round(point[1]);
        // Clamping keeps the rect inside the area range, so near an edge it shrinks: a centre at
        // 950 gives 850..1000.
        Rect rect = new Rect(clamp(cx - 100), clamp(cy - 100), clamp(cx + 100), clamp(cy + 100));
        focusOnRect(rect, null);
    }

    private static int clamp(int v) {
        return Math.max(-1000, Math.min(1000, v));
    }

    @Override
    public void adjustCameraOrientation(int cameraId) {
        if (mCamera == null || cameraId < 0) {
            return;
        }
        Camera.CameraInfo info = new Camera.CameraInfo();
        Camera.getCameraInfo(cameraId, info);
        // A front camera is mirrored, so its orientation is reversed: a sensor at 270 gives 90,
        // and 0 stays 0. A back camera uses the sensor value as it is.
        mDisplayOrientation = info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT
                ? (360 - info.orientation % 360) % 360 : info.orientation % 360;
        mCamera.setDisplayOrientation(mDisplayOrientation);
    }

    private void setFlash(String mode) {
        Camera.Parameters p = params();
        // A mode the device lacks, or a device with no flash list, leaves the parameters
        // untouched.
        if (p != null && p.getSupportedFlashModes() != null && p.getSupportedFlashModes().contains(mode)) {
            p.setFlashMode(mode);
            mCamera.setParameters(p);
        }
    }

    @Override
    public void openTorch() {
        setFlash(Camera.Parameters.FLASH_MODE_TORCH);
    }

    @Override
    public void closeTorch() {
        setFlash(Camera.Parameters.FLASH_MODE_OFF);
    }

    @Override
    public void setFlashMode(String modes) {
        setFlash(modes);
    }

    private boolean supportsFlash(String mode) {
        Camera.Parameters p = params();
        return p != null && p.getSupportedFlashModes() != null && p.getSupportedFlashModes().contains(mode);
    }

    @Override
    public boolean isSupportFlashTorchMode() {
        return supportsFlash(Camera.Parameters.FLASH_MODE_TORCH);
    }

    @Override
    public boolean isSupportFlashAutoMode() {
        return supportsFlash(Camera.Parameters.FLASH_MODE_AUTO);
    }

    @Override
    public boolean isSupportFlashOnMode() {
        return supportsFlash(Camera.Parameters.FLASH_MODE_ON);
    }

    @Override
    public boolean isSupportFlashMode() {
        // True when the device lists any flash mode at all.
        Camera.Parameters p = params();
        return p != null && p.getSupportedFlashModes() != null && !p.getSupportedFlashModes().isEmpty();
    }

    @Override
    public void setOnCameraErrorCallback(Camera.ErrorCallback errorCallback) {
        mErrorCallback = errorCallback;
        if (mCamera != null) {
            mCamera.setErrorCallback(errorCallback);
        }
    }

    @Override
    public void setOnCameraSetListener(onCameraSetListener listener) {
        mCameraSetListener = listener;
    }

    @Override
    public void setVideoStabilization(boolean isEnable) {
        Camera.Parameters p = params();
        if (p != null && p.isVideoStabilizationSupported()) {
            p.setVideoStabilization(isEnable);
            mCamera.setParameters(p);
        }
    }

    @Override
    public int getCameraRotation() {
        // Before prepare or after release there is no camera to ask, so 0 is returned.
        if (mCameraId < 0) {
            return 0;
        }
        Camera.CameraInfo info = new Camera.CameraInfo();
        Camera.getCameraInfo(mCameraId, info);
        return info.orientation;
    }

    @Override
    public int getDisplayOrientation() {
        return mDisplayOrientation;
    }

    @Override
    public boolean isFront() {
        return mFront;
    }

    @Override
    public Size getCameraPreviewSize() {
        return mPreviewSize;
    }

    @Override
    public int[] getCameraFps() {
        return mFps;
    }

    @Override
    public boolean isSupportExporureAdjust() {
        Camera.Parameters p = params();
        // Adjustment counts as supported only when the range has width; both bounds 0 means none.
        return p != null && p.getMaxExposureCompensation() > p.getMinExposureCompensation();
    }

    @Override
    public int getMaxExposureCompensation() {
        Camera.Parameters p = params();
        return p == null ? 0 : p.getMaxExposureCompensation();
    }

    @Override
    public int getMinExposureCompensation() {
        Camera.Parameters p = params();
        return p == null ? 0 : p.getMinExposureCompensation();
    }

    @Override
    public void setExposureCompensation(int values) {
        Camera.Parameters p = params();
        if (p != null) {
            // Values are clamped to the device range: with -3..3, a request of 5 sets 3.
            p.setExposureCompensation(Math.max(p.getMinExposureCompensation(),
                    Math.min(p.getMaxExposureCompensation(), values)));
            mCamera.setParameters(p);
        }
    }

    @Override
    public boolean isSupportZoom() {
        Camera.Parameters p = params();
        return p != null && p.isZoomSupported();
    }

    @Override
    public int getMaxZoomLevel() {
        Camera.Parameters p = params();
        return p == null || !p.isZoomSupported() ? 0 : p.getMaxZoom();
    }

    @Override
    public int getCurrentZoomLevel() {
        Camera.Parameters p = params();
        return p == null ? 0 : p.getZoom();
    }

    @Override
    public void setZoomLevel(int currentZoom) {
        Camera.Parameters p = params();
        if (p != null && p.isZoomSupported()) {
            // Clamped to 0..getMaxZoom, so out-of-range requests set the nearest end.
            p.setZoom(Math.max(0, Math.min(p.getMaxZoom(), currentZoom)));
            mCamera.setParameters(p);
        }
    }

    @Override
    public void setCameraDataCallback(ICameraDataCallback cb) {
        // Read on each preview frame in onPreviewFrame, so it may be replaced or cleared while
        // preview runs.
        mDataCallback = cb;
    }

    @Override
    public void setOnDotErrorListener(onCameraErrorListener lister) {
        mErrorListener = lister;
    }

    @Override
    public void setCameraJpegDataCallback(ICameraJpegDataCallback cb) {
        mJpegCallback = cb;
    }
}
