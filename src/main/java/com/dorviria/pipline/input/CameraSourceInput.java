/*
 * Each startPreview closes the previous camera and builds a new CameraMediaSourceManager whose
 * listeners keep the opened Camera, post camera errors as recorder error events and count
 * delivered frames. The SurfaceTexture and its GL texture outlive these restarts: they are created
 * once, attached on the render thread at the first draw, and freed only by destroy. Camera
 * controls go to the current manager and do nothing, or return 0 or false, while there is none.
 * Camera lifecycle methods are synchronized, while the draw path runs on the render thread without
 * a lock.
 */
package com.dorviria.pipline.input;

import android.app.Activity;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.opengl.GLES20;
import android.view.MotionEvent;

import com.core.glcore.camera.ICamera;
import com.core.glcore.config.MRConfig;
import com.core.glcore.config.Size;
import com.core.glcore.cv.CVConfig;
import com.dorviria.pipline.MomoEventHandler;
import com.dorviria.pipline.MomoInterface.input.ICameraSourceInput;
import com.dorviria.pipline.MomoSurfaceRender;
import com.dorviria.pipline.config.MRRecordParameters;
import com.dorviria.pipline.facefeature.FaceFeatureCallback;
import com.dorviria.pipline.facefeature.FeatureParams;

import java.util.List;

import project.android.imageprocessing.ext.MMTextureResourceInput;
import project.android.imageprocessing.input.GLTextureOutputRenderer;

/**
 * The camera preview as a pipeline source (CameraInputFilter's preview input): the camera of
 * CameraMediaSourceManager streams into a SurfaceTexture, which is taken into this input's
 * external texture on the render thread; each camera frame asks the render for a draw. The
 * face-detection settings are kept in the CameraInputParameters; this build has no CV engine to
 * run them, so no face is ever found.
 */
