/*
 * Drives one camera through android.hardware.camera2. prepare first calls release, picks the first
 * camera with the wanted lens facing, and chooses a preview size and FPS range. It then opens the
 * device on a private HandlerThread and blocks until the open callback fires or a timeout passes.
 * startPreview feeds a SurfaceTexture and a YUV ImageReader from a single repeating request. Every
 * focus, torch, zoom, exposure and stabilisation setter edits that shared request builder
 * (mRequest) and reissues it through repeat(), so settings only take effect once startPreview has
 * built mRequest. All failures funnel through report().
 */
package com.core.glcore.camera;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.ImageFormat;
import android.graphics.Rect;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraDevice;
import android.hardware.camera2.CameraManager;
import android.hardware.camera2.CaptureRequest;
import android.hardware.camera2.params.MeteringRectangle;
import android.hardware.camera2.params.StreamConfigurationMap;
import android.media.Image;
import android.media.ImageReader;
import android.os.Handler;
import android.os.HandlerThread;
import android.util.Range;
import android.view.Surface;

import com.core.glcore.config.MRConfig;
import com.core.glcore.config.MRCoreParameters;
import com.core.glcore.config.Size;
import com.core.glcore.gl.EGL14Wrapper;
import com.core.glcore.util.Log4Cam;

import java.util.Arrays;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * The camera through android.hardware.camera2: prepare opens the front or back camera and picks
 * the preview size nearest the config's target; startPreview streams into the SurfaceTexture and
 * an NV21 copy of each frame (from a YUV ImageReader) goes to the data callback. Needs the
 * context set first (setCameraContext).
 */
public class MCamera2 implements ICamera {
    private static final String TAG = "MCamera2";
    /**
     * Longest time prepare blocks waiting for the device open callback before it returns.
     */
    private static final long OPEN_TIMEOUT_MS = 2500;

    /** Told when the camera device reports an error or disconnects. */
    public interface OnCameraErrorHappend {
        void onCameraErrorHappend(int error);
    }

    private final MRCoreParameters mParameters;
    private Context mContext;
    private OnCameraErrorHappend mErrorHappend;
    private HandlerThread mThread;
    private Handler mHandler;
    private CameraManager mManager;
    private String mCameraId;
    private CameraCharacteristics mCharacteristics;
    private CameraDevice mDevice;
    private CameraCaptureSession mSession;
    private CaptureRequest.Builder mRequest;
    private ImageReader mReader;
    /**
     * NV21 copy of the latest preview frame. Each new frame reuses the buffer and overwrites it,
     * and takePicture reads it.
     */
    private byte[] mFrameBuffer;
    private Size mPreviewSize;
    /**
     * Lower and upper bound of the chosen AE target FPS range. It stays null when no range holds
     * the wanted rate.
     */
    private int[] mFps;
    private boolean mFront;
    /**
     * Current zoom in tenths above 1x, kept within 0..getMaxZoomLevel() by setZoomLevel.
     */
    private int mZoom;
    private int mExposure;
    private ICameraDataCallback mDataCallback;
    private ICameraJpegDataCallback mJpegCallback;
    private onCameraErrorListener mErrorListener;

    public MCamera2(MRCoreParameters parameters) {
        mParameters = parameters;
    }

    public void setCameraContext(Context context) {
        mContext = context == null ? null : context.getApplicationContext();
    }

    public void setCameraErrorHappend(OnCameraErrorHappend listener) {
        mErrorHappend = listener;
    }

    public CameraCharacteristics getCameraCharacteristics() {
        return mCharacteristics;
    }

    /**
     * Logs, then tells both listeners. Codes used here: -1 no context or no matching camera, -2
     * open refused, -3 session or request failure, -4 disconnect; device onError passes its own
     * positive code.
     */
    private void report(int error, String msg) {
        Log4Cam.e(TAG, msg);
        if (mErrorListener != null) {
            mErrorListener.onFail(error, msg);
        }
        if (mErrorHappend != null) {
            mErrorHappend.onCameraErrorHappend(error);
        }
    }

    @Override
    public boolean open() {
        // True only while a device from the last prepare is open; this does not open anything
        // itself.
        return mDevice != null;
    }

