/*
 * Wraps one EGL display, config, ES 2.0 context and surface for a single wrapper instance. The
 * create methods all run initContext first and then attach a pbuffer or window surface. A caller
 * then makes the wrapper current, draws, and swaps before release. A process-wide pbuffer context,
 * made lazily and kept for the life of the process, is handed out so each pipeline context can
 * share its textures. Every method checks for a missing display or surface first and quietly does
 * nothing or returns false or 0, so a half-built wrapper never throws.
 */
package com.core.glcore.gl;

import android.graphics.SurfaceTexture;
import android.opengl.EGL14;
import android.opengl.EGLConfig;
import android.opengl.EGLContext;
import android.opengl.EGLDisplay;
import android.opengl.EGLSurface;
import android.opengl.GLES20;
import android.view.Surface;

import com.core.glcore.util.Log4Cam;

/**
 * One EGL14 context with its surface: a 1x1 pbuffer (dummy), a window surface for the screen,
 * or a recordable window surface for an encoder. Each shares textures with the context it is
 * made from. Failures are logged and leave the wrapper without a context.
 */
public class EGL14Wrapper {
    private static final String TAG = "EGL14Wrapper";
    /**
     * The Android extension attribute that marks a config as usable for a MediaCodec input
     * surface; it is only put in the config list when recordable is asked for.
     */
    private static final int EGL_RECORDABLE_ANDROID = 0x3142;
    /**
     * Created on the first getGloableContex call under the class lock and never released by this
     * class.
     */
    private static EGL14Wrapper sGlobal;

    public EGLDisplay mEGLDisplay = EGL14.EGL_NO_DISPLAY;
    public EGLContext mEGLContext = EGL14.EGL_NO_CONTEXT;
    public EGLSurface mEGLSurface = EGL14.EGL_NO_SURFACE;
    private EGLConfig mConfig;
    private final boolean alpha;

    /** @param alpha whether the surfaces keep an alpha channel */
    public EGL14Wrapper(boolean alpha) {
        this.alpha = alpha;
    }

    /** The process-wide 1x1 pbuffer context every pipeline context shares with; made current. */
    public static synchronized EGLContext getGloableContex() {
        if (sGlobal == null) {
            sGlobal = new EGL14Wrapper(false);
            sGlobal.createDummyScreenEgl(EGL14.EGL_NO_CONTEXT);
        }
        // Runs on every call, not only the first, so the global pbuffer replaces whatever context
        // was current on the calling thread.
        sGlobal.makeCurrent();
        return sGlobal.mEGLContext;
    }

    private boolean initContext(EGLContext sharedContext, boolean recordable, boolean pbuffer) {
        // Once a context exists the call succeeds without choosing a new config, so a second
        // create call keeps the first config's recordable and pbuffer choices.
        if (mEGLContext != null && mEGLContext != EGL14.EGL_NO_CONTEXT) {
            return true;
        }
        mEGLDisplay = EGL14.eglGetDisplay(EGL14.EGL_DEFAULT_DISPLAY);
        int[] version = new int[2];
        // eglInitialize writes the major version into version[0] and the minor into version[1];
        // the values are not used afterwards.
        if (mEGLDisplay == null || mEGLDisplay == EGL14.EGL_NO_DISPLAY
                || !EGL14.eglInitialize(mEGLDisplay, version, 0, version, 1)) {
            Log4Cam.e(TAG, "eglInitialize failed");
            mEGLDisplay = EGL14.EGL_NO_DISPLAY;
            return false;
        }
        // When recordable is false the recordable slot becomes EGL_NONE, which ends the list
        // there, so the 1 after it is never read.
        int[] configSpec = {
                EGL14.EGL_RED_SIZE, 8, EGL14.EGL_GREEN_SIZE, 8, EGL14.EGL_BLUE_SIZE, 8,
                EGL14.EGL_ALPHA_SIZE, alpha ? 8 : 0,
                EGL14.EGL_RENDERABLE_TYPE, EGL14.EGL_OPENGL_ES2_BIT,
                EGL14.EGL_SURFACE_TYPE, pbuffer ? EGL14.EGL_PBUFFER_BIT : EGL14.EGL_WINDOW_BIT,
                // An encoder's input surface needs a recordable config.
                recordable ? EGL_RECORDABLE_ANDROID : EGL14.EGL_NONE, 1,
                EGL14.EGL_NONE};
        EGLConfig[] configs = new EGLConfig[1];
        int[] count = new int[1];
        // Asks for at most one matching config; count[0] of 0 means nothing matched, which is
        // treated like a failed call.
        if (!EGL14.eglChooseConfig(mEGLDisplay, configSpec, 0, configs, 0, 1, count, 0) || count[0] <= 0) {
            Log4Cam.e(TAG, "eglChooseConfig failed");
            return false;
        }
        mConfig = configs[0];
        int[] contextSpec = {EGL14.EGL_CONTEXT_CLIENT_VERSION, 2, EGL14.EGL_NONE};
        // A null shared context is passed as EGL_NO_CONTEXT, giving a context that shares with
        // nothing.
        mEGLContext = EGL14.eglCreateContext(mEGLDisplay, mConfig,
                sharedContext == null ? EGL14.EGL_NO_CONTEXT : sharedContext, contextSpec, 0);
        if (mEGLContext == null || mEGLContext == EGL14.EGL_NO_CONTEXT) {
            Log4Cam.e(TAG, "eglCreateContext failed");
            mEGLContext = EGL14.EGL_NO_CONTEXT;
            return false;
        }
        return true;
    }

