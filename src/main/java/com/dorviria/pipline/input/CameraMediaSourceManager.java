/*
 * Wraps one camera object (ArCamera, MCamera2 or MCamera, picked at construction) and forwards
 * preview, zoom, exposure and error-listener calls to it. Most of these calls are skipped when no
 * camera is held. Frame bytes arrive through onData and go to the ICameraDataProcessCallback set
 * by the caller. Focus requests from a tap, a face or the centre become focus rectangles, mapped
 * with CoordinateTransformer for Camera2 or scaled to [-1000, 1000] for the older path. prepare
 * must succeed before frames flow, because it registers this object as the data callback;
 * startPreview saves the texture that resetCamera reuses, and release clears it along with the
 * camera.
 */
package com.dorviria.pipline.input;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;

import com.core.glcore.camera.ArCamera;
import com.core.glcore.camera.CoordinateTransformer;
import com.core.glcore.camera.ICamera;
import com.core.glcore.camera.MCamera;
import com.core.glcore.camera.MCamera2;
import com.core.glcore.config.MRConfig;
import com.core.glcore.config.MRCoreParameters;
import com.talvetra.baseutil.DebugLog;

public class CameraMediaSourceManager implements ICamera.ICameraDataCallback {
    private final static String TAG = "CameraSource";
    private MRCoreParameters mCoreParameters;
    private ICamera mCamera;
    private ICameraDataProcessCallback mCameraDataProcessCallback;
    public final int CAMERA_INIT_ERR = 303;
    /**
     * Public and mutable; a new focus rectangle counts as different only when its width, height or
     * some edge moves by more than this many units.
     */
    public int FOCUS_THRESHOLD = 60;
    /**
     * Last rectangle handed to the camera by focusOnRect; prepare resets it to an empty rect.
     */
    private android.graphics.Rect mFocusRect = new Rect(0, 0, 0, 0);
    /**
     * Set by startPreview, reused by resetCamera, cleared by release.
     */
    private SurfaceTexture mCameraTexture = null;


    public CameraMediaSourceManager(MRCoreParameters coreParameters, boolean isArCamera) {

        mCoreParameters = coreParameters;
        initCamera(coreParameters, isArCamera);
    }

    /**
     * Example with the default 60: old (0,0,100,100) and new (50,0,150,100) differ by 50 on left
     * and right and not at all in size, so this returns false.
     */
    private boolean needUpdateFocus(Rect old, Rect newRect) {
        float oldWidth = old.width();
        float oldHeight = old.height();
        float curWidth = newRect.width();
        float curHeight = newRect.height();
        return (Math.abs(curWidth - oldWidth) > FOCUS_THRESHOLD || Math.abs(curHeight - oldHeight) > FOCUS_THRESHOLD
            || Math.abs(old.left - newRect.left) > FOCUS_THRESHOLD
            || Math.abs(old.right - newRect.right) > FOCUS_THRESHOLD
            || Math.abs(old.top - newRect.top) > FOCUS_THRESHOLD
            || Math.abs(old.bottom - newRect.bottom) > FOCUS_THRESHOLD);
    }

    /**
     * Builds a square one fifth of the screen width, centred on the tap and clamped inside the
     * screen. Example: screen 1080x1920, tap (1060,100) gives size 216 and half 108; left =
     * clamp(952, 0, 864) = 864 and top = clamp(-8, 0, 1704) = 0, so (864,0,1080,216) is mapped to
     * camera space. The cast needs mCamera to be an MCamera2.
     */
    public Rect calcTapAreaForCamera2(float x, float y, Rect screen) {
        CoordinateTransformer ct = new CoordinateTransformer(((MCamera2)mCamera).getCameraCharacteristics(), new RectF(screen));
        int focusSize = screen.width() / 5;
        int halfFocusSize = focusSize / 2;

        int centerX = (int) x;
        int centerY = (int) y;
        int left = clamp(centerX - halfFocusSize, screen.left, screen.right - focusSize);
        int top = clamp(centerY - halfFocusSize, screen.top, screen.bottom - focusSize);

        RectF focusRectF = new RectF(left, top, left + focusSize, top + focusSize);
        Rect actureffRect = rectF2Rect(ct.toCameraSpace(focusRectF));
        return actureffRect;
    }