    @SuppressLint("MissingPermission")
    @Override
    public synchronized boolean prepare(int camId, MRConfig cfg) {
        // Tearing down first lets resetCamera and switchCamera reuse this method without leaking
        // the old session, device, reader or thread.
        release();
        if (mContext == null) {
            report(-1, "no context");
            return false;
        }
        mManager = (CameraManager) mContext.getSystemService(Context.CAMERA_SERVICE);
        // Any camId other than CAMERA_FRONT selects the back lens.
        int facing = camId == CAMERA_FRONT ? CameraCharacteristics.LENS_FACING_FRONT : CameraCharacteristics.LENS_FACING_BACK;
        try {
            // Takes the first id whose LENS_FACING matches; mCameraId was cleared by release, so a
            // null after the loop means none matched.
            for (String id : mManager.getCameraIdList()) {
                CameraCharacteristics c = mManager.getCameraCharacteristics(id);
                Integer lens = c.get(CameraCharacteristics.LENS_FACING);
                if (lens != null && lens == facing) {
                    mCameraId = id;
                    mCharacteristics = c;
                    break;
                }
            }
            if (mCameraId == null) {
                report(-1, "no camera facing " + facing);
                return false;
            }
            mFront = facing == CameraCharacteristics.LENS_FACING_FRONT;
            chooseSizes(cfg);
            // The thread's Handler runs the device, session and image callbacks, which keeps them
            // off the caller's thread.
            mThread = new HandlerThread("MCamera2");
            mThread.start();
            mHandler = new Handler(mThread.getLooper());
            final CountDownLatch opened = new CountDownLatch(1);
            mManager.openCamera(mCameraId, new CameraDevice.StateCallback() {
                @Override
                public void onOpened(CameraDevice camera) {
                    mDevice = camera;
                    opened.countDown();
                }

                @Override
                public void onDisconnected(CameraDevice camera) {
                    // Counting down on failure too lets the waiting prepare return at once instead
                    // of waiting the full timeout.
                    camera.close();
                    mDevice = null;
                    opened.countDown();
                    report(-4, "camera disconnected");
                }

                @Override
                public void onError(CameraDevice camera, int error) {
                    camera.close();
                    mDevice = null;
                    opened.countDown();
                    report(error, "camera error " + error);
                }
            }, mHandler);
            // If the wait times out, the result is whatever mDevice holds at that moment, usually
            // null.
            opened.await(OPEN_TIMEOUT_MS, TimeUnit.MILLISECONDS);
        } catch (CameraAccessException | SecurityException e) {
            report(-2, "open failed: " + e.getMessage());
            return false;
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            return false;
        }
        return mDevice != null;
    }

    /**
     * Picks the preview size by closest pixel area, not by aspect ratio. Example: wanting 1280x720
     * (921600 px), 960x720 (diff 230400) beats 1920x1080 (diff 1152000).
     */
    private void chooseSizes(MRConfig cfg) {
        // The config's target size wins; without one, the size already stored in mParameters is
        // the target.
        Size target = cfg != null ? cfg.getTargetVideoSize() : null;
        int wantW = target != null ? target.getWidth() : mParameters.previewVideoWidth;
        int wantH = target != null ? target.getHeight() : mParameters.previewVideoHeight;
        android.util.Size best = null;
        StreamConfigurationMap map = mCharacteristics.get(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP);
        android.util.Size[] sizes = map == null ? null : map.getOutputSizes(SurfaceTexture.class);
        if (sizes != null) {
            for (android.util.Size size : sizes) {
                if (best == null || Math.abs(size.getWidth() * size.getHeight() - wantW * wantH)
                        < Math.abs(best.getWidth() * best.getHeight() - wantW * wantH)) {
                    best = size;
                }
            }
        }
        // Falls back to the wanted size when the device lists no SurfaceTexture sizes, and writes
        // the result back so other users of mParameters see the real preview size.
        mPreviewSize = best == null ? new Size(wantW, wantH) : new Size(best.getWidth(), best.getHeight());
        mParameters.previewVideoWidth = mPreviewSize.getWidth();
        mParameters.previewVideoHeight = mPreviewSize.getHeight();
        // Defaults to 20 fps when there is no config.
        int fps = cfg != null ? cfg.getVideoFPS() : 20;
        Range<Integer>[] ranges = mCharacteristics.get(CameraCharacteristics.CONTROL_AE_AVAILABLE_TARGET_FPS_RANGES);
        if (ranges != null) {
            // The last listed range containing fps wins, with no break. Example: ranges
            // [15,20],[20,30],[30,30] with fps 20 give [20,30]. With no match, mFps keeps its
            // earlier value.
            for (Range<Integer> range : ranges) {
                if (range.contains(fps)) {
                    mFps = new int[]{range.getLower(), range.getUpper()};
                }
            }
        }
    }

