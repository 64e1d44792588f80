/*
 * Wraps a camera preview source in a filter group so camera, face-detection and rendering calls
 * all go through one object. The constructor builds the camera source input and links it to this
 * group. It registers the selected filter, or a NormalFilter if none is given, as both the group's
 * first and last stage, and adds this group as that filter's target. Nearly every camera,
 * statistics and face-feature method forwards to the preview input after a null check, and returns
 * 0, false or null when there is none. Rendering has its own state: setFilterScaleFactor stores a
 * scaled size that onDrawFrame applies before asking the preview input to draw. setSelectFilter
 * swaps the single filter under the group's lock.
 */
package com.dorviria.pipline.input;

import android.app.Activity;
import android.hardware.Camera;
import android.view.MotionEvent;

import com.core.glcore.camera.ICamera;
import com.core.glcore.config.MRConfig;
import com.core.glcore.config.Size;
import com.core.glcore.cv.CVConfig;
import com.dorviria.pipline.MomoEventHandler;
import com.dorviria.pipline.MomoInterface.input.ICameraInput;
import com.dorviria.pipline.MomoInterface.input.ICameraInputExt;
import com.dorviria.pipline.MomoInterface.input.ICameraSourceInput;
import com.dorviria.pipline.MomoSurfaceRender;
import com.dorviria.pipline.config.MRRecordParameters;
import com.dorviria.pipline.facefeature.FaceFeatureCallback;
import com.dorviria.pipline.facefeature.FeatureParams;
import com.dorviria.pipline.filter.GroupFilterExt;

import java.util.List;

import project.android.imageprocessing.GLRenderer;
import project.android.imageprocessing.filter.BasicFilter;
import project.android.imageprocessing.filter.colour.NormalFilter;
import project.android.imageprocessing.input.GLTextureOutputRenderer;

/**
 * 包装相机预览输入的filter，相机相关的操作都转发给预览输入
 */
public class CameraInputFilter extends GroupFilterExt implements ICameraInputExt {

    /**
     * The one filter that is both the group's initial and terminal stage; it is replaced only
     * through setSelectFilter, which keeps both registrations and its link to this group in step.
     */
    public BasicFilter mFilter;

    /**
     * Base size for scaling, set once in the constructor; its width comes from targetHeight and
     * its height from targetWidth, and scaled sizes keep that order.
     */
    private Size mTargetSize;
    /**
     * Render size applied on each draw; it stays null until setFilterScaleFactor is called, and
     * until then onDrawFrame leaves the render size as it is.
     */
    private Size mScaleSize;

    /**
     * Created in the constructor as a CameraSourceInput, which is also cast to a GL texture
     * renderer so it can feed this group and be drawn, destroyed and released here.
     */
    public ICameraSourceInput mPreviewInput;

    public CameraInputFilter(MRRecordParameters configParams, MomoEventHandler.IMomoPostEvent momoPostEvent, BasicFilter selectFilter) {
        mFilter = selectFilter;
        if (mFilter == null) {
            mFilter = new NormalFilter();
        }
        // The filter is registered before the preview input exists, so the group already has its
        // initial stage when the input is given this group as a target.
        registerInitialFilter(mFilter);
        mPreviewInput = new CameraSourceInput(configParams, momoPostEvent);
        ((GLTextureOutputRenderer) mPreviewInput).addTarget(this);
        mFilter.addTarget(this);
        registerTerminalFilter(mFilter);
        mTargetSize = new Size(configParams.targetHeight, configParams.targetWidth);
    }

    @Override
    public void captureFaceFeature(FeatureParams params, FaceFeatureCallback callback) {
        if (mPreviewInput != null) {
            mPreviewInput.captureFaceFeature(params,callback);
        }
    }

    @Override
    public void closeTorch() {
        if (mPreviewInput != null) {
            mPreviewInput.closeTorch();
        }
    }

    @Override
    public synchronized void destroy() {
        // Releases the preview input's GL resources first, then the group's own through
        // super.destroy.
        if (mPreviewInput != null && mPreviewInput instanceof GLRenderer) {
            ((GLTextureOutputRenderer) mPreviewInput).destroy();
        }
        super.destroy();
    }

