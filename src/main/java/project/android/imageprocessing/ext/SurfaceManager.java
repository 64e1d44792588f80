/*
 * The constructor builds, in turn, an EGL display, an RGBA 8-bit recordable ES2 config, a context
 * sharing with sharedContext and a window surface on the given Surface. If a step fails it returns
 * early and leaves the later fields null, so makeCurrent and swapBuffer return false rather than
 * throwing. Each frame calls makeCurrent, draws and calls swapBuffer; release unbinds the calling
 * thread's current context before destroying.
 */
package project.android.imageprocessing.ext;

import android.view.Surface;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.egl.EGLDisplay;
import javax.microedition.khronos.egl.EGLSurface;

/**
 * An EGL window surface on an encoder's (or any) Surface, with a context that shares textures
 * with the given one, so the render thread can draw its textures into it.
 */
public class SurfaceManager {
    private static final int EGL_CONTEXT_CLIENT_VERSION = 0x3098;
    private static final int EGL_OPENGL_ES2_BIT = 4;
    private static final int EGL_RECORDABLE_ANDROID = 0x3142;

    private final EGL10 egl;
    private EGLDisplay display;
    private EGLContext context;
    private EGLSurface surface;

    /**
     * @param surface       the window to draw into
     * @param clientVersion the GLES version of the context (2)
     * @param sharedContext the context whose textures are drawn
     * @param owner         who holds this surface (unused here, may be null)
     */
    public SurfaceManager(Surface surface, int clientVersion, EGLContext sharedContext, Object owner) {
        egl = (EGL10) EGLContext.getEGL();
        display = egl.eglGetDisplay(EGL10.EGL_DEFAULT_DISPLAY);
        // Without an initialised display nothing else can be made, so display is cleared and every
        // other method does nothing.
        if (display == null || display == EGL10.EGL_NO_DISPLAY || !egl.eglInitialize(display, new int[2])) {
            display = null;
            return;
        }
        // The recordable attribute asks for a config whose window surface can sit on an encoder's
        // input Surface.
        int[] configAttribs = {
                EGL10.EGL_RED_SIZE, 8, EGL10.EGL_GREEN_SIZE, 8, EGL10.EGL_BLUE_SIZE, 8, EGL10.EGL_ALPHA_SIZE, 8,
                EGL10.EGL_RENDERABLE_TYPE, EGL_OPENGL_ES2_BIT, EGL_RECORDABLE_ANDROID, 1, EGL10.EGL_NONE};
        EGLConfig[] configs = new EGLConfig[1];
        int[] count = new int[1];
        // With no matching config, display stays set but context and surface stay null, so
        // makeCurrent returns false.
        if (!egl.eglChooseConfig(display, configAttribs, configs, 1, count) || count[0] == 0) {
            return;
        }
        int[] contextAttribs = {EGL_CONTEXT_CLIENT_VERSION, clientVersion, EGL10.EGL_NONE};
        // Without a shared context a standalone context is made, and it cannot see the render
        // thread's textures.
        context = egl.eglCreateContext(display, configs[0],
                sharedContext == null ? EGL10.EGL_NO_CONTEXT : sharedContext, contextAttribs);
        this.surface = egl.eglCreateWindowSurface(display, configs[0], surface, new int[]{EGL10.EGL_NONE});
    }

    public boolean makeCurrent() {
        if (display == null || surface == null || context == null) {
            return false;
        }
        // Binds the one surface for both drawing and reading on the calling thread.
        return egl.eglMakeCurrent(display, surface, surface, context);
    }

    public boolean swapBuffer() {
        if (display == null || surface == null) {
            return false;
        }
        // Posts the drawn frame to the Surface.
        return egl.eglSwapBuffers(display, surface);
    }

    public void release() {
        if (display == null) {
            return;
        }
        // Unbinds first so that neither the surface nor the context is current when destroyed.
        egl.eglMakeCurrent(display, EGL10.EGL_NO_SURFACE, EGL10.EGL_NO_SURFACE, EGL10.EGL_NO_CONTEXT);
        if (surface != null) {
            egl.eglDestroySurface(display, surface);
            surface = null;
        }
        if (context != null) {
            egl.eglDestroyContext(display, context);
            context = null;
        }
        // Clearing display makes a second release do nothing and turns makeCurrent and swapBuffer
        // into no-ops.
        display = null;
    }
}