    @Override
    public boolean resetCamera(int cameraId, MRConfig mRenderConfig) {
        return prepare(cameraId, mRenderConfig);
    }

    @Override
    public boolean switchCamera(int type, MRConfig mRenderConfig) {
        return prepare(type, mRenderConfig);
    }

    @Override
    public synchronized boolean startPreview(SurfaceTexture surfaceTexture) {
        if (mDevice == null || surfaceTexture == null) {
            return false;
        }
        try {
            // Sizes the texture's buffers to the chosen preview size so the stream matches what
            // the renderer expects.
            surfaceTexture.setDefaultBufferSize(mPreviewSize.getWidth(), mPreviewSize.getHeight());
            Surface preview = new Surface(surfaceTexture);
            // Holds at least two images so one can be read while the next is being filled.
            mReader = ImageReader.newInstance(mPreviewSize.getWidth(), mPreviewSize.getHeight(),
                    ImageFormat.YUV_420_888, Math.max(2, mParameters.previewBufferCount));
            mReader.setOnImageAvailableListener(new ImageReader.OnImageAvailableListener() {
                @Override
                public void onImageAvailable(ImageReader reader) {
                    // acquireLatestImage drops any older queued frames, so a slow callback skips
                    // frames instead of falling behind.
                    Image image = reader.acquireLatestImage();
                    if (image == null) {
                        return;
                    }
                    try {
                        // Passes the old buffer back so it can be reused when the size fits.
                        mFrameBuffer = ImageReaderUtils.getBytesFromImageAsType(image, ImageReaderUtils.NV21, mFrameBuffer);
                        ICameraDataCallback cb = mDataCallback;
                        if (cb != null && mFrameBuffer != null) {
                            cb.onData(mFrameBuffer);
                        }
                    } finally {
                        // Images must be closed or the reader runs out of its fixed pool and stops
                        // delivering frames.
                        image.close();
                    }
                }
            }, mHandler);
            // The builder is kept in mRequest so later setters can change it and send it again.
            mRequest = mDevice.createCaptureRequest(CameraDevice.TEMPLATE_PREVIEW);
            mRequest.addTarget(preview);
            mRequest.addTarget(mReader.getSurface());
            if (mFps != null) {
                mRequest.set(CaptureRequest.CONTROL_AE_TARGET_FPS_RANGE, new Range<Integer>(mFps[0], mFps[1]));
            }
            // Session setup is asynchronous: true is returned before the session exists, and the
            // first repeat happens in onConfigured. Setters called in between only change the
            // builder.
            mDevice.createCaptureSession(Arrays.asList(preview, mReader.getSurface()),
                    new CameraCaptureSession.StateCallback() {
                        @Override
                        public void onConfigured(CameraCaptureSession session) {
                            mSession = session;
                            repeat();
                        }

                        @Override
                        public void onConfigureFailed(CameraCaptureSession session) {
                            report(-3, "capture session not configured");
                        }
                    }, mHandler);
            return true;
        } catch (CameraAccessException | IllegalStateException e) {
            report(-3, "startPreview failed: " + e.getMessage());
            return false;
        }
    }

    /**
     * Rebuilds from the current builder each time, so every change made to mRequest since the last
     * call is applied together. It does nothing before the session is configured.
     */
    private synchronized void repeat() {
        if (mSession == null || mRequest == null) {
            return;
        }
        try {
            mSession.setRepeatingRequest(mRequest.build(), null, mHandler);
        } catch (CameraAccessException | IllegalStateException e) {
            report(-3, "repeating request failed: " + e.getMessage());
        }
    }

