/*
 * A sink that only records the incoming texture and its source's size. The drawing happens later,
 * when onDrawFrame is called on the thread whose window surface is current.
 */
package project.android.imageprocessing.ext;

import android.opengl.GLES20;

import project.android.imageprocessing.GLRenderer;
import project.android.imageprocessing.input.GLTextureOutputRenderer;
import project.android.imageprocessing.output.GLTextureInputRenderer;

/**
 * The end of a chain: keeps the last texture handed to it and, on onDrawFrame, draws it onto the
 * window surface current on the calling thread (frame buffer 0).
 */
public class GLScreenEndpoint extends GLRenderer implements GLTextureInputRenderer {
    private boolean enableFinish = true;

    public GLScreenEndpoint() {
        super();
    }

    /** Whether each draw waits for GL to finish (off when the encoder paces the frames). */
    public void setEnableFinish(boolean enableFinish) {
        this.enableFinish = enableFinish;
    }

    @Override
    public void newTextureReady(int texture, GLTextureOutputRenderer source, boolean newData) {
        // Unlike BasicFilter, receiving a texture does not trigger a draw here.
        texture_in = texture;
        if ((getWidth() == 0 || getHeight() == 0) && source != null) {
            setRenderSize(source.getWidth(), source.getHeight());
        }
    }

    @Override
    public void drawFrame() {
        // Frame buffer 0 is bound so the draw reaches the window rather than whatever frame buffer
        // is still bound.
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
        super.drawFrame();
        if (enableFinish) {
            // glFinish blocks until all queued GL work has completed.
            GLES20.glFinish();
        }
    }
}
