/*
 * Replaces the input with a caller-supplied bitmap laid out for the output size; the input texture
 * is never sampled. setImageInfo stores the bitmap under the lock and flags it, and
 * passShaderValues on the GL thread uploads it to a texture on unit 1 only when flagged, then
 * derives fit and cover scales from the two aspect ratios. The shader draws the fitted image where
 * it lands and fills the rest with a 7x7 average of cover-scaled samples. destroy drops the
 * texture and re-flags the bitmap so a later frame uploads it again.
 */
package project.android.imageprocessing.filter.effect;

import android.graphics.Bitmap;
import android.opengl.GLES20;

import project.android.imageprocessing.filter.BasicFilter;

/**
 * Draws a still image in place of its input, at the input's size: the image fits inside the
 * frame, and the bars around it show a blurred copy that covers the frame.
 */
public class FrameAdpterBlurFilter extends BasicFilter {
    private static final String UNIFORM_IMAGE = "inputImageTexture1";
    private static final String UNIFORM_FIT = "u_Fit";
    private static final String UNIFORM_COVER = "u_Cover";

    private Bitmap image;
    /**
     * Set by setImageInfo and cleared on the GL thread once seen, even when the bitmap is null or
     * recycled.
     */
    private boolean imageChanged;
    /**
     * 0 until the first upload; it is passed back into uploadBitmap and replaced by its result.
     */
    private int imageTexture;
    private int imageWidth, imageHeight;
    private int imageHandle, fitHandle, coverHandle;

    /** Taken up on the GL thread at the next frame. */
    public synchronized void setImageInfo(Bitmap bitmap) {
        image = bitmap;
        imageChanged = true;
        // A null bitmap keeps the previous width and height and causes no upload, so the last
        // texture keeps being drawn.
        if (bitmap != null) {
            imageWidth = bitmap.getWidth();
            imageHeight = bitmap.getHeight();
        }
        dirty = true;
    }

    @Override
    public String getFragmentShader() {
        // Blur taps step a fixed 0.01 in texture space whatever the resolution, and the sum is
        // divided by 49, which is 7 x 7.
        return "precision mediump float;\n"
                + "uniform sampler2D " + UNIFORM_IMAGE + ";\n"
                + "uniform vec2 " + UNIFORM_FIT + ";\n"
                + "uniform vec2 " + UNIFORM_COVER + ";\n"
                + "varying vec2 textureCoordinate;\n"
                + "void main() {\n"
                + "   vec2 fitUv = (textureCoordinate - 0.5) / " + UNIFORM_FIT + " + 0.5;\n"
                + "   if (fitUv.x >= 0.0 && fitUv.x <= 1.0 && fitUv.y >= 0.0 && fitUv.y <= 1.0) {\n"
                + "      gl_FragColor = texture2D(" + UNIFORM_IMAGE + ", fitUv);\n"
                + "   } else {\n"
                + "      vec2 coverUv = (textureCoordinate - 0.5) / " + UNIFORM_COVER + " + 0.5;\n"
                + "      vec4 sum = vec4(0.0);\n"
                + "      for (int x = -3; x <= 3; x++) {\n"
                + "         for (int y = -3; y <= 3; y++) {\n"
                + "            sum += texture2D(" + UNIFORM_IMAGE + ", coverUv + vec2(float(x), float(y)) * 0.01);\n"
                + "         }\n"
                + "      }\n"
                + "      gl_FragColor = sum / 49.0;\n"
                + "   }\n"
                + "}\n";
    }

    @Override
    public void initShaderHandles() {
        super.initShaderHandles();
        imageHandle = GLES20.glGetUniformLocation(programHandle, UNIFORM_IMAGE);
        fitHandle = GLES20.glGetUniformLocation(programHandle, UNIFORM_FIT);
        coverHandle = GLES20.glGetUniformLocation(programHandle, UNIFORM_COVER);
    }

    @Override
    public void passShaderValues() {
        super.passShaderValues();
        synchronized (this) {
            if (imageChanged) {
                imageChanged = false;
                if (image != null && !image.isRecycled()) {
                    imageTexture = uploadBitmap(image, imageTexture);
                }
            }
        }
        // The bitmap goes on unit 1 and the sampler is pointed there, leaving unit 0 untouched.
        GLES20.glActiveTexture(GLES20.GL_TEXTURE1);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, imageTexture);
        GLES20.glUniform1i(imageHandle, 1);
        float fitX = 1f, fitY = 1f, coverX = 1f, coverY = 1f;
        // While either size is unknown the scales stay 1, so the image is stretched to the frame
        // with no bars.
        if (imageWidth > 0 && imageHeight > 0 && getWidth() > 0 && getHeight() > 0) {
            float frameAspect = (float) getWidth() / getHeight();
            float imageAspect = (float) imageWidth / imageHeight;
            // Example: a 1080x1920 frame (0.5625) and a 1600x900 image (1.778). The image is
            // wider, so fitY = 0.316 letterboxes it vertically and coverX = 3.16 crops the blurred
            // fill horizontally.
            if (imageAspect > frameAspect) {
                fitY = frameAspect / imageAspect;
                coverX = imageAspect / frameAspect;
            } else {
                fitX = imageAspect / frameAspect;
                coverY = frameAspect / imageAspect;
            }
        }
        GLES20.glUniform2f(fitHandle, fitX, fitY);
        GLES20.glUniform2f(coverHandle, coverX, coverY);
    }

    @Override
    public void destroy() {
        super.destroy();
        if (imageTexture != 0) {
            GLES20.glDeleteTextures(1, new int[]{imageTexture}, 0);
            imageTexture = 0;
            // Re-flags only when a texture existed; if a bitmap is still held, the next
            // passShaderValues uploads it into a new texture.
            imageChanged = image != null;
        }
    }
}