    public void focusOnCenter() {
        if (mCoreParameters.useCameraV2) {
            // Width is previewVideoHeight and height is previewVideoWidth, the same swap used by
            // the other Camera2 paths; the tap point is the rect's centre.
            Rect rect = new Rect(0, 0, mCoreParameters.previewVideoHeight, mCoreParameters.previewVideoWidth);
            focusOnRect(calcTapAreaForCamera2(rect.centerX(), rect.centerY(), rect), null);
        } else if (mCamera != null) {
            // In the [-1000, 1000] space of the older path this is a 200-unit square around the
            // centre, (-100,-100,100,100).
            Rect rect = new Rect(-1 * (300 / 3), -1 * (300 / 3), 300 / 3, 300 / 3);
            focusOnRect(rect, null);
        }
    }


    public void focusOnFace(int previewW, int previewH, float left, float top, float right, float bottom, float score) {
        if (mCoreParameters.useCameraV2) {
            // Camera2 works on the rotated preview, so width and height are swapped here
            CoordinateTransformer ct = new CoordinateTransformer(((MCamera2)mCamera).getCameraCharacteristics(), new RectF(0, 0, previewH, previewW));
            Rect screenRect = new Rect(0, 0, previewH, previewW);
            Rect realRect;
            // Face top and bottom become the horizontal edges; for the front camera left and right
            // are mirrored against the rotated height, while the rear camera uses them directly.
            // Every edge is clamped to the rotated screen.
            if (isFrontCamera()) {
                realRect = new Rect(clamp((int)top, 0, screenRect.width())
                    , clamp((int) (screenRect.height() - right), 0, screenRect.height())
                    , clamp((int)bottom, 0, screenRect.width())
                    , clamp((int) (screenRect.height() - left), 0, screenRect.height()));
            } else {
                realRect = new Rect(clamp((int)top, 0, screenRect.width())
                    , clamp((int) left, 0, screenRect.height())
                    , clamp((int)bottom, 0, screenRect.width())
                    , clamp((int) right, 0, screenRect.height()));
            }
            realRect.toString();
            focusOnRect(rectF2Rect(ct.toCameraSpace(new RectF(realRect))), null);
            mFocusRect.toString();
        } else {
            // Edges are pulled into the preview before scaling, so the scaled values stay within
            // [-1000, 1000].
            if (top > 0) {
            } else {
                top = 0;
            }
            if (left > 0) {
            } else {
                left = 0;
            }
            if (bottom > previewH) {
                bottom = previewH;
            }
            if (right > previewW) {
                right = previewW;
            }
            // 人脸有时候会出界
            // 转化为[-1000, 1000]
            left = left * 2000 / previewW - 1000;
            top = top * 2000 / previewH - 1000;
            right = right * 2000 / previewW - 1000;
            bottom = bottom * 2000 / previewH - 1000;
            // Example: with previewW 1280, a left of 320 became 320*2000/1280 - 1000 = -500; the
            // casts truncate toward zero.
            int l = (int)left;
            int t = (int)top;
            int r = (int)right;
            int b = (int)bottom;
            Rect rect = new Rect(l, t, r, b);
            focusOnRect(rect, null);
        }

    }


    public void focusOnRect(Rect rect, Camera.AutoFocusCallback cb) {
        if (mCamera != null) {
            // The threshold only filters the front camera; a rear-camera request is always sent.
            // set copies the values, so later changes to the caller's rect don't alter mFocusRect.
            if (needUpdateFocus(mFocusRect, rect) || !isFrontCamera()) {
                mFocusRect.set(rect);
                mCamera.focusOnRect(mFocusRect, cb);
            }
        }
    }