    @Override
    public void enable240FaceDetect(boolean enable) {
        if (mPreviewInput != null) {
            mPreviewInput.enable240FaceDetect(enable);
        }
    }

    @Override
    public void focusOnTouch(MotionEvent event, int z, int rotate, Camera.AutoFocusCallback callback) {
        if (mPreviewInput != null) {
            mPreviewInput.focusOnTouch(event, z, rotate, callback);
        }
    }

    @Override
    public Camera getCamera() {
        if (mPreviewInput != null) {
            return mPreviewInput.getCamera();
        }

        // No preview input means no camera object to hand back.
        return null;
    }

    @Override
    public long getCpuVideoProcessingCount() {
        if (mPreviewInput != null) {
            return mPreviewInput.getCpuVideoProcessingCount();
        }
        return 0;
    }

    @Override
    public long getCpuVideoProcessingDuration() {
        if (mPreviewInput != null) {
            return mPreviewInput.getCpuVideoProcessingDuration();
        }
        return 0;
    }

    @Override
    public int getCurrentZoomLevel() {
        if (mPreviewInput != null) {
            return mPreviewInput.getCurrentZoomLevel();
        }

        return 0;
    }

    @Override
    public long getFaceDetectionCount() {
        if (mPreviewInput != null) {
            return mPreviewInput.getFaceDetectionCount();
        }

        return 0;
    }

    @Override
    public long getFaceDetectionDuration() {
        if (mPreviewInput != null) {
            return mPreviewInput.getFaceDetectionDuration();
        }
        return 0;
    }

    @Override
    public long getGpuVideoProcessingCount() {
        if (mPreviewInput != null) {
            return mPreviewInput.getGpuVideoProcessingCount();
        }
        return 0;
    }

    @Override
    public long getGpuVideoProcessingDuration() {
        if (mPreviewInput != null) {
            return mPreviewInput.getGpuVideoProcessingDuration();
        }
        return 0;
    }

    @Override
    public int getMaxExposureCompensation() {
        if (mPreviewInput != null) {
            return mPreviewInput.getMaxExposureCompensation();
        }
        return 0;
    }

    @Override
    public int getMaxZoomLevel() {
        if (mPreviewInput != null) {
            return mPreviewInput.getMaxZoomLevel();
        }

        return 0;
    }

    @Override
    public int getMinExposureCompensation() {
        if (mPreviewInput != null) {
            return mPreviewInput.getMinExposureCompensation();
        }
        return 0;
    }

    @Override
    public boolean isFrontCamera() {
        if (mPreviewInput != null) {
            return mPreviewInput.isFrontCamera();
        }
        return false;
    }

    @Override
    public boolean isSupportExporureAdjust() {
        if (mPreviewInput != null) {
            return mPreviewInput.isSupportExporureAdjust();
        }
        return false;
    }

    @Override
    public boolean isSupportFlashMode() {
        if (mPreviewInput != null) {
            return mPreviewInput.isSupportFlashMode();
        }
        return false;
    }

    /**
     * Runs once per frame: it sets the render size first, then draws the preview input, so the new
     * size applies to the frame drawn on that call.
     */
    @Override
    public void onDrawFrame() {
        // A size with a zero side is skipped; for example, a factor of 0.0001 on a width of 720
        // gives round(0.072) = 0, so the previous render size stays.
        if (mScaleSize != null && mScaleSize.getWidth() != 0 && mScaleSize.getHeight() != 0) {
            setRenderSize(mScaleSize.getWidth(), mScaleSize.getHeight());
        }

        ((GLRenderer) mPreviewInput).onDrawFrame();
    }

    @Override
    public void openTorch() {
        if (mPreviewInput != null) {
            mPreviewInput.openTorch();
        }
    }

    @Override
    public void pausePreview() {
        // Any Exception or Error from the preview input is caught and dropped, so a failed pause
        // never reaches the caller; resumePreview below does the same.
        try {
            if (mPreviewInput != null) {
                mPreviewInput.pausePreview();
            }
        } catch (Exception | Error e) {

        }
    }