    /** A 1x1 pbuffer context sharing with sharedContext. */
    public void createDummyScreenEgl(EGLContext sharedContext) {
        if (!initContext(sharedContext, false, true)) {
            return;
        }
        // A 1x1 surface exists only so the context can be made current without a window.
        int[] attribs = {EGL14.EGL_WIDTH, 1, EGL14.EGL_HEIGHT, 1, EGL14.EGL_NONE};
        mEGLSurface = EGL14.eglCreatePbufferSurface(mEGLDisplay, mConfig, attribs, 0);
    }

    /** A window surface on the screen's Surface/SurfaceTexture, sharing with sharedContext. */
    public void createScreenEgl(EGLContext sharedContext, Object surface) {
        if (!initContext(sharedContext, false, false)) {
            return;
        }
        creatEglSurface(surface);
    }

    /** A recordable window surface on an encoder's input Surface. */
    public void createMediaCodecEgl(EGLContext sharedContext, Surface surface) {
        if (!initContext(sharedContext, true, false)) {
            return;
        }
        creatEglSurface(surface);
    }

    /** Replaces this context's window surface with one on the given Surface/SurfaceTexture. */
    public void creatEglSurface(Object surface) {
        if (mEGLDisplay == EGL14.EGL_NO_DISPLAY || mConfig == null) {
            return;
        }
        if (mEGLSurface != null && mEGLSurface != EGL14.EGL_NO_SURFACE) {
            // Unbinding before destroying also leaves the calling thread with no current context,
            // so a caller must run makeCurrent again after a surface swap.
            EGL14.eglMakeCurrent(mEGLDisplay, EGL14.EGL_NO_SURFACE, EGL14.EGL_NO_SURFACE, EGL14.EGL_NO_CONTEXT);
            EGL14.eglDestroySurface(mEGLDisplay, mEGLSurface);
            mEGLSurface = EGL14.EGL_NO_SURFACE;
        }
        // Any other object leaves the wrapper with no surface, after which makeCurrent returns
        // false and getWidth/getHeight return 0.
        if (!(surface instanceof Surface) && !(surface instanceof SurfaceTexture)) {
            return;
        }
        EGLSurface created = EGL14.eglCreateWindowSurface(mEGLDisplay, mConfig, surface,
                new int[]{EGL14.EGL_NONE}, 0);
        mEGLSurface = created == null ? EGL14.EGL_NO_SURFACE : created;
    }

    public boolean makeCurrent() {
        // A context without a surface is never bound here; the same surface serves as both draw
        // and read target.
        if (mEGLDisplay == EGL14.EGL_NO_DISPLAY || mEGLSurface == null || mEGLSurface == EGL14.EGL_NO_SURFACE) {
            return false;
        }
        return EGL14.eglMakeCurrent(mEGLDisplay, mEGLSurface, mEGLSurface, mEGLContext);
    }

    public void swapBuffer() {
        if (mEGLDisplay != EGL14.EGL_NO_DISPLAY && mEGLSurface != null && mEGLSurface != EGL14.EGL_NO_SURFACE) {
            EGL14.eglSwapBuffers(mEGLDisplay, mEGLSurface);
        }
    }

    private int query(int what) {
        // With no surface the size reads as 0 instead of failing.
        if (mEGLDisplay == EGL14.EGL_NO_DISPLAY || mEGLSurface == null || mEGLSurface == EGL14.EGL_NO_SURFACE) {
            return 0;
        }
        int[] value = new int[1];
        EGL14.eglQuerySurface(mEGLDisplay, mEGLSurface, what, value, 0);
        return value[0];
    }

    public int getWidth() {
        return query(EGL14.EGL_WIDTH);
    }

    public int getHeight() {
        return query(EGL14.EGL_HEIGHT);
    }

    public void releaseEgl() {
        if (mEGLDisplay == EGL14.EGL_NO_DISPLAY) {
            return;
        }
        // Unbinds first so the surface and context are not current on this thread when destroyed.
        EGL14.eglMakeCurrent(mEGLDisplay, EGL14.EGL_NO_SURFACE, EGL14.EGL_NO_SURFACE, EGL14.EGL_NO_CONTEXT);
        if (mEGLSurface != null && mEGLSurface != EGL14.EGL_NO_SURFACE) {
            EGL14.eglDestroySurface(mEGLDisplay, mEGLSurface);
        }
        if (mEGLContext != null && mEGLContext != EGL14.EGL_NO_CONTEXT) {
            EGL14.eglDestroyContext(mEGLDisplay, mEGLContext);
        }
        // Resetting to the NO_ values lets a later create call build a fresh context through
        // initContext.
        mEGLDisplay = EGL14.EGL_NO_DISPLAY;
        mEGLContext = EGL14.EGL_NO_CONTEXT;
        mEGLSurface = EGL14.EGL_NO_SURFACE;
        mConfig = null;
    }

    public static void releaseTexture(int texture) {
        // Texture name 0 is never a generated texture in GL, so it is skipped.
        if (texture != 0) {
            GLES20.glDeleteTextures(1, new int[]{texture}, 0);
        }
    }
}