    @Override
    public boolean startPreview(SurfaceTexture surfaceTexture, EGL14Wrapper eglWrapper) {
        return startPreview(surfaceTexture);
    }

    /** The latest preview frame as a JPEG, written to the file and handed to the JPEG callback. */
    @Override
    public void takePicture(String fileName) {
        // Uses the last preview frame, so the picture has preview resolution and NV21 layout; with
        // no frame yet it returns silently.
        byte[] frame = mFrameBuffer;
        Size size = mPreviewSize;
        if (frame == null || size == null) {
            return;
        }
        java.io.ByteArrayOutputStream jpeg = new java.io.ByteArrayOutputStream();
        // The clone keeps the frame callback from overwriting the bytes during compression.
        // Quality is 90.
        new android.graphics.YuvImage(frame.clone(), ImageFormat.NV21, size.getWidth(), size.getHeight(), null)
                .compressToJpeg(new Rect(0, 0, size.getWidth(), size.getHeight()), 90, jpeg);
        byte[] data = jpeg.toByteArray();
        if (fileName != null) {
            try (java.io.FileOutputStream out = new java.io.FileOutputStream(fileName)) {
                out.write(data);
            } catch (java.io.IOException e) {
                Log4Cam.e(TAG, "takePicture write failed: " + e);
            }
        }
        if (mJpegCallback != null) {
            mJpegCallback.onImageData(data);
        }
    }

    @Override
    public synchronized int stopPreview() {
        if (mSession == null) {
            return -1;
        }
        try {
            mSession.stopRepeating();
        } catch (CameraAccessException | IllegalStateException e) {
            Log4Cam.e(TAG, "stopRepeating failed: " + e);
        }
        mSession.close();
        mSession = null;
        return 0;
    }

    @Override
    public synchronized void pauseCamera() {
        if (mSession != null) {
            try {
                mSession.stopRepeating();
            } catch (CameraAccessException | IllegalStateException e) {
                Log4Cam.e(TAG, "pause failed: " + e);
            }
        }
    }

    @Override
    public void resumeCamera() {
        repeat();
    }

    @Override
    public synchronized void release() {
        if (mSession != null) {
            mSession.close();
            mSession = null;
        }
        if (mDevice != null) {
            mDevice.close();
            mDevice = null;
        }
        if (mReader != null) {
            mReader.close();
            mReader = null;
        }
        if (mThread != null) {
            mThread.quitSafely();
            mThread = null;
            mHandler = null;
        }
        mCameraId = null;
    }

    /**
     * One region at full weight covering the given rectangle, in whatever coordinates the caller
     * passed.
     */
    private MeteringRectangle[] regions(Rect rect) {
        return new MeteringRectangle[]{new MeteringRectangle(rect, MeteringRectangle.METERING_WEIGHT_MAX)};
    }

    @Override
    public void onlyFocusOnRect(int rectX, int rectY, Rect focusRect, boolean bContinues, Camera.AutoFocusCallback cb) {
        if (mRequest == null) {
            return;
        }
        mRequest.set(CaptureRequest.CONTROL_AF_REGIONS, regions(focusRect));
        // Continuous mode lets the camera refocus by itself; auto mode needs the one-off trigger
        // sent below.
        mRequest.set(CaptureRequest.CONTROL_AF_MODE, bContinues
                ? CaptureRequest.CONTROL_AF_MODE_CONTINUOUS_VIDEO : CaptureRequest.CONTROL_AF_MODE_AUTO);
        repeat();
        if (!bContinues) {
            trigger(cb);
        }
    }

