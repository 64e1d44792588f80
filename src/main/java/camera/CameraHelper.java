/*
 * Wraps the legacy android.hardware.Camera for one activity's round preview. startCamera opens the
 * first front camera and starts the preview once the texture view has a surface; if the surface is
 * not ready yet, onSurfaceTextureAvailable starts it later. Each preview frame is stored as
 * lastFrame, fulfils any pending save request and, while a listener is set, goes through
 * FaceRigProcessor, whose result reaches the listener. stopCamera releases the device, and
 * releaseCamera also forgets the preview flag and the last frame.
 */
package camera;

import android.app.Activity;
import android.graphics.ImageFormat;
import android.graphics.Rect;
import android.graphics.SurfaceTexture;
import android.graphics.YuvImage;
import android.hardware.Camera;
import android.view.Surface;
import android.view.TextureView;

import com.galravan.mdlog.MDLog;
import com.mm.mmutil.task.MomoMainThreadExecutor;
import com.pelrotia.avatar.login.photo.RoundTextureView;

import java.io.FileOutputStream;
import java.io.IOException;

import adapter.ItemAdapter;
import app.camera.CameraCallback;
import face.FaceFrameResult;
import face.FaceRigProcessor;

/**
 * The onboarding photo's camera: the front camera previews on the round texture view, each
 * preview frame goes through face detection to the listener, pinch zooms, and the current frame
 * can be saved as a JPEG.
 */
public class CameraHelper implements Camera.PreviewCallback, TextureView.SurfaceTextureListener {

    private static final String TAG = "CameraHelper";

    private final Activity activity;
    private final RoundTextureView textureView;
    private final FaceRigProcessor faceRigProcessor = new FaceRigProcessor();

    /**
     * Receives onFaceAngles for every preview frame while it is set and the preview size is known.
     */
    public ItemAdapter.Listener listener;
    /** True once a preview has been shown, so a resume brings it back. */
    public boolean previewReady = false;
    /**
     * Read once when the camera opens; zoom edits this same object and pushes it back, so it keeps
     * the current zoom.
     */
    public Camera.Parameters parameters;

    private Camera camera;
    /**
     * -1 until a front camera is found; startCamera gives up while it stays negative.
     */
    private int cameraId = -1;
    /**
     * The turn applied to the preview, also passed to detectFace with each frame.
     */
    private int displayOrientation = 0;
    /**
     * The most recent preview frame, kept so a save requested after the camera closes can still
     * write it.
     */
    private byte[] lastFrame;
    /**
     * A save request waiting for a frame; path and callback are always cleared together when it is
     * written.
     */
    private String pendingPath;
    private CameraCallback pendingCallback;

    public CameraHelper(Activity activity, RoundTextureView textureView) {
        this.activity = activity;
        this.textureView = textureView;
        textureView.setSurfaceTextureListener(this);
    }

