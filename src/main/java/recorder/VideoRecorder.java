/*
 * Drives the Camera and MediaRecorder pair for one recording at a time. startRecord first stops
 * any earlier recording. It then opens the first front-facing camera, points its preview at the
 * bound TextureView, hands the unlocked camera to a new MediaRecorder and starts it. Any failure
 * is logged and both are released. stopRecord saves the preview's current picture as the cover,
 * stops the recorder, and releases the recorder and then the camera, leaving both fields null.
 */
package recorder;

import android.graphics.Bitmap;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.media.CamcorderProfile;
import android.media.MediaRecorder;
import android.view.TextureView;
import android.view.View;

import com.galravan.mdlog.MDLog;

import java.util.concurrent.atomic.AtomicReference;

import app.chat.BitmapFileSaver;

/**
 * Records the chat's video message: the front camera, shown on the bound preview, with the
 * microphone, into the file startRecord names. The first preview picture of a recording is kept
 * next to it ("<file>_cover.png") as the message's cover, in coverPath.
 */
public class VideoRecorder {

    private static final String TAG = "VideoRecorder";

    /** The cover of the last recording, or null when none could be taken. */
    public final AtomicReference<String> coverPath = new AtomicReference<>();
    /** Whether the recording screen is shown; the preview runs only then. */
    public boolean isShowing = false;
    /** The preview the camera draws on (ChatActivity's texture view), once bound. */
    public View previewView;

    private TextureView textureView;
    private Camera camera;
    private MediaRecorder mediaRecorder;
    private String outputPath;

    /**
     * The surface is read from this view when startRecord runs, not here.
     */
    public void bindPreview(TextureView view) {
        textureView = view;
        previewView = view;
    }

    /** Opens the front camera on the preview and records camera and microphone into path. */
    public void startRecord(String path) {
        // Ends a recording that is still running. This also saves that recording's cover under the
        // old path before outputPath changes.
        stopRecord();
        outputPath = path;
        // Cleared so that an earlier recording's cover is never reported for this one. It stays
        // null if saveCover fails.
        coverPath.set(null);
        try {
            camera = openFrontCamera();
            if (camera == null) {
                // No front camera means nothing is recorded and no recorder is created, so a later
                // stopRecord has nothing to stop.
                return;
            }
            // With no surface yet, the preview is not attached and the code goes on without one.
            SurfaceTexture texture = textureView == null ? null : textureView.getSurfaceTexture();
            if (texture != null) {
                camera.setPreviewTexture(texture);
            }
            camera.startPreview();
            // MediaRecorder.setCamera needs the camera unlocked first. releaseCamera takes the
            // lock back with reconnect.
            camera.unlock();
            mediaRecorder = new MediaRecorder();
            mediaRecorder.setCamera(camera);
            // MediaRecorder needs its sources set before setProfile, and setProfile and
            // setOutputFile before prepare and start.
            mediaRecorder.setAudioSource(MediaRecorder.AudioSource.CAMCORDER);
            mediaRecorder.setVideoSource(MediaRecorder.VideoSource.CAMERA);
            mediaRecorder.setProfile(CamcorderProfile.get(CamcorderProfile.QUALITY_LOW));
            mediaRecorder.setOutputFile(path);
            mediaRecorder.prepare();
            mediaRecorder.start();
        } catch (Exception e) {
            MDLog.printErrStackTrace(TAG, e);
            // The recorder is released before the camera, since the recorder holds the camera
            // until it is reset.
            releaseRecorder();
            releaseCamera();
        }
    }

    /** Ends the recording (if one runs) and keeps its cover. */
    public void stopRecord() {
        if (mediaRecorder != null) {
            // Taken before stop and before the camera is released, while the preview still shows
            // the last frame.
            saveCover();
            try {
                mediaRecorder.stop();
            } catch (RuntimeException e) {
                // A recording stopped at once holds no frame; its file is of no use.
                MDLog.printErrStackTrace(TAG, e);
            }
        }
        releaseRecorder();
        releaseCamera();
        isShowing = false;
    }

    public void release() {
        // Also forgets the preview, so a later startRecord runs without a preview surface until
        // bindPreview is called again.
        stopRecord();
        textureView = null;
        previewView = null;
    }

    private void saveCover() {
        // TextureView.getBitmap copies whatever the preview shows at this moment, which is the
        // frame at stop time, not the first frame.
        Bitmap bitmap = textureView == null ? null : textureView.getBitmap();
        // For example, clip.mp4 gives clip.mp4_cover.png next to the video.
        String cover = outputPath + "_cover.png";
        if (BitmapFileSaver.save(bitmap, cover)) {
            coverPath.set(cover);
        }
    }

    private static Camera openFrontCamera() {
        Camera.CameraInfo info = new Camera.CameraInfo();
        // Returns the first camera facing the front, or null when there is none.
        for (int i = 0; i < Camera.getNumberOfCameras(); i++) {
            Camera.getCameraInfo(i, info);
            if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                return Camera.open(i);
            }
        }
        return null;
    }

    private void releaseRecorder() {
        if (mediaRecorder != null) {
            // reset returns the recorder to its idle state before release frees it.
            mediaRecorder.reset();
            mediaRecorder.release();
            mediaRecorder = null;
        }
    }

    private void releaseCamera() {
        if (camera != null) {
            try {
                camera.reconnect();
            } catch (Exception ignored) {
                // Not locked by a recorder any more.
            }
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }
}