    @Override
    public void releaseCamera() {
        if (mPreviewInput != null) {
            mPreviewInput.releaseCamera();
        }
    }

    @Override
    public void releaseCameraFrame() {
        if (mPreviewInput != null) {
            mPreviewInput.releaseCameraFrame();
        }
    }

    @Override
    public void releaseFrameBuffer() {
        // The group's own frame buffers are released before those of the preview input.
        super.releaseFrameBuffer();
        if (mPreviewInput != null) {
            if (mPreviewInput instanceof GLRenderer) {
                ((GLTextureOutputRenderer) mPreviewInput).releaseFrameBuffer();
            }
        }
    }

    @Override
    public void resetCamera(MRConfig config) {
        if (mPreviewInput != null) {
            mPreviewInput.resetCamera(config);
        }
    }

    @Override
    public void resumePreview() {

        try {
            if (mPreviewInput != null) {
                mPreviewInput.resumePreview();
            }
        } catch (Exception | Error e) {

        }
    }

    @Override
    public void setAdjustBrightnessInterval(int frameSkips) {
        if (mPreviewInput != null) {
            mPreviewInput.setAdjustBrightnessInterval(frameSkips);
        }
    }

    @Override
    public void setBlinkSwitch(boolean open) {
        if (mPreviewInput != null) {
            mPreviewInput.setBlinkSwitch(open);
        }
    }

    @Override
    public void setBodyDetectModelPath(boolean enableBodyDetect, String bodyDetectModelPath) {
        if (mPreviewInput != null) {
            mPreviewInput.setBodyDetectModelPath(enableBodyDetect, bodyDetectModelPath);
        }
    }

    @Override
    public void setCVConfig(CVConfig cvConfig) {
        if (mPreviewInput != null) {
            mPreviewInput.setCVConfig(cvConfig);
        }
    }

    @Override
    public void setCameraInputParameter(CameraInputParameters cameraInputParameters) {
        if (mPreviewInput != null) {
            mPreviewInput.setCameraInputParameter(cameraInputParameters);
        }
    }

    @Override
    public void setDoFaceDetect(boolean doDetect) {
        if (mPreviewInput != null) {
            mPreviewInput.setDoFaceDetect(doDetect);
        }
    }

    @Override
    public void setExposureCompensation(int value) {
        if (mPreviewInput != null) {
            mPreviewInput.setExposureCompensation(value);
        }
    }

    @Override
    public void setFaceDetectFrameSkip(int frameSkips) {
        if (mPreviewInput != null) {
            mPreviewInput.setFaceDetectFrameSkip(frameSkips);
        }
    }

    @Override
    public void setFaceDetectModelPath(List<String> faceDetectModelPath) {
        if (mPreviewInput != null) {
            mPreviewInput.setFaceDetectModelPath(faceDetectModelPath);
        }
    }

    @Override
    public void setFaceDetectTimeoutSwitch(boolean fdTimeoutSwitch) {
        if (mPreviewInput != null) {
            mPreviewInput.setFaceDetectTimeoutSwitch(fdTimeoutSwitch);
        }
    }

    @Override
    public void setFaceExpressionDetectSwitch(boolean faceExpressionDetectSwitch) {
        if (mPreviewInput != null) {
            mPreviewInput.setFaceExpressionDetectSwitch(faceExpressionDetectSwitch);
        }
    }

    @Override
    public void setFaceEyeScale(float scale) {
        if (mPreviewInput != null) {
            mPreviewInput.setFaceEyeScale(scale);
        }
    }

    @Override
    public void setFaceThinScale(float scale) {
        if (mPreviewInput != null) {
            mPreviewInput.setFaceThinScale(scale);
        }
    }

