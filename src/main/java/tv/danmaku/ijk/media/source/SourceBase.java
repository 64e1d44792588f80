/*
 * Defines the default behaviour for a video source that feeds a streamer from a camera, the screen
 * or a still image. Every method except release has a body that does nothing or returns a fixed
 * value, so a subclass overrides only the features it supports. Callers can query any source
 * through the same type and get neutral answers from ones that lack a feature.
 */
package tv.danmaku.ijk.media.source;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.hardware.Camera;
import android.media.projection.MediaProjection;

import com.talvetra.mediacore.strinf.VideoQuality;

import java.util.List;

import project.android.imageprocessing.filter.BasicFilter;

import tv.danmaku.ijk.media.streamer.MomoSurface;

public abstract  class SourceBase {

    /**
     * Returns true by default, so a source without a setup phase counts as ready at once.
     */
    public boolean isReady() {
        return true;
    }

    /**
     * This and the five counters after it return zero unless overridden, so a source that does not
     * track statistics reports no processing work.
     */
    public long getCpuVideoProcessingCount() {
        return 0;
    }

    public long getCpuVideoProcessingDuration() {
        return 0;
    }

    public long getGpuVideoProcessingCount() {
        return 0;
    }

    public long getGpuVideoProcessingDuration() {
        return 0;
    }

    public long getFaceDetectionCount() {
        return 0;
    }

    public long getFaceDetectionDuration() {
        return 0;
    }

    public void setPreviewSizeSetListener(Object previewSizeSetListener) {

    }

    public void setVideoResolution(int resolution) {

    }

    public void setStreamerCaptureType(int streamerCaptureType, int streamerCaptureOri) {

    }

    /**
     * 返回视频的帧率
     *
     * @return 当前视频的帧率
     */
    public int getVideoFrameRate() {
        // Zero means the subclass does not track a frame rate; the setter below ignores its
        // argument here, so this stays zero.
        return 0;
    }

    public int getCurrentScreenOrient() {
        // Defaults to 1, and the setter below discards its input, so a get after a set still
        // returns 1 in the base class.
        return 1;
    }

    public void setCurrentScreenOrient(int orientation) {

    }
    /**
     * 设置编码帧率
     */
    public void setVideoFrameRate(int mediaFrameRate) {

    }

    public VideoQuality getVideoQuality() {
        // Null by default, so callers must handle a source with no encoder quality.
        return null;
    }

    public void updateVideoEncoderQuality(VideoQuality videoQuality) {

    }

    /**
     * 设置最大分辨率（maxWidth x minHeight）
     */
    public void setPreferCameraSize(int minHeight, int maxWidth) {
    }


    /**
     * 获取当前缩放系数
     */
    public int getCurrentZoomLevel() {
        return 1;
    }
    /**
     * 获取最大理论缩放系数 由相机提供
     */
    public int getMaxZoomLevel() {
        // Both zoom getters return 1 by default, so the current level already equals the maximum
        // and there is no zoom range.
        return 1;
    }

    /**
     * 设置缩放系数
     */
    public void setZoomLevel(int zoomValue) {
    }
    /**
     * 设置曝光中心
     *
     * @param rect     区域
     * @param callback 回调
     */
    public void focusOnRect(Rect rect, Camera.AutoFocusCallback callback) {
    }

    public int getVideoSourceType() {
        return 0;
    }

    public synchronized void switchCamera() {
    }

    public boolean isFrontCamera() {
        return false;
    }

    public void setFaceThinScale(float thinIndex) {
    }

    public void setFaceEyeScale(float eyeIndex) {
    }

    public void setFaceBeautiful(int level) {
    }



    /**
     * The only abstract method: each concrete source must supply its own cleanup.
     */
    public abstract void release();

    public void selectFaceDetectFilter(Context activity, BasicFilter face120pointDetectFilter) {

    }

    public void setDoFaceDetect(boolean doFaceDetect) {

    }

    public void setWarpType(int type) {

    }

    public void setPreviewZoom(float scale) {

    }

    public void setBlinkSwitch(boolean blinkSwitch) {

    }



    public void setFaceDetectModelPath(List<String> pathList) {

    }

    public Camera getCurCamera() {
        // Null when the source has no camera, as for screen or image capture.
        return null;
    }

    public void selectFilter(Context activity, BasicFilter filter) {

    }

    public void switchFilterTo(Context activity, BasicFilter filter) {

    }

    /**
     * Camera selection and the screen and image capture start and stop pairs do nothing here; a
     * subclass that overrides a start should also override the matching stop.
     */
    public void selectCamera(Activity activity, int cameraId, MomoSurface momoCapture) {

    }

    public void unSelectCamera() {

    }

    public void startCaptureScreen(Activity activity, int width, int height, MediaProjection mediaProjection, int density) {

    }

    public void startCaptureImage(Activity activity, Bitmap bitmap, int x, int y, int width, int height) {

    }

    public void updateCaptureImage(Bitmap bitmap, int x, int y, int height) {

    }

    public void stopCaptureImage() {

    }

    public void stopCaptureScreen() {

    }

    /**
     * Does nothing by default, so the base class keeps no reference to the filter passed in.
     */
    public void addFilterToDestory(BasicFilter filter) {

    }
}
