/*
 * Turns each texture it is handed into a Bitmap. newTextureReady records the texture, matches the
 * render size to the source and calls onDrawFrame straight away. drawFrame renders into its own
 * frame buffer, reads the RGBA bytes back and passes a vertically mirrored copy to the callback.
 * The frame buffer is kept between frames and rebuilt only when the size changes, and destroy
 * frees it.
 */
package project.android.imageprocessing.output;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.opengl.GLES20;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

import project.android.imageprocessing.GLFrameBuffer;
import project.android.imageprocessing.GLRenderer;
import project.android.imageprocessing.input.GLTextureOutputRenderer;

/**
 * Draws its input into an off-screen buffer, reads the pixels back and hands them to the
 * callback as a bitmap, upright.
 */
public class BitmapOutput extends GLRenderer implements GLTextureInputRenderer {
    private BitmapOutputCallback callback;
    private GLFrameBuffer frameBuffer;

    public interface BitmapOutputCallback {
        void bitmapCreated(Bitmap bitmap);
    }

    public void setCallback(BitmapOutputCallback callback) {
        this.callback = callback;
    }

    @Override
    public void newTextureReady(int texture, GLTextureOutputRenderer source, boolean newData) {
        texture_in = texture;
        // A null source keeps the current size. Otherwise any change, e.g. from 720x1280 to
        // 1080x1920, resizes before the draw so that the read-back matches the source.
        if (source != null && (getWidth() != source.getWidth() || getHeight() != source.getHeight())) {
            setRenderSize(source.getWidth(), source.getHeight());
        }
        onDrawFrame();
    }

    @Override
    public void drawFrame() {
        int width = getWidth();
        int height = getHeight();
        if (width <= 0 || height <= 0) {
            return;
        }
        // Rebuilt only on a size change, so the frame buffer always matches width x height, which
        // the read-back below relies on.
        if (frameBuffer == null || frameBuffer.getWidth() != width || frameBuffer.getHeight() != height) {
            if (frameBuffer != null) {
                frameBuffer.destroy();
            }
            frameBuffer = new GLFrameBuffer(width, height);
        }
        frameBuffer.activityFrameBuffer();
        drawSub();
        // Four bytes per RGBA pixel, e.g. 720x1280 needs 3,686,400 bytes.
        ByteBuffer pixels = ByteBuffer.allocateDirect(width * height * 4).order(ByteOrder.nativeOrder());
        // Reads from the frame buffer bound above, so it must come before the unbind on the next
        // line.
        GLES20.glReadPixels(0, 0, width, height, GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, pixels);
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
        // Read once into a local, so the null check and the call see the same callback even if
        // setCallback runs in between.
        BitmapOutputCallback cb = callback;
        if (cb == null) {
            return;
        }
        // copyPixelsFromBuffer starts at the buffer's position, so it is set back to 0 first.
        pixels.position(0);
        Bitmap raw = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        raw.copyPixelsFromBuffer(pixels);
        // GL rows run bottom-up.
        Matrix flip = new Matrix();
        flip.postScale(1f, -1f);
        // The -1 y scale mirrors the rows, and createBitmap places the result back at the origin,
        // so the copy keeps width x height.
        Bitmap upright = Bitmap.createBitmap(raw, 0, 0, width, height, flip, true);
        cb.bitmapCreated(upright);
    }

    @Override
    public void destroy() {
        super.destroy();
        if (frameBuffer != null) {
            frameBuffer.destroy();
            // Nulled so that a later drawFrame builds a fresh frame buffer.
            frameBuffer = null;
        }
    }
}