    /**
     * Derives mScaleSize from the target size; a factor of zero or less means the full target
     * size. For example, a target of 720 by 1280 with a factor of 0.5 gives 360 by 640, and a
     * factor of 0.333 gives round(239.76) = 240 by round(426.24) = 426.
     */
    @Override
    public void setFilterScaleFactor(float scaleFactor) {
        if (scaleFactor > 0) {
            mScaleSize = new Size(Math.round(mTargetSize.getWidth() * scaleFactor), Math.round(mTargetSize.getHeight() * scaleFactor));
        } else {
            mScaleSize = new Size(mTargetSize.getWidth(), mTargetSize.getHeight());
        }
    }

    @Override
    public void setFps(int fps) {

    }


    @Override
    public void setMomoSurfaceRender(MomoSurfaceRender render) {
        if (mPreviewInput != null) {
            mPreviewInput.setMomoSurfaceRender(render);
        }
    }

    @Override
    public void setOnCameraSetListener(ICamera.onCameraSetListener listener) {
        if (mPreviewInput != null) {
            mPreviewInput.setOnCameraSetListener(listener);
        }
    }

    @Override
    public void setOnWelnotecDetect(ICameraInput.OnWelnotecDetectInfoListener onWelnotecDetect) {
        if (mPreviewInput != null) {
            mPreviewInput.setOnWelnotecDetect(onWelnotecDetect);
        }
    }

    /**
     * newFilter must be non-null, since it is registered and given this group as a target with no
     * check. Holding the lock object makes the removal and the registration a single step for
     * other code that synchronizes on the same object.
     */
    @Override
    public void setSelectFilter(BasicFilter newFilter) {
        synchronized (getLockObject()) {
            // The old filter is unlinked from both ends and from this group before the new one is
            // added, so the group never holds two filters at once.
            removeInitialFilter(mFilter);
            mFilter.removeTarget(this);
            removeTerminalFilter(mFilter);
            mFilter = newFilter;
            registerInitialFilter(newFilter);
            newFilter.addTarget(this);
            registerTerminalFilter(newFilter);
        }
    }

    @Override
    public void setVideoStabilization(boolean videoStabilization) {
        if (mPreviewInput != null) {
            mPreviewInput.setVideoStabilization(videoStabilization);
        }
    }

    @Override
    public void setWarpType(int warpType) {
        if (mPreviewInput != null) {
            mPreviewInput.setWarpType(warpType);
        }
    }

    @Override
    public void setZoomLevel(int zoomLevel) {
        if (mPreviewInput != null) {
            mPreviewInput.setZoomLevel(zoomLevel);
        }
    }

    @Override
    public boolean startPreview(Activity activity, MRConfig mrConfig) {
        if (mPreviewInput != null) {
            return mPreviewInput.startPreview(activity, mrConfig);
        }
        return false;
    }

    /**
     * Besides stopping the camera, this removes this group as the selected filter's target;
     * setSelectFilter is the place in this class that adds it back.
     */
    @Override
    public void stopPreview() {
        if (mPreviewInput != null) {
            mPreviewInput.stopPreview();
        }

        if (mFilter != null) {
            mFilter.removeTarget(this);
        }
    }

    @Override
    public void switchCamera(int facing, MRConfig mrConfig) {
        if (mPreviewInput != null) {
            mPreviewInput.switchCamera(facing, mrConfig);
        }
    }

    /**
     * Not part of the interface; it returns the preview input's adjusted visual size, or null when
     * there is no preview input.
     */
    public Size updateVisualSize(int newWidth, int newHeight) {
        if (mPreviewInput != null) {
            return mPreviewInput.updateVisualSize(newWidth, newHeight);
        }
        return null;
    }

    @Override
    public boolean startPreview(int cameraType, MRConfig mrConfig) {
        if (mPreviewInput != null) {
            return mPreviewInput.startPreview(cameraType, mrConfig);
        }
        return false;
    }

    @Override
    public CameraInputParameters getCameraInputParameter() {
        if (mPreviewInput != null) {
            return mPreviewInput.getCameraInputParameter();
        }
        return null;
    }

    /**
     * The group itself, not the inner preview input, is the renderer exposed as this input, so
     * downstream targets attach after the selected filter.
     */
    @Override
    public GLTextureOutputRenderer getInput() {
        return this;
    }
}