    public void focusOnTouch(double focusX, double focusY, int surFaceHeight, int surFaceWidth) {
        // Non-positive surface sizes are ignored.
        if (mCamera != null && surFaceHeight > 0 && surFaceWidth > 0) {
            mCamera.focusOnTouch(focusX, focusY, surFaceHeight, surFaceWidth);
        }
    }

    //初始化相机
    public void initCamera(MRCoreParameters coreParameters, boolean isArCamera) {
        // The AR flag wins over useCameraV2; the older API camera is used only when neither
        // applies.
        if (isArCamera) {
            mCamera = new ArCamera();
        } else {
            if (coreParameters.useCameraV2) {
                mCamera = new MCamera2(coreParameters);
            } else {
                mCamera = new MCamera(coreParameters);
            }
        }
    }

    //是否是前置镜头
    public boolean isFrontCamera() {
        if (mCamera == null) {
            return false;
        }
        return mCamera.isFront();
    }

    /**************************************CameraDataCallback******************************************/
    //camera 回调数据
    @Override
    public void onData(byte[] data) {
        // Frames are dropped while no process callback is set.
        if (mCameraDataProcessCallback != null) {
            mCameraDataProcessCallback.processData(data);
        }
    }


    /**************************************camera onOperater******************************************/

    public void pauseCamera() {
        if (mCamera != null) {
            mCamera.pauseCamera();
        }
    }

    public boolean prepare(int cameraId, MRConfig config) {
        if (mCamera != null) {
            if (!mCamera.prepare(cameraId, config)) {
                DebugLog.e(TAG, "Camera prepare Failed !!!");
                return false;
            }
            // The data callback is attached only after a successful prepare, and the focus rect is
            // reset so the next front-camera request is compared with an empty rect.
            mCamera.setCameraDataCallback(this);
            mFocusRect = new Rect();
            return true;
        }

        return false;
    }

    /**
     * Returns -1 if teardown throws, and in that case mCamera and the texture are kept. Otherwise
     * it returns 1, also when the camera was already released.
     */
    public int release() {
        if (mCamera != null) {
            try {
                mCamera.setCameraDataCallback((ICamera.ICameraDataCallback)null);
                mCamera.setOnCameraErrorCallback((Camera.ErrorCallback) null);
                mCamera.stopPreview();
            } catch (Exception e) {
                e.printStackTrace();
                return -1;
            }
            mCameraTexture = null;
            mCamera = null;
        }
        return 1;
    }

    /**
     * Restarts preview on the texture saved by the last startPreview, or null if none was saved;
     * the result of resetCamera itself is not checked.
     */
    public boolean resetCamera(int cameraID, MRConfig config) {
        if (mCamera != null) {
            mCamera.resetCamera(cameraID, config);
            if (!mCamera.startPreview(mCameraTexture)) {
                return false;
            }
            return true;
        }
        return false;
    }

    public void setCameraContext(Context context) {
        // Only MCamera2 takes a context; other camera types ignore this call.
        if (mCamera != null && (mCamera instanceof MCamera2)) {
            ((MCamera2) mCamera).setCameraContext(context);
        }
    }

    public void setExposureCompensation(int modifyNum) {
        if (mCamera != null) {
            mCamera.setExposureCompensation(modifyNum);
        }
    }

    public void setOnCamera2ErrorCallback(MCamera2.OnCameraErrorHappend listener) {
        if (mCamera != null && (mCamera instanceof MCamera2)) {
            ((MCamera2)mCamera).setCameraErrorHappend(listener);
        }
    }

    public void setOnCameraErrorCallback(Camera.ErrorCallback cb) {
        if (mCamera != null) {
            mCamera.setOnCameraErrorCallback(cb);
        }
    }

    public void setOnCameraSetListener(ICamera.onCameraSetListener listener) {
        if (mCamera != null) {
            mCamera.setOnCameraSetListener(listener);
        }
    }

