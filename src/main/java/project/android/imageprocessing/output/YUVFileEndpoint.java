/*
 * Converts the texture it was last handed into NV21 bytes for a listener. newTextureReady only
 * records the texture and, while the render size is still zero, takes the source's size; nothing
 * is drawn there. drawFrame renders into its own frame buffer, reads RGBA into a reused buffer,
 * converts it with rgbaToNv21 into a reused array and passes that array to the listener. The frame
 * buffer, the RGBA buffer and the NV21 array are always reallocated together, so all three match
 * the current size.
 */
package project.android.imageprocessing.output;

import android.opengl.GLES20;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

import project.android.imageprocessing.GLFrameBuffer;
import project.android.imageprocessing.GLRenderer;
import project.android.imageprocessing.input.GLTextureOutputRenderer;

/**
 * Draws the last texture it was handed at its render size, reads it back and converts it to NV21
 * for the listener (the soft encoder's input).
 */
public class YUVFileEndpoint extends GLRenderer implements GLTextureInputRenderer {
    /**
     * Read once per drawFrame. While it is null, drawFrame does no GL work at all.
     */
    public YUVDateOutputListener yuvDateOutputListener;
    private GLFrameBuffer frameBuffer;
    private ByteBuffer rgba;
    private byte[] nv21;

    public interface YUVDateOutputListener {
        void onYUVDataOutput(byte[] nv21, int width, int height);
    }

    @Override
    public void newTextureReady(int texture, GLTextureOutputRenderer source, boolean newData) {
        texture_in = texture;
        // The source's size is adopted only while width or height is 0. Later size changes of the
        // source are not followed.
        if ((getWidth() == 0 || getHeight() == 0) && source != null) {
            setRenderSize(source.getWidth(), source.getHeight());
        }
    }

    @Override
    public void drawFrame() {
        int width = getWidth();
        int height = getHeight();
        YUVDateOutputListener listener = yuvDateOutputListener;
        if (width <= 0 || height <= 0 || listener == null) {
            return;
        }
        if (frameBuffer == null || frameBuffer.getWidth() != width || frameBuffer.getHeight() != height) {
            if (frameBuffer != null) {
                frameBuffer.destroy();
            }
            frameBuffer = new GLFrameBuffer(width, height);
            rgba = ByteBuffer.allocateDirect(width * height * 4).order(ByteOrder.nativeOrder());
            // A Y plane of width*height bytes plus half that again for the interleaved V/U pairs,
            // e.g. 720x1280 gives 1,382,400 bytes.
            nv21 = new byte[width * height * 3 / 2];
        }
        frameBuffer.activityFrameBuffer();
        drawSub();
        // glReadPixels writes from the buffer's position, so the reused buffer is set back to 0
        // first.
        rgba.position(0);
        GLES20.glReadPixels(0, 0, width, height, GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, rgba);
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
        rgbaToNv21(rgba, width, height, nv21);
        // The same nv21 array is passed every frame and is overwritten by the next drawFrame, so a
        // listener that keeps the data must copy it.
        listener.onYUVDataOutput(nv21, width, height);
    }

    /** BT.601 limited range; GL rows run bottom-up, NV21 rows top-down. */
    static void rgbaToNv21(ByteBuffer rgba, int width, int height, byte[] out) {
        // The Y plane fills the first width*height bytes, and the interleaved V/U pairs follow
        // from here.
        int uvStart = width * height;
        for (int row = 0; row < height; row++) {
            // Output row 0 reads the last GL row, which turns the image top-down.
            int src = (height - 1 - row) * width * 4;
            for (int col = 0; col < width; col++) {
                int p = src + col * 4;
                int r = rgba.get(p) & 0xff;
                int g = rgba.get(p + 1) & 0xff;
                int b = rgba.get(p + 2) & 0xff;
                // Fixed-point BT.601. White (255,255,255) gives 220*255+128 = 56228, which >>8
                // makes 219, plus 16 is 235. Black gives 16.
                int y = ((66 * r + 129 * g + 25 * b + 128) >> 8) + 16;
                out[row * width + col] = (byte) Math.max(0, Math.min(255, y));
                // Chroma comes from the top-left pixel of each 2x2 block only, with no averaging.
                if ((row & 1) == 0 && (col & 1) == 0) {
                    int v = ((112 * r - 94 * g - 18 * b + 128) >> 8) + 128;
                    int u = ((-38 * r - 74 * g + 112 * b + 128) >> 8) + 128;
                    // Each chroma row holds width bytes, which is width/2 V/U pairs. For example,
                    // width 8, row 2 and col 4 land at uvStart + 8 + 4.
                    int uv = uvStart + (row >> 1) * width + col;
                    // Skips any pair that would run past the end of out. This can happen for odd
                    // sizes, since 3/2 rounds the array length down.
                    if (uv + 1 < out.length) {
                        // NV21 stores V before U in each pair.
                        out[uv] = (byte) Math.max(0, Math.min(255, v));
                        out[uv + 1] = (byte) Math.max(0, Math.min(255, u));
                    }
                }
            }
        }
    }

    @Override
    public void destroy() {
        super.destroy();
        if (frameBuffer != null) {
            frameBuffer.destroy();
            frameBuffer = null;
        }
    }
}
