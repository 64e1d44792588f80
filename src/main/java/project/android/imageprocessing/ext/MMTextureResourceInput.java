/*
 * Feeds a chain from one of two sources. A texture id streamed by a SurfaceTexture is drawn
 * through a samplerExternalOES shader; a bitmap is uploaded to this object's own 2D texture and
 * drawn with the inherited shader. oesMode picks the shader and the texture binding, and changing
 * it rebuilds the program. Rotation picks one of the textureVertices entries, flipping rewrites
 * all of them, and DISPLAY_FIT shrinks renderVertices to letterbox the input; each of these sets
 * dirty so the next frame redraws.
 */
package project.android.imageprocessing.ext;

import android.graphics.Bitmap;
import android.graphics.SurfaceTexture;
import android.opengl.GLES11Ext;
import android.opengl.GLES20;
import android.opengl.GLUtils;

import project.android.imageprocessing.input.GLTextureOutputRenderer;

/**
 * The root of a chain: takes a camera/decoder frame (an external OES texture fed by a
 * SurfaceTexture) or a bitmap (a 2D texture it uploads), turns, flips and fits it, and hands the
 * result on to its targets.
 */
public class MMTextureResourceInput extends GLTextureOutputRenderer {
    public static final int FLIP_NONE = 0;
    public static final int FLIP_VERTICAL = 1;
    public static final int FLIP_VERTICAL_MIRROR = 2;
    /** Fits the input inside the render size, the rest stays background (black). */
    public static final int DISPLAY_FIT = 2;

    /**
     * Starts in OES mode, the camera/decoder path.
     */
    private boolean oesMode = true;
    private int bitmapTexture;
    private SurfaceTexture surfaceTexture;
    private int flip = FLIP_NONE;
    /**
     * -1 matches no mode, so the full quad is used until setDisplayMode is called.
     */
    private int displayMode = -1;
    private int inputWidth;
    private int inputHeight;

    public MMTextureResourceInput() {
        super();
    }

    /** false: the input is a bitmap in a 2D texture instead of an external OES texture. */
    public void setOESMode(boolean oesMode) {
        if (this.oesMode != oesMode) {
            this.oesMode = oesMode;
            // The fragment shader depends on oesMode, so the program must be rebuilt whenever the
            // mode changes.
            reInitialize();
        }
    }

    @Override
    public String getFragmentShader() {
        if (!oesMode) {
            return super.getFragmentShader();
        }
        // An external texture needs this extension and a samplerExternalOES; a sampler2D cannot
        // read it.
        return "#extension GL_OES_EGL_image_external : require\n"
                + "precision mediump float;\n"
                + "uniform samplerExternalOES " + UNIFORM_TEXTURE0 + ";\n"
                + "varying vec2 " + VARYING_TEXCOORD + ";\n"
                + "void main() {\n"
                + "   gl_FragColor = texture2D(" + UNIFORM_TEXTURE0 + ", " + VARYING_TEXCOORD + ");\n"
                + "}\n";
    }