    /** Opens the front camera and previews once the texture view has its surface. */
    public void startCamera() {
        // With the camera already open, only the preview is started again.
        if (camera == null) {
            Camera.CameraInfo info = new Camera.CameraInfo();
            for (int i = 0; i < Camera.getNumberOfCameras(); i++) {
                Camera.getCameraInfo(i, info);
                if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                    cameraId = i;
                    break;
                }
            }
            if (cameraId < 0) {
                return;
            }
            try {
                camera = Camera.open(cameraId);
                parameters = camera.getParameters();
            } catch (RuntimeException e) {
                MDLog.printErrStackTrace(TAG, e);
                camera = null;
                return;
            }
        }
        SurfaceTexture texture = textureView.getSurfaceTexture();
        // A null texture means the view has no surface yet; onSurfaceTextureAvailable starts the
        // preview then.
        if (texture != null) {
            startPreview(texture);
        }
    }

    private void startPreview(SurfaceTexture texture) {
        try {
            // Recomputed on each start, so a screen rotation since the last preview is picked up.
            displayOrientation = orientation();
            camera.setDisplayOrientation(displayOrientation);
            camera.setPreviewTexture(texture);
            // Registering this object makes onPreviewFrame run for every frame, which feeds saves
            // and face detection.
            camera.setPreviewCallback(this);
            camera.startPreview();
            // Set only when every step above succeeded; an exception leaves it as it was.
            previewReady = true;
        } catch (IOException | RuntimeException e) {
            MDLog.printErrStackTrace(TAG, e);
        }
    }

    public void stopPreview() {
        if (camera != null) {
            camera.setPreviewCallback(null);
            camera.stopPreview();
        }
    }

    /** Stops the preview and lets the camera go; startCamera opens it again. */
    public void stopCamera() {
        stopPreview();
        if (camera != null) {
            camera.release();
            camera = null;
        }
    }

    public void releaseCamera() {
        stopCamera();
        // Cleared so a later resume does not try to bring the preview back.
        previewReady = false;
        lastFrame = null;
    }

    /** One zoom step in or out, within what the camera offers. */
    public void zoom(boolean in) {
        if (camera == null || parameters == null || !parameters.isZoomSupported()) {
            return;
        }
        // At zoom 3 of a maximum of 10, a step in gives 4; at 0, a step out gives -1 and is
        // refused.
        int zoom = parameters.getZoom() + (in ? 1 : -1);
        if (zoom < 0 || zoom > parameters.getMaxZoom()) {
            return;
        }
        parameters.setZoom(zoom);
        camera.setParameters(parameters);
    }

    /** Saves the next preview frame (the current one if no other comes) as a JPEG at path. */
    public void savePreviewImage(String path, CameraCallback callback) {
        pendingPath = path;
        pendingCallback = callback;
        // While the camera is open the request waits for the next frame; once it is closed the
        // stored last frame is written at once. With neither, the request stays pending.
        if (camera == null && lastFrame != null) {
            writePending(lastFrame);
        }
    }

    @Override
    public void onPreviewFrame(byte[] data, Camera cam) {
        // Stored before any save so savePreviewImage can fall back to it after the camera closes.
        lastFrame = data;
        if (pendingCallback != null) {
            writePending(data);
        }
        Camera.Size size = parameters == null ? null : parameters.getPreviewSize();
        if (listener != null && size != null) {
            FaceFrameResult result = faceRigProcessor.detectFace(data, size.width, size.height, displayOrientation);
            listener.onFaceAngles(result.faceDetected, result.eulers);
        }
    }

    private void writePending(byte[] nv21) {
        // The request is moved into locals and cleared first, so the next frame does not write it
        // again.
        CameraCallback callback = pendingCallback;
        String path = pendingPath;
        pendingCallback = null;
        pendingPath = null;
        Camera.Size size = parameters == null ? null : parameters.getPreviewSize();
        boolean written = false;
        // Without a known preview size nothing is written and the callback gets onFailure.
        if (size != null) {
            try (FileOutputStream out = new FileOutputStream(path)) {
                written = new YuvImage(nv21, ImageFormat.NV21, size.width, size.height, null)
                        .compressToJpeg(new Rect(0, 0, size.width, size.height), 90, out);
            } catch (IOException e) {
                MDLog.printErrStackTrace(TAG, e);
            }
        }
        // The lambda needs an effectively final value; either outcome is reported on the main
        // thread.
        boolean ok = written;
        MomoMainThreadExecutor.post(() -> {
            if (ok) {
                callback.onPhotoTaken(path);
            } else {
                callback.onFailure();
            }
        });
    }

    /** The preview's turn for the screen's rotation, mirrored for the front camera. */
    private int orientation() {
        Camera.CameraInfo info = new Camera.CameraInfo();
        Camera.getCameraInfo(cameraId, info);
        int degrees;
        switch (activity.getWindowManager().getDefaultDisplay().getRotation()) {
            case Surface.ROTATION_90: degrees = 90; break;
            case Surface.ROTATION_180: degrees = 180; break;
            case Surface.ROTATION_270: degrees = 270; break;
            default: degrees = 0;
        }
        // Mirrors the sensor's mounting angle against the screen's rotation: a sensor at 270 with
        // the screen at 0 gives (360 - 270) % 360 = 90, and with the screen at 90 gives 0.
        return (360 - (info.orientation + degrees) % 360) % 360;
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
        // The surface starts a preview only when startCamera has already opened the camera.
        if (camera != null) {
            startPreview(surface);
        }
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        stopPreview();
        // Returning true lets the view release the texture itself.
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {
    }
}
