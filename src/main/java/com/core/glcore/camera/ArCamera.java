/*
 * Implements ICamera without driving any camera. Lifecycle calls such as open, both startPreview
 * overloads, prepare and switchCamera report success by returning true, but resetCamera reports
 * failure by returning false. Capability queries answer false or 0, the preview size and fps
 * queries answer null, and every setter, focus, torch and callback method returns without storing
 * or doing anything. Callers can therefore run the full open, prepare and preview sequence against
 * it, but they receive no frames, pictures or callbacks.
 */
package com.core.glcore.camera;

import android.graphics.Rect;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;

import com.core.glcore.config.MRConfig;
import com.core.glcore.config.Size;
import com.core.glcore.gl.EGL14Wrapper;

public class ArCamera implements ICamera {
    @Override
    public boolean open() {
        return true;
    }

    @Override
    public boolean startPreview(SurfaceTexture surfaceTexture) {
        return true;
    }

    @Override
    public boolean startPreview(SurfaceTexture surfaceTexture, EGL14Wrapper eglWrapper) {
        return true;
    }

    @Override
    public void takePicture(String fileName) {
    }

    @Override
    public int stopPreview() {
        return 0;
    }

    @Override
    public void pauseCamera() {

    }

    @Override
    public void resumeCamera() {

    }

    @Override
    public void release() {

    }

    @Override
    public boolean prepare(int camId, MRConfig config) {
        return true;
    }

    @Override
    public boolean resetCamera(int cameraId, MRConfig config) {
        // Returns false while switchCamera returns true, so a caller that branches on the reset
        // result takes its failure path.
        return false;
    }

    @Override
    public boolean switchCamera(int cameraId, MRConfig config) {
        return true;
    }

    @Override
    public void onlyFocusOnRect(int rectX, int rectY, Rect focusRect, boolean isContinuousFocus, final Camera.AutoFocusCallback cb) {

    }

    @Override
    public void onlyMeteringOnRect(int rectX, int rectY, Rect focusRect, boolean isContinuousFocus) {

    }

    @Override
    public void adjustCameraOrientation(int cameraId) {

    }

    @Override
    public void openTorch() {

    }

    @Override
    public void closeTorch() {

    }

    @Override
    public void setOnCameraErrorCallback(Camera.ErrorCallback errorCallback) {

    }

    /**
     * The listener is discarded, so onCameraSet is never called.
     */
    @Override
    public void setOnCameraSetListener(onCameraSetListener onCameraSetlistener) {

    }

    @Override
    public void setVideoStabilization(boolean isEnable) {

    }

    @Override
    public void focusOnRect(Rect focusRect, final Camera.AutoFocusCallback cb) {

    }

    @Override
    public void focusOnTouch(double x, double y, int viewWidth, int viewHeight) {

    }

    @Override
    public int getCameraRotation() {
        return 0;
    }

    @Override
    public int getDisplayOrientation() {
        return 0;
    }

    @Override
    public boolean isFront() {
        return false;
    }

    @Override
    public boolean isSupportFlashTorchMode() {
        return false;
    }

    @Override
    public boolean isSupportFlashAutoMode() {
        return false;
    }

    @Override
    public boolean isSupportFlashOnMode() {
        return false;
    }

    @Override
    public boolean isSupportFlashMode() {
        return false;
    }

    @Override
    public void setFlashMode(String modes) {

    }

    @Override
    public Size getCameraPreviewSize() {
        // Returns null rather than a Size, so callers must not dereference the result without
        // checking.
        return null;
    }

    @Override
    public int[] getCameraFps() {
        // Returns null rather than an fps range array.
        return null;
    }

    @Override
    public boolean isSupportExporureAdjust() {
        return false;
    }

    @Override
    public int getMaxExposureCompensation() {
        // Together with the minimum below, this gives an exposure range of 0 to 0, matching
        // isSupportExporureAdjust returning false.
        return 0;
    }

    @Override
    public int getMinExposureCompensation() {
        return 0;
    }

    @Override
    public void setExposureCompensation(int values) {

    }

    @Override
    public boolean isSupportZoom() {
        return false;
    }

    @Override
    public int getMaxZoomLevel() {
        // A maximum of 0 and a current level of 0 match isSupportZoom returning false.
        return 0;
    }

    @Override
    public int getCurrentZoomLevel() {
        return 0;
    }

    @Override
    public void setZoomLevel(int currentZoom) {

    }

    @Override
    public void setCameraDataCallback(ICameraDataCallback cb) {

    }

    /**
     * The error listener is not kept, so onFail never fires from this class.
     */
    @Override
    public void setOnDotErrorListener(onCameraErrorListener lister) {

    }

    @Override
    public void setCameraJpegDataCallback(ICameraJpegDataCallback cb) {

    }
}
