/*
 * Creates one off-screen GL frame buffer with a width by height RGBA colour texture as colour
 * attachment 0 and a 16-bit depth render buffer, all made in the constructor, so the calling
 * thread needs a current GL context. Callers bind it with activityFrameBuffer before drawing, read
 * the colour texture id from getTexture_out, and call destroy to delete all three GL objects.
 */
package project.android.imageprocessing;

import android.opengl.GLES20;

/**
 * An off-screen frame buffer with one colour texture, which the renderer draws into and hands on
 * to its targets.
 */
public class GLFrameBuffer {
    /** GL_HALF_FLOAT_OES: keeps values above 1.0 between passes. */
    private static final int GL_HALF_FLOAT_OES = 0x8D61;

    /**
     * These are one-element arrays because the GLES20 gen and delete calls pass ids through an
     * array and an offset; the getters return these same arrays, not copies.
     */
    private final int[] frameBuffer = new int[1];
    private final int[] texture_out = new int[1];
    private final int[] depthRenderBuffer = new int[1];
    private final int width;
    private final int height;
    private final boolean floatTexture;

    public GLFrameBuffer(int width, int height) {
        this(width, height, false);
    }

    public GLFrameBuffer(int width, int height, boolean floatTexture) {
        this.width = width;
        this.height = height;
        this.floatTexture = floatTexture;
        create();
    }

    private void create() {
        GLES20.glGenFramebuffers(1, frameBuffer, 0);
        GLES20.glGenRenderbuffers(1, depthRenderBuffer, 0);
        GLES20.glGenTextures(1, texture_out, 0);

        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, frameBuffer[0]);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, texture_out[0]);
        // A null data pointer only allocates storage, which stays undefined until something is
        // drawn into it; floatTexture selects half floats, which need the OES half-float texture
        // extension.
        GLES20.glTexImage2D(GLES20.GL_TEXTURE_2D, 0, GLES20.GL_RGBA, width, height, 0, GLES20.GL_RGBA,
                floatTexture ? GL_HALF_FLOAT_OES : GLES20.GL_UNSIGNED_BYTE, null);
        // Linear filters without mipmaps, together with clamp-to-edge wrapping, let OpenGL ES 2.0
        // sample textures of any size, not only powers of two.
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);
        GLES20.glFramebufferTexture2D(GLES20.GL_FRAMEBUFFER, GLES20.GL_COLOR_ATTACHMENT0,
                GLES20.GL_TEXTURE_2D, texture_out[0], 0);

        GLES20.glBindRenderbuffer(GLES20.GL_RENDERBUFFER, depthRenderBuffer[0]);
        GLES20.glRenderbufferStorage(GLES20.GL_RENDERBUFFER, GLES20.GL_DEPTH_COMPONENT16, width, height);
        GLES20.glFramebufferRenderbuffer(GLES20.GL_FRAMEBUFFER, GLES20.GL_DEPTH_ATTACHMENT,
                GLES20.GL_RENDERBUFFER, depthRenderBuffer[0]);
        // Restores the default frame buffer so that creating this object does not send later draws
        // into it.
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
    }

    public void activityFrameBuffer() {
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, frameBuffer[0]);
    }

    public int[] getFrameBuffer() {
        return frameBuffer;
    }

    public int[] getTexture_out() {
        return texture_out;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public boolean isFloatTexture() {
        return floatTexture;
    }

    public void destroy() {
        // The arrays keep their old ids after deletion and GL may reuse those names, so the object
        // should not be bound or destroyed again.
        GLES20.glDeleteFramebuffers(1, frameBuffer, 0);
        GLES20.glDeleteRenderbuffers(1, depthRenderBuffer, 0);
        GLES20.glDeleteTextures(1, texture_out, 0);
    }
}