    @Override
    public void passShaderValues() {
        if (!oesMode) {
            super.passShaderValues();
            return;
        }
        renderVertices.position(0);
        // The stride is 8 bytes, two floats per vertex, for both the position and the texture
        // coordinates.
        GLES20.glVertexAttribPointer(positionHandle, 2, GLES20.GL_FLOAT, false, 8, renderVertices);
        GLES20.glEnableVertexAttribArray(positionHandle);
        textureVertices[curRotation].position(0);
        GLES20.glVertexAttribPointer(texCoordHandle, 2, GLES20.GL_FLOAT, false, 8, textureVertices[curRotation]);
        GLES20.glEnableVertexAttribArray(texCoordHandle);
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
        // Bound to the external target, not GL_TEXTURE_2D, to match the shader's sampler.
        GLES20.glBindTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, texture_in);
        GLES20.glUniform1i(textureHandle, 0);
    }

    /** Uploads the bitmap into this input's 2D texture (made on first use). */
    public void loadTexture(Bitmap bitmap) {
        if (bitmap == null || bitmap.isRecycled()) {
            return;
        }
        // The texture id is made once and reused for later bitmaps; only destroy deletes it.
        if (bitmapTexture == 0) {
            int[] textures = new int[1];
            GLES20.glGenTextures(1, textures, 0);
            bitmapTexture = textures[0];
        }
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, bitmapTexture);
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);
        // Parameters are set first, then the bitmap is uploaded into level 0 of the bound texture.
        GLUtils.texImage2D(GLES20.GL_TEXTURE_2D, 0, bitmap, 0);
        // After the upload the input switches to the 2D shader and draws this texture.
        setOESMode(false);
        texture_in = bitmapTexture;
        inputWidth = bitmap.getWidth();
        inputHeight = bitmap.getHeight();
        // The bitmap's size becomes the render size only when no size was set.
        if (getWidth() == 0 || getHeight() == 0) {
            setRenderSize(inputWidth, inputHeight);
        }
        dirty = true;
    }

    /** Takes the texture a SurfaceTexture streams into; the next frame draws it. */
    public void loadTexture(int texture, SurfaceTexture surfaceTexture) {
        setOESMode(true);
        // This texture id is never deleted here; only bitmapTexture is freed in destroy.
        texture_in = texture;
        this.surfaceTexture = surfaceTexture;
        dirty = true;
    }

    public int getBitmapTextureID() {
        return bitmapTexture;
    }

    public SurfaceTexture getBitmapSurfaceTexture() {
        return surfaceTexture;
    }

    /** Fits an input of the given size into the render size (mode DISPLAY_FIT). */
    public void setDisplayMode(int inputWidth, int inputHeight, int mode) {
        this.inputWidth = inputWidth;
        this.inputHeight = inputHeight;
        this.displayMode = mode;
        updateRenderVertices();
    }

    @Override
    public void handleSizeChange() {
        super.handleSizeChange();
        updateRenderVertices();
    }

    private void updateRenderVertices() {
        int width = getWidth();
        int height = getHeight();
        // Any mode but DISPLAY_FIT, or any size still unknown, stretches the input over the whole
        // quad.
        if (displayMode != DISPLAY_FIT || width <= 0 || height <= 0 || inputWidth <= 0 || inputHeight <= 0) {
            setRenderVertices(new float[]{-1f, -1f, 1f, -1f, -1f, 1f, 1f, 1f});
            return;
        }
        // Scale by the tighter axis so the input fits entirely. For example, render 720x1280 with
        // input 1280x720 gives scale min(0.5625, 1.78) = 0.5625, so x = 1.0 and y = 0.316, a
        // letterboxed band.
        float scale = Math.min((float) width / inputWidth, (float) height / inputHeight);
        float x = inputWidth * scale / width;
        float y = inputHeight * scale / height;
        setRenderVertices(new float[]{-x, -y, x, -y, -x, y, x, y});
    }

    /** Turns the input clockwise by the given degrees (a multiple of 90). */
    public void changeCurRotation(int degrees) {
        // Normalises any angle to 0..3 quarter turns: -90 becomes 270 and so 3, and 450 becomes 1.
        // Angles that are not multiples of 90 round down, so 100 gives 1.
        int turns = ((degrees % 360) + 360) % 360 / 90;
        if (curRotation != turns) {
            curRotation = turns;
            dirty = true;
        }
    }

    /** FLIP_NONE, FLIP_VERTICAL (camera rows top-down) or FLIP_VERTICAL_MIRROR (front camera). */
    public void flipPosition(int flip) {
        if (this.flip == flip) {
            return;
        }
        // Undo the current flip, then apply the new one.
        applyFlip(this.flip);
        // Undoing works because each flip is its own inverse; for example, FLIP_VERTICAL applied
        // twice maps y to 1 - (1 - y) = y.
        applyFlip(flip);
        this.flip = flip;
        dirty = true;
    }

    private void applyFlip(int flip) {
        if (flip == FLIP_NONE) {
            return;
        }
        // Every rotation entry is flipped, so a later changeCurRotation keeps the flip.
        for (int r = 0; r < textureVertices.length; r++) {
            float[] coords = new float[8];
            textureVertices[r].position(0);
            textureVertices[r].get(coords);
            for (int i = 0; i < 4; i++) {
                // A vertical flip maps y to 1 - y, and the mirror variant also maps x to 1 - x;
                // corner (0, 1) becomes (1, 0).
                coords[i * 2 + 1] = 1f - coords[i * 2 + 1];
                if (flip == FLIP_VERTICAL_MIRROR) {
                    coords[i * 2] = 1f - coords[i * 2];
                }
            }
            textureVertices[r] = toBuffer(coords);
        }
    }

    @Override
    public void destroy() {
        super.destroy();
        if (bitmapTexture != 0) {
            GLES20.glDeleteTextures(1, new int[]{bitmapTexture}, 0);
            bitmapTexture = 0;
        }
        // Only the reference is dropped; the SurfaceTexture itself is not released here.
        surfaceTexture = null;
    }
}