public class CameraSourceInput extends MMTextureResourceInput implements ICameraSourceInput,
        SurfaceTexture.OnFrameAvailableListener {

    /**
     * Given to every new CameraMediaSourceManager.
     */
    private final MRRecordParameters mParameters;
    private final MomoEventHandler.IMomoPostEvent mPostEvent;
    /**
     * Never null: setCameraInputParameter ignores null, and the face setters write into this
     * object.
     */
    private CameraInputParameters mInputParameters = new CameraInputParameters();
    private CameraMediaSourceManager mSourceManager;
    private SurfaceTexture mSurfaceTexture;
    /**
     * GL name of the external texture; 0 until the first draw creates it on the render thread.
     */
    private int mTexture;
    private MomoSurfaceRender mRender;
    private Camera mCamera;
    private ICamera.onCameraSetListener mCameraSetListener;
    /**
     * Camera id and config of the last startPreview, kept so resumePreview can reopen after
     * releaseCamera.
     */
    private int mCameraId;
    private MRConfig mConfig;
    /**
     * Set only by startPreview(Activity, MRConfig) and then given to every later manager.
     */
    private Activity mActivity;
    /**
     * Camera frames delivered to processData, reported as the CPU processing count.
     */
    private long mFramesIn;
    /**
     * Frames taken into the texture, reported as the GPU processing count.
     */
    private long mFramesDrawn;

    public CameraSourceInput(MRRecordParameters parameters, MomoEventHandler.IMomoPostEvent postEvent) {
        mParameters = parameters;
        mPostEvent = postEvent;
    }

    @Override
    public synchronized boolean startPreview(int cameraId, MRConfig config) {
        // Closes any previous manager, so a switch or restart never leaves two cameras open; the
        // id and config are stored before prepare so a failed open can still be retried by
        // resumePreview.
        releaseCamera();
        mCameraId = cameraId;
        mConfig = config;
        mSourceManager = new CameraMediaSourceManager(mParameters, false);
        mSourceManager.setOnCameraSetListener(new ICamera.onCameraSetListener() {
            @Override
            public void onCameraSet(Camera camera) {
                mCamera = camera;
                if (mCameraSetListener != null) {
                    mCameraSetListener.onCameraSet(camera);
                }
            }
        });
        mSourceManager.setOnCameraErrorCallback(new Camera.ErrorCallback() {
            @Override
            public void onError(int error, Camera camera) {
                // The camera's error code travels as the event's first argument.
                mPostEvent.postEventFromNative(MomoEventHandler.MEDIA_RECORDER_EVENT_ERROR, error, 0, null);
            }
        });
        mSourceManager.setCameraDataProcessCallback(new CameraMediaSourceManager.ICameraDataProcessCallback() {
            @Override
            public void processData(byte[] data) {
                mFramesIn++;
            }
        });
        if (mActivity != null) {
            mSourceManager.setCameraContext(mActivity);
        }
        // A camera that fails to prepare leaves no manager, so the control methods become no-ops.
        if (!mSourceManager.prepare(cameraId, config)) {
            mSourceManager = null;
            return false;
        }
        // The frame turned upright by the camera's rotation, e.g. 640x480 at 90 gives 480x640.
        int rotation = mSourceManager.getCameraRotation();
        changeCurRotation(rotation);
        Size preview = mSourceManager.getCamera().getCameraPreviewSize();
        if (preview != null) {
            boolean turned = rotation % 180 != 0;
            setRenderSize(turned ? preview.getHeight() : preview.getWidth(), turned ? preview.getWidth() : preview.getHeight());
        }
        // Kept across restarts, so the already attached texture keeps receiving frames from each
        // new camera.
        if (mSurfaceTexture == null) {
            // Detached: the render thread attaches it to this input's texture at its first draw.
            mSurfaceTexture = new SurfaceTexture(false);
            mSurfaceTexture.setOnFrameAvailableListener(this);
        }
        // The result of starting the camera is this method's result.
        return mSourceManager.startPreview(mSurfaceTexture);
    }

    @Override
    public synchronized boolean startPreview(Activity activity, MRConfig config) {
        // The activity stays set for all later startPreview calls.
        mActivity = activity;
        return startPreview(config.getDefaultCamera(), config);
    }

    @Override
    public void onFrameAvailable(SurfaceTexture surfaceTexture) {
        // Read once into a local, since frames can arrive on another thread while the render is
        // being replaced.
        MomoSurfaceRender render = mRender;
        if (render != null) {
            render.requestRender(null);
        }
    }

    /** On the render thread: the newest camera image goes into the texture, then it is drawn. */
    @Override
    public void onDrawFrame() {
        SurfaceTexture surfaceTexture = mSurfaceTexture;
        if (surfaceTexture != null) {
            // The texture can only be made where the GL context is current, which is why it is
            // created here and not in startPreview.
            if (mTexture == 0) {
                int[] textures = new int[1];
                GLES20.glGenTextures(1, textures, 0);
                mTexture = textures[0];
                surfaceTexture.attachToGLContext(mTexture);
            }
            // updateTexImage must run on the thread whose context the texture is attached to.
            surfaceTexture.updateTexImage();
            loadTexture(mTexture, surfaceTexture);
            mFramesDrawn++;
        }
        // The base draw runs even before a SurfaceTexture exists.
        super.onDrawFrame();
    }

    @Override
    public synchronized void stopPreview() {
        // Unlike releaseCamera this keeps the manager, so resumePreview resumes the same camera.
        if (mSourceManager != null) {
            mSourceManager.stopPreview();
        }
    }

    @Override
    public void pausePreview() {
        if (mSourceManager != null) {
            mSourceManager.pauseCamera();
        }
    }

    /** After releaseCamera the camera last asked for is opened again. */
    @Override
    public void resumePreview() {
        if (mSourceManager == null && mConfig != null) {
            startPreview(mCameraId, mConfig);
        } else if (mSourceManager != null && mSourceManager.getCamera() != null) {
            mSourceManager.getCamera().resumeCamera();
        }
    }

    /**
     * With no open camera isFrontCamera is false, so an index of 0 picks CAMERA_FRONT, as it does
     * when the back camera is open.
     */
    @Override
    public synchronized void switchCamera(int index, MRConfig config) {
        // 0 (what CameraInputPipline passes) names no camera: the other one than the open one.
        startPreview(index != 0 ? index : isFrontCamera() ? ICamera.CAMERA_BACK : ICamera.CAMERA_FRONT, config);
    }

    @Override
    public synchronized void resetCamera(MRConfig config) {
        // The config is stored even without a manager, so a later resumePreview opens with it.
        mConfig = config;
        if (mSourceManager != null) {
            mSourceManager.resetCamera(mCameraId, config);
        }
    }

    @Override
    public synchronized void releaseCamera() {
        if (mSourceManager != null) {
            mSourceManager.release();
            mSourceManager = null;
        }
        // The SurfaceTexture and texture stay, ready for the next startPreview.
        mCamera = null;
    }

    @Override
    public void releaseCameraFrame() {
        releaseFrameBuffer();
    }

    @Override
    public Camera getCamera() {
        return mCamera;
    }

    @Override
    public boolean isFrontCamera() {
        return mSourceManager != null && mSourceManager.isFrontCamera();
    }

    @Override
    public int getCurrentZoomLevel() {
        return mSourceManager != null ? mSourceManager.getCurrentZoomLevel() : 0;
    }

    @Override
    public int getMaxZoomLevel() {
        return mSourceManager != null ? mSourceManager.getMaxZoomLevel() : 0;
    }

    @Override
    public void setZoomLevel(int index) {
        if (mSourceManager != null) {
            mSourceManager.setZoomLevel(index);
        }
    }

    @Override
    public boolean isSupportFlashMode() {
        return mSourceManager != null && mSourceManager.getCamera() != null
                && mSourceManager.getCamera().isSupportFlashMode();
    }

    @Override
    public void openTorch() {
        if (mSourceManager != null && mSourceManager.getCamera() != null) {
            mSourceManager.getCamera().openTorch();
        }
    }

    @Override
    public void closeTorch() {
        if (mSourceManager != null && mSourceManager.getCamera() != null) {
            mSourceManager.getCamera().closeTorch();
        }
    }

    @Override
    public void focusOnTouch(MotionEvent event, int viewWidth, int viewHeight, Camera.AutoFocusCallback callback) {
        // Touches on a view without a positive size are ignored; only the touch point and view
        // size reach the manager.
        if (mSourceManager != null && mSourceManager.getCamera() != null && viewWidth > 0 && viewHeight > 0) {
            mSourceManager.focusOnTouch(event.getX(), event.getY(), (float) viewWidth, (float) viewHeight);
        }
    }

    @Override
    public boolean isSupportExporureAdjust() {
        return mSourceManager != null && mSourceManager.isSupportExposureAdjust();
    }

    @Override
    public int getMaxExposureCompensation() {
        return mSourceManager != null ? mSourceManager.getMaxExposureCompensation() : 0;
    }

    @Override
    public int getMinExposureCompensation() {
        return mSourceManager != null ? mSourceManager.getMinExposureCompensation() : 0;
    }

    @Override
    public void setExposureCompensation(int value) {
        if (mSourceManager != null) {
            mSourceManager.setExposureCompensation(value);
        }
    }

    @Override
    public void setVideoStabilization(boolean enable) {
        if (mSourceManager != null) {
            mSourceManager.setVideoStabilization(enable);
        }
    }

    @Override
    public void setOnCameraSetListener(ICamera.onCameraSetListener listener) {
        mCameraSetListener = listener;
    }

    /** The visual size is what this input draws at; the render drops frames while it changes. */
    @Override
    public Size updateVisualSize(int visualWidth, int visualHeight) {
        // The requested size is used and returned as is, replacing the size startPreview derived
        // from the camera preview.
        setRenderSize(visualWidth, visualHeight);
        if (mRender != null) {
            mRender.updatevisualSize(visualWidth, visualHeight);
        }
        return new Size(visualWidth, visualHeight);
    }

    @Override
    public void setMomoSurfaceRender(MomoSurfaceRender render) {
        mRender = render;
    }

    /** The camera's frame rate is the one of its MRConfig. */
    @Override
    public void setFps(int fps) {
    }

    @Override
    public GLTextureOutputRenderer getInput() {
        return this;
    }

    @Override
    public void setCameraInputParameter(CameraInputParameters parameters) {
        // A null argument keeps the current parameters.
        if (parameters != null) {
            mInputParameters = parameters;
        }
    }

    @Override
    public CameraInputParameters getCameraInputParameter() {
        return mInputParameters;
    }

    @Override
    public void setDoFaceDetect(boolean doFaceDetect) {
        mInputParameters.setDoFaceDetect(doFaceDetect);
    }

    @Override
    public void setFaceDetectTimeoutSwitch(boolean on) {
        mInputParameters.setFdTimeoutSwitch(on);
    }

    @Override
    public void setFaceExpressionDetectSwitch(boolean on) {
        mInputParameters.setExpressionSwitch(on);
    }

    @Override
    public void setBlinkSwitch(boolean on) {
        mInputParameters.setEyeClassifySwitch(on);
    }

    @Override
    public void setWarpType(int type) {
        mInputParameters.setWarpType(type);
    }

    @Override
    public void setFaceDetectModelPath(List<String> modelPath) {
        mInputParameters.setFaceDetectModelPath(modelPath);
    }

    @Override
    public void setBodyDetectModelPath(boolean autoDetectMode, String modelPath) {
        // autoDetectMode is stored through setBodyWhiteList.
        mInputParameters.setBodyWhiteList(autoDetectMode);
        mInputParameters.setBodyModelPath(modelPath);
    }

    @Override
    public void setAdjustBrightnessInterval(int interval) {
        mInputParameters.setAdjustBrightnessInterval(interval);
    }

    @Override
    public void setFaceEyeScale(float value) {
        mInputParameters.setBigEyeLevel(value);
    }

    @Override
    public void setFaceThinScale(float value) {
        mInputParameters.setThinFaceLevel(value);
    }

    @Override
    public void setFaceDetectFrameSkip(int frameSkip) {
        mInputParameters.setFaceDetectFrameSkip(frameSkip);
    }

    @Override
    public void setCVConfig(CVConfig cVConfig) {
    }

    @Override
    public void enable240FaceDetect(boolean enable) {
    }

    @Override
    public void setOnWelnotecDetect(OnWelnotecDetectInfoListener listener) {
    }

    /** No face is found, so no feature is captured. */
    @Override
    public void captureFaceFeature(FeatureParams featureParams, FaceFeatureCallback featureCallback) {
        if (featureCallback != null) {
            // The callback still runs once, with an array of zero features.
            featureCallback.captureFaceFeature(new byte[0][]);
        }
    }

    @Override
    public long getCpuVideoProcessingCount() {
        return mFramesIn;
    }

    /**
     * Durations are not measured here; both always return 0.
     */
    @Override
    public long getCpuVideoProcessingDuration() {
        return 0;
    }

    @Override
    public long getGpuVideoProcessingCount() {
        return mFramesDrawn;
    }

    @Override
    public long getGpuVideoProcessingDuration() {
        return 0;
    }

    @Override
    public long getFaceDetectionCount() {
        return 0;
    }

    @Override
    public long getFaceDetectionDuration() {
        return 0;
    }

    @Override
    public void destroy() {
        // The camera is released first so it stops streaming into the SurfaceTexture before that
        // is released; glDeleteTextures needs the render thread's context to be current.
        releaseCamera();
        super.destroy();
        if (mTexture != 0) {
            GLES20.glDeleteTextures(1, new int[]{mTexture}, 0);
            mTexture = 0;
        }
        if (mSurfaceTexture != null) {
            mSurfaceTexture.release();
            mSurfaceTexture = null;
        }
    }
}