    private void trigger(Camera.AutoFocusCallback cb) {
        if (mSession == null || mRequest == null) {
            return;
        }
        try {
            // START goes out in a single capture. The builder is then set back to IDLE so later
            // repeating requests do not trigger focus again.
            mRequest.set(CaptureRequest.CONTROL_AF_TRIGGER, CaptureRequest.CONTROL_AF_TRIGGER_START);
            mSession.capture(mRequest.build(), null, mHandler);
            mRequest.set(CaptureRequest.CONTROL_AF_TRIGGER, CaptureRequest.CONTROL_AF_TRIGGER_IDLE);
            if (cb != null) {
                // The callback reports success as soon as the trigger capture is submitted,
                // without waiting for the focus result.
                cb.onAutoFocus(true, null);
            }
        } catch (CameraAccessException | IllegalStateException e) {
            Log4Cam.e(TAG, "focus trigger failed: " + e);
        }
    }

    @Override
    public void onlyMeteringOnRect(int rectX, int rectY, Rect focusRect, boolean bContinues) {
        if (mRequest != null) {
            mRequest.set(CaptureRequest.CONTROL_AE_REGIONS, regions(focusRect));
            repeat();
        }
    }

    @Override
    public void focusOnRect(Rect focusRect, Camera.AutoFocusCallback cb) {
        if (mRequest == null) {
            return;
        }
        // Focus and metering share one region, and AF switches to auto mode so the trigger runs a
        // single focus sweep.
        mRequest.set(CaptureRequest.CONTROL_AF_REGIONS, regions(focusRect));
        mRequest.set(CaptureRequest.CONTROL_AE_REGIONS, regions(focusRect));
        mRequest.set(CaptureRequest.CONTROL_AF_MODE, CaptureRequest.CONTROL_AF_MODE_AUTO);
        repeat();
        trigger(cb);
    }

    /** A touch on the view becomes a 200x200 region of the sensor around that point. */
    @Override
    public void focusOnTouch(double x, double y, int viewWidth, int viewHeight) {
        if (mCharacteristics == null || viewWidth <= 0 || viewHeight <= 0) {
            return;
        }
        // The view-space box is passed through CoordinateTransformer, built from the
        // characteristics and the view bounds, then rounded to whole pixels before use as a
        // region.
        CoordinateTransformer transformer = new CoordinateTransformer(mCharacteristics,
                new android.graphics.RectF(0, 0, viewWidth, viewHeight));
        android.graphics.RectF touch = new android.graphics.RectF((float) x - 100, (float) y - 100,
                (float) x + 100, (float) y + 100);
        android.graphics.RectF sensor = transformer.toCameraSpace(touch);
        Rect rect = new Rect();
        sensor.round(rect);
        focusOnRect(rect, null);
    }

    @Override
    public void adjustCameraOrientation(int cameraId) {
        // camera2 frames keep the sensor orientation; the render path turns them.
    }

    private void setTorch(boolean on) {
        // Needs FLASH_INFO_AVAILABLE. Without a flash unit, or before startPreview, the call does
        // nothing.
        if (mRequest != null && isSupportFlashMode()) {
            mRequest.set(CaptureRequest.FLASH_MODE, on ? CaptureRequest.FLASH_MODE_TORCH : CaptureRequest.FLASH_MODE_OFF);
            repeat();
        }
    }

    @Override
    public void openTorch() {
        setTorch(true);
    }

    @Override
    public void closeTorch() {
        setTorch(false);
    }

    @Override
    public void setFlashMode(String modes) {
        // Only the torch mode string turns the light on; any other mode, including null, turns it
        // off.
        setTorch(Camera.Parameters.FLASH_MODE_TORCH.equals(modes));
    }

    @Override
    public boolean isSupportFlashTorchMode() {
        return isSupportFlashMode();
    }

    @Override
    public boolean isSupportFlashAutoMode() {
        return isSupportFlashMode();
    }

    @Override
    public boolean isSupportFlashOnMode() {
        return isSupportFlashMode();
    }

    @Override
    public boolean isSupportFlashMode() {
        Boolean flash = mCharacteristics == null ? null : mCharacteristics.get(CameraCharacteristics.FLASH_INFO_AVAILABLE);
        return flash != null && flash;
    }

    @Override
    public void setOnCameraErrorCallback(Camera.ErrorCallback errorCallback) {
        // camera2 errors come through setCameraErrorHappend and the dot error listener.
    }

    @Override
    public void setOnCameraSetListener(onCameraSetListener listener) {
        // Hands on an android.hardware.Camera, which camera2 has none of.
    }

