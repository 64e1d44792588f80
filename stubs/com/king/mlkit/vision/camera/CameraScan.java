/*
 * Stand-in for jenly's MLKit camera scanner (com.king.mlkit.vision.camera.CameraScan, from
 * com.github.jenly1314.MLKit, served only by JitPack). The camera is a device this JVM does not
 * have: no preview runs and no frame is analysed, so the scan callback is never called from here.
 * It keeps the settings the screen gives it.
 */
package com.king.mlkit.vision.camera;

public class CameraScan<T> {

    public interface OnScanResultCallback<T> {
        void onScanResultCallback(AnalyzeResult<T> result);
    }

    /**
     * These settings are only stored and never read here, whereas the real scanner uses them to
     * switch frame analysis, touch zoom, vibration and the beep on a result.
     */
    private boolean analyzeImage = true;
    private boolean needTouchZoom;
    private boolean vibrate;
    private boolean playBeep;
    private OnScanResultCallback<T> callback;

    public CameraScan<T> setAnalyzeImage(boolean analyze) {
        this.analyzeImage = analyze;
        return this;
    }

    public CameraScan<T> setNeedTouchZoom(boolean needTouchZoom) {
        this.needTouchZoom = needTouchZoom;
        return this;
    }

    public CameraScan<T> setVibrate(boolean vibrate) {
        this.vibrate = vibrate;
        return this;
    }

    public CameraScan<T> setPlayBeep(boolean playBeep) {
        this.playBeep = playBeep;
        return this;
    }

    public CameraScan<T> setOnScanResultCallback(OnScanResultCallback<T> callback) {
        this.callback = callback;
        return this;
    }

    /** Starts the preview; there is no camera here. */
    public void startCamera() {
    }

    public void release() {
        callback = null;
    }
}
