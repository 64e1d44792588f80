/*
 * Base for pipeline stages that render off-screen and pass their output texture downstream. A
 * stage draws into its own GLFrameBuffer, which is remade whenever the size changes. It then calls
 * newTextureReady on every target with that texture and whether it holds a new frame. A render
 * lock keeps other threads from drawing into the buffer during the hand-off, and listLock guards
 * the target list.
 */
package project.android.imageprocessing.input;

import android.opengl.GLES20;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import project.android.imageprocessing.GLFrameBuffer;
import project.android.imageprocessing.GLRenderer;
import project.android.imageprocessing.output.GLTextureInputRenderer;

/**
 * A stage that draws into its own frame buffer and hands the frame buffer's texture to its
 * targets.
 */
public abstract class GLTextureOutputRenderer extends GLRenderer {
    public GLFrameBuffer glFrameBuffer;
    /**
     * Copy-on-write, so iterating while a target is added or removed does not throw; listLock
     * still orders such changes against the hand-off loops.
     */
    public List<GLTextureInputRenderer> targets;
    public final Object listLock = new Object();
    protected boolean floatTexture;
    private final Object renderBufferLock = new Object();
    /**
     * Thread holding the render lock, or null when it is free.
     */
    private Thread renderBufferOwner;

    public GLTextureOutputRenderer() {
        super();
        targets = new CopyOnWriteArrayList<GLTextureInputRenderer>();
    }

    public synchronized void addTarget(GLTextureInputRenderer target) {
        synchronized (listLock) {
            if (target != null && !targets.contains(target)) {
                targets.add(target);
            }
        }
    }

    public void removeTarget(GLTextureInputRenderer target) {
        synchronized (listLock) {
            targets.remove(target);
        }
    }

    public void clearTarget() {
        synchronized (listLock) {
            targets.clear();
        }
    }

    public List<GLTextureInputRenderer> getTargets() {
        return targets;
    }

    /** Frame buffers made after this hold half floats. */
    public void setFloatTexture(boolean floatTexture) {
        this.floatTexture = floatTexture;
    }

    /** The texture the targets are handed, or 0 before the first frame. */
    public int getTextOutID() {
        GLFrameBuffer frameBuffer = glFrameBuffer;
        return frameBuffer == null ? 0 : frameBuffer.getTexture_out()[0];
    }

    @Override
    public void handleSizeChange() {
        super.handleSizeChange();
        initFBO();
    }

    protected void initFBO() {
        if (glFrameBuffer != null) {
            glFrameBuffer.destroy();
        }
        // The old buffer is destroyed before being replaced; the new one uses the current size and
        // floatTexture.
        glFrameBuffer = new GLFrameBuffer(getWidth(), getHeight(), floatTexture);
    }

    /** Binds this stage's frame buffer, made anew when missing or of another size. */
    protected void bindFrameBuffer() {
        GLFrameBuffer frameBuffer = glFrameBuffer;
        if (frameBuffer == null || frameBuffer.getWidth() != getWidth() || frameBuffer.getHeight() != getHeight()) {
            initFBO();
        }
        glFrameBuffer.activityFrameBuffer();
    }

    /** Draws into this stage's frame buffer, which stays bound afterwards. */
    @Override
    public void drawSub() {
        bindFrameBuffer();
        super.drawSub();
    }

    /**
     * The targets are reading the frame buffer's texture: it is not drawn into again until it is
     * unlocked (by a target done with it, or once every target was handed the frame).
     */
    protected void lockRenderBuffer() {
        synchronized (renderBufferLock) {
            // Waits only while another thread owns the lock; the owning thread passes straight
            // through.
            while (renderBufferOwner != null && renderBufferOwner != Thread.currentThread()) {
                try {
                    renderBufferLock.wait();
                } catch (InterruptedException e) {
                    // On interrupt the flag is restored and the method returns without taking
                    // ownership.
                    Thread.currentThread().interrupt();
                    return;
                }
            }
            renderBufferOwner = Thread.currentThread();
        }
    }

    public void unlockRenderBuffer() {
        synchronized (renderBufferLock) {
            renderBufferOwner = null;
            renderBufferLock.notifyAll();
        }
    }

    /** Draws when there is a new frame, then hands the frame buffer's texture on. */
    @Override
    public void drawFrame() {
        if (getWidth() == 0 || getHeight() == 0) {
            return;
        }
        // dirty is read once, so the same value decides both whether to draw and what the targets
        // are told.
        boolean newData = dirty;
        lockRenderBuffer();
        try {
            if (newData) {
                bindFrameBuffer();
                drawSub();
                // Rebinds the default frame buffer so later GL calls do not draw into this stage's
                // texture.
                GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
                dirty = false;
            }
            GLFrameBuffer frameBuffer = glFrameBuffer;
            if (frameBuffer == null) {
                return;
            }
            int texture = frameBuffer.getTexture_out()[0];
            // When nothing was drawn, targets get the previous texture again with newData false.
            synchronized (listLock) {
                for (GLTextureInputRenderer target : targets) {
                    target.newTextureReady(texture, this, newData);
                }
            }
        } finally {
            // In finally, so an exception from the draw or a target still releases the lock and
            // wakes waiting threads.
            unlockRenderBuffer();
        }
    }

    /** Drops the frame buffer; the next frame makes a new one. */
    public void releaseFrameBuffer() {
        if (glFrameBuffer != null) {
            glFrameBuffer.destroy();
            glFrameBuffer = null;
        }
        // Forces a draw on the next frame, which fills the new buffer.
        dirty = true;
    }

    @Override
    public void destroy() {
        super.destroy();
        releaseFrameBuffer();
    }
}