    public void setVideoStabilization(boolean videoStabilization) {
        if (mCamera != null) {
            mCamera.setVideoStabilization(videoStabilization);
        }
    }

    public void setZoomLevel(int level) {
        if (mCamera != null) {
            mCamera.setZoomLevel(level);
        }
    }

    public boolean startPreview(SurfaceTexture cameraHelperOutputTexture) {
        if (mCamera != null) {
            // Saved before starting, so resetCamera can reuse it even when this start fails.
            mCameraTexture = cameraHelperOutputTexture;
            return mCamera.startPreview(cameraHelperOutputTexture);
        }
        return false;
    }

    public void stopPreview() {
        if (mCamera != null) {
            mCamera.stopPreview();
        }
    }

    /**
     * Camera2 path: scales the touch from view size into the swapped preview rect. Example: a
     * 540x960 view and a 1920x1080 preview give screenRect 1080x1920, so tap (270,480) becomes
     * (540,960). It calls the camera directly, skipping the threshold check and leaving mFocusRect
     * unchanged.
     */
    public void focusOnTouch(float x, float y, float width, float height) {
        // Like the other public methods, this one does nothing when mCamera is null.
        if (mCamera == null) {
            return;
        }
        if (mCoreParameters.useCameraV2) {
            Rect screenRect = new Rect(0, 0, mCoreParameters.previewVideoHeight, mCoreParameters.previewVideoWidth);
            Rect focusRect = calcTapAreaForCamera2(x * screenRect.width() / width, y * screenRect.height() / height, screenRect);
            mCamera.focusOnRect(focusRect, null);
        } else {
            mCamera.focusOnTouch(x, y, (int)width,(int) height);
        }
    }

    /**
     * max is tested first, so when min exceeds max the result is max.
     */
    private int clamp(int x, int min, int max) {
        if (x > max) {
            return max;
        } else if (x < min) {
            return min;
        }
        return x;
    }

    /**
     * Each edge is rounded to the nearest integer.
     */
    private Rect rectF2Rect(RectF rectF) {
        return new Rect(Math.round(rectF.left), Math.round(rectF.top), Math.round(rectF.right), Math.round(rectF.bottom));
    }

    /**************************************set Data Listener******************************************/

    public void setCameraDataProcessCallback(ICameraDataProcessCallback cameraDataCallbackListener) {
        this.mCameraDataProcessCallback = cameraDataCallbackListener;
    }

    /**************************************get Data******************************************/
    public ICamera getCamera() {
        return this.mCamera;
    }

    /**
     * Like the other getters, returns 0 (or false) while no camera is held.
     */
    public int getCameraRotation() {
        if (mCamera != null) {
            return mCamera.getCameraRotation();
        }
        return 0;

    }

    public int getCurrentZoomLevel() {
        if (mCamera != null) {
            return mCamera.getCurrentZoomLevel();
        }
        return 0;
    }

    public int getMaxExposureCompensation() {
        if (mCamera != null) {
            return mCamera.getMaxExposureCompensation();
        }
        return 0;
    }

    public int getMaxZoomLevel() {
        if (mCamera != null) {
            return mCamera.getMaxZoomLevel();
        }
        return 0;
    }

    public int getMinExposureCompensation() {
        if (mCamera != null) {
            return mCamera.getMinExposureCompensation();
        }
        return 0;
    }

    public boolean isSupportExposureAdjust() {
        if (mCamera != null) {
            return mCamera.isSupportExporureAdjust();
        }
        return false;
    }


    /**
     * False when no camera is held; otherwise the camera's own result.
     */
    public boolean switchCamera(int cameraID, MRConfig config) {
        return mCamera != null && mCamera.switchCamera(cameraID, config);
    }

    public void resumeCamera() {
    }

    /**
     * Receives the raw frame bytes that onData forwards.
     */
    public interface ICameraDataProcessCallback {
        void processData(byte[] data);
    }
}