    @Override
    public void setVideoStabilization(boolean isEnable) {
        if (mRequest != null) {
            mRequest.set(CaptureRequest.CONTROL_VIDEO_STABILIZATION_MODE, isEnable
                    ? CaptureRequest.CONTROL_VIDEO_STABILIZATION_MODE_ON : CaptureRequest.CONTROL_VIDEO_STABILIZATION_MODE_OFF);
            repeat();
        }
    }

    @Override
    public int getCameraRotation() {
        // Sensor orientation in degrees, 0 when unknown. getDisplayOrientation returns the same
        // value.
        Integer orientation = mCharacteristics == null ? null : mCharacteristics.get(CameraCharacteristics.SENSOR_ORIENTATION);
        return orientation == null ? 0 : orientation;
    }

    @Override
    public int getDisplayOrientation() {
        return getCameraRotation();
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

    private Range<Integer> exposureRange() {
        return mCharacteristics == null ? null : mCharacteristics.get(CameraCharacteristics.CONTROL_AE_COMPENSATION_RANGE);
    }

    @Override
    public boolean isSupportExporureAdjust() {
        Range<Integer> range = exposureRange();
        // A range whose bounds are equal, such as [0,0], counts as no exposure adjustment.
        return range != null && range.getUpper() > range.getLower();
    }

    @Override
    public int getMaxExposureCompensation() {
        Range<Integer> range = exposureRange();
        return range == null ? 0 : range.getUpper();
    }

    @Override
    public int getMinExposureCompensation() {
        Range<Integer> range = exposureRange();
        return range == null ? 0 : range.getLower();
    }

    @Override
    public void setExposureCompensation(int values) {
        // Clamped to the device range. Example: range [-12,12] with 20 gives 12. With no range
        // both bounds are 0, so the value becomes 0.
        mExposure = Math.max(getMinExposureCompensation(), Math.min(getMaxExposureCompensation(), values));
        if (mRequest != null) {
            mRequest.set(CaptureRequest.CONTROL_AE_EXPOSURE_COMPENSATION, mExposure);
            repeat();
        }
    }

    private float maxDigitalZoom() {
        Float zoom = mCharacteristics == null ? null : mCharacteristics.get(CameraCharacteristics.SCALER_AVAILABLE_MAX_DIGITAL_ZOOM);
        // 1x means no digital zoom, so isSupportZoom is false and the max level is 0.
        return zoom == null ? 1f : zoom;
    }

    @Override
    public boolean isSupportZoom() {
        return maxDigitalZoom() > 1f;
    }

    /** Zoom levels in tenths: level n crops the sensor to 1 / (1 + n / 10). */
    @Override
    public int getMaxZoomLevel() {
        // Example: a max digital zoom of 4.0 gives (4.0 - 1) * 10 = 30 levels.
        return (int) ((maxDigitalZoom() - 1f) * 10);
    }

    @Override
    public int getCurrentZoomLevel() {
        return mZoom;
    }

    @Override
    public void setZoomLevel(int currentZoom) {
        // The level is clamped and stored even when the crop cannot be sent yet.
        mZoom = Math.max(0, Math.min(getMaxZoomLevel(), currentZoom));
        Rect active = mCharacteristics == null ? null : mCharacteristics.get(CameraCharacteristics.SENSOR_INFO_ACTIVE_ARRAY_SIZE);
        if (mRequest == null || active == null) {
            return;
        }
        // Centred crop of the active array. Example: a 4000x3000 array at level 10 gives scale 2,
        // so the crop is 2000x1500 at offset (1000,750).
        float scale = 1f + mZoom / 10f;
        int w = (int) (active.width() / scale);
        int h = (int) (active.height() / scale);
        int left = active.left + (active.width() - w) / 2;
        int top = active.top + (active.height() - h) / 2;
        mRequest.set(CaptureRequest.SCALER_CROP_REGION, new Rect(left, top, left + w, top + h));
        repeat();
    }

    @Override
    public void setCameraDataCallback(ICameraDataCallback cb) {
        // Called on the camera handler thread with the shared NV21 buffer, which the next frame
        // overwrites.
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
