/*
 * Wraps the EGL10 API to set up and tear down one display, context and surface, either on a window
 * surface for on-screen or encoder output, or on a 1x1 pbuffer when only a context is needed. The
 * three creation paths fill the shared mEGLDisplay, mEGLContext and mEGLSurface fields, which
 * makeCurrent, swapBuffer and the release methods then use. A static singleton built with the
 * pbuffer path supplies a context that other contexts can share, and static helpers create or
 * delete external textures in whatever context is current. A creation method must run before
 * makeCurrent or swapBuffer, and after releaseEgl the instance can't be set up again, so a new one
 * is needed.
 */
package com.core.glcore.gl;

import android.opengl.EGL14;
import android.opengl.GLES11Ext;
import android.opengl.GLES20;
import android.view.Surface;

import com.core.glcore.util.GLESTools;
import com.galravan.mdlog.MDLog;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.egl.EGLDisplay;
import javax.microedition.khronos.egl.EGLSurface;

public class EGL10Wrapper {
    /**
     * Renderable-type bit for OpenGL ES 2, used in every config attribute list here.
     */
    private static final int EGL_OPENGL_ES2_BIT = 4;
    /**
     * Attribute key used only in createMediaCodecEgl's config spec, paired with the value 1.
     */
    private static final int EGL_RECORDABLE_ANDROID = 12610;
    /**
     * Starts as EGL_NO_DISPLAY; the create methods initialize it only while it still holds that
     * value, so one display is reused across surface changes.
     */
    public EGLDisplay mEGLDisplay;
    public EGLContext mEGLContext;
    public EGLSurface mEGLSurface;
    /**
     * Releasing this instance nulls it, and only the constructor reassigns it.
     */
    public EGL10 mEGL;
    /**
     * Lazily built by getGloableContex and cleared by release().
     */
    private static EGL10Wrapper mInstance;
    private final String TAG = "mediaRender";
    /**
     * One-element out-parameter reused by every findConfigAttrib call, so each value must be read
     * before the next query overwrites it.
     */
    private int[] mValue;
    /**
     * Pbuffer size list; indices 1 and 3 hold the width and height values, which both
     * dummy-surface methods set to 1 before creating the pbuffer.
     */
    public int[] mSurfaceAttribs;
    /**
     * Config request for the pbuffer path: 8-bit RGB, pbuffer surface, ES 2 renderable, with no
     * alpha, depth or stencil constraint.
     */
    public int[] mPbAttribListbAttribList;
    /**
     * Config request for createScreenEgl: 8-bit RGB, zero depth and stencil, window surface, ES 2
     * renderable.
     */
    public int[] mAttribList;
    public EGLConfig[] mConfigs;

    /**
     * Context attributes asking for client version 2, passed to every eglCreateContext call except
     * createMediaCodecEgl's, which builds its own equal list.
     */
    public int[] attrib_list;
    public int[] mNumConfigs;
    /**
     * Surface size filled by createScreenEgl's eglQuerySurface calls or by setDummyScreenSize, and
     * read by the getters.
     */
    private int[] mScreenWidth;
    private int[] mScreenHight;


    /**
     * Starts with no display, context or surface, which the create methods treat as the signal to
     * build each of them.
     */
    public EGL10Wrapper() {
        mEGLDisplay = EGL10.EGL_NO_DISPLAY;
        mEGLContext = EGL10.EGL_NO_CONTEXT;
        mEGLSurface = EGL10.EGL_NO_SURFACE;
        mValue = new int[1];

        mSurfaceAttribs = new int[] { EGL10.EGL_WIDTH, 192, EGL10.EGL_HEIGHT, 320, EGL10.EGL_NONE };

        mPbAttribListbAttribList = new int[] { EGL10.EGL_RED_SIZE, 8, EGL10.EGL_GREEN_SIZE, 8, EGL10.EGL_BLUE_SIZE, 8,
                EGL10.EGL_SURFACE_TYPE, EGL10.EGL_PBUFFER_BIT, EGL10.EGL_RENDERABLE_TYPE, EGL_OPENGL_ES2_BIT, EGL10.EGL_NONE };

        mAttribList = new int[] { EGL10.EGL_BLUE_SIZE, 8, EGL10.EGL_GREEN_SIZE, 8, EGL10.EGL_RED_SIZE, 8,
                EGL10.EGL_DEPTH_SIZE, 0, EGL10.EGL_STENCIL_SIZE, 0, EGL10.EGL_SURFACE_TYPE, EGL10.EGL_WINDOW_BIT,
                EGL10.EGL_RENDERABLE_TYPE, EGL_OPENGL_ES2_BIT, EGL10.EGL_NONE };
        attrib_list = new int[] { EGL14.EGL_CONTEXT_CLIENT_VERSION, 2, EGL14.EGL_NONE };
        mConfigs = null;
        mNumConfigs = null;
        mScreenWidth = new int[1];
        mScreenHight = new int[1];
        // The EGL10 handle is taken once here; every other method reaches EGL through it.
        mEGL = (EGL10)EGLContext.getEGL();
    }

    /**
     * Returns the singleton's context after making it current on the calling thread; the first
     * call builds a 1x1 pbuffer context with no sharing.
     */
    public static EGLContext getGloableContex() {
        if (mInstance == null) {
            mInstance = new EGL10Wrapper();
            mInstance.createDummyScreenEgl();
        }
        // The boolean result is ignored, so a failed bind still returns the context.
        mInstance.makeCurrent();
        return mInstance.mEGLContext;
    }

    /**
     * Tears everything down in order: surface, binding, context, then display.
     */
    public void releaseEgl() {

        if (null != mEGL) {
            if ((mEGLDisplay != EGL10.EGL_NO_DISPLAY) && (mEGLContext != EGL10.EGL_NO_CONTEXT)) {
                // The whole teardown runs only when a surface exists; with no surface, nothing is
                // destroyed and mEGL stays set.
                if (mEGLSurface != EGL10.EGL_NO_SURFACE) {
                    mEGL.eglDestroySurface(mEGLDisplay, mEGLSurface);
                    // The context is unbound only if it is current on this thread, so it is not
                    // left bound when it is destroyed.
                    if (mEGL.eglGetCurrentContext().equals(mEGLContext)) {
                        mEGL.eglMakeCurrent(mEGLDisplay, EGL10.EGL_NO_SURFACE, EGL10.EGL_NO_SURFACE,
                                EGL10.EGL_NO_CONTEXT);
                    }
                    mEGL.eglDestroyContext(mEGLDisplay, mEGLContext);
                    mEGL.eglTerminate(mEGLDisplay);
                    mEGLDisplay = EGL10.EGL_NO_DISPLAY;
                    mEGLContext = EGL10.EGL_NO_CONTEXT;
                    mEGLSurface = EGL10.EGL_NO_SURFACE;
                    // Nulling the handle makes makeCurrent a no-op that returns true.
                    mEGL = null;
                }
            }
        }
    }

    public static void release() {
        if (mInstance != null) {
            mInstance.releaseEgl();
            // Clearing the reference makes the next getGloableContex call build a fresh context.
            mInstance = null;
        }

    }

    /**
     * Runs the same teardown as releaseEgl, context and display included, but holds this
     * instance's monitor while doing so.
     */
    public synchronized void releaseEglSurface() {

        if (null != mEGL) {
            if ((mEGLDisplay != EGL10.EGL_NO_DISPLAY) && (mEGLContext != EGL10.EGL_NO_CONTEXT)) {
                if (mEGLSurface != EGL10.EGL_NO_SURFACE) {
                    mEGL.eglDestroySurface(mEGLDisplay, mEGLSurface);
                    if (mEGL.eglGetCurrentContext().equals(mEGLContext)) {
                        mEGL.eglMakeCurrent(mEGLDisplay, EGL10.EGL_NO_SURFACE, EGL10.EGL_NO_SURFACE,
                                EGL10.EGL_NO_CONTEXT);
                    }
                    mEGL.eglDestroyContext(mEGLDisplay, mEGLContext);
                    mEGL.eglTerminate(mEGLDisplay);
                    mEGLDisplay = EGL10.EGL_NO_DISPLAY;
                    mEGLContext = EGL10.EGL_NO_CONTEXT;
                    mEGLSurface = EGL10.EGL_NO_SURFACE;
                    mEGL = null;
                }
            }
        }
    }

    /**
     * Needs a current GL context on the calling thread, since every GL call here acts on that
     * context; returns the new texture name.
     */
    public static int createOneExternalTexture() {
        int[] textures = new int[1];
        // Generate one texture pointer and bind it as an external texture.
        GLES20.glGenTextures(1, textures, 0);
        GLES20.glBindTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES,
                textures[0]);
        GLESTools.checkGlError("glBindTexture mTextureID");

        // No mip-mapping.
        GLES20.glTexParameterf(GLES11Ext.GL_TEXTURE_EXTERNAL_OES,
                GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_NEAREST);
        GLES20.glTexParameterf(GLES11Ext.GL_TEXTURE_EXTERNAL_OES,
                GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
        // Clamp to edge.
        GLES20.glTexParameteri(GLES11Ext.GL_TEXTURE_EXTERNAL_OES,
                GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
        GLES20.glTexParameteri(GLES11Ext.GL_TEXTURE_EXTERNAL_OES,
                GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);
        GLESTools.checkGlError("glTexParameter");
        // The texture stays bound to the external target after return.
        return textures[0];
    }

    /**
     * Deletes one texture name in the current context.
     */
    public static void releaseTexture(int texture) {
        int[] textures = new int[1];
        textures[0] = texture;
        GLES20.glDeleteTextures(1, textures, 0);
    }

    /**
     * Builds a fresh display, context and window surface on the given Surface, throwing a
     * RuntimeException at the first failing step; it doesn't make the context current, so
     * makeCurrent must follow.
     */
    public void createMediaCodecEgl(EGLContext sharedContext, Surface surface) {
        /*create EGL context*/
        mEGLDisplay = mEGL.eglGetDisplay(0);
        if (EGL10.EGL_NO_DISPLAY == mEGLDisplay) {
            throw new RuntimeException("eglGetDisplay,failed:");
        }

        if (!mEGL.eglInitialize(mEGLDisplay, null)) {
            throw new RuntimeException("eglInitialize,failed:");
        }

        int configsCount[] = new int[1];
        EGLConfig configs[] = new EGLConfig[1];
        int configSpec[] = new int[]{
                EGL10.EGL_RENDERABLE_TYPE, EGL_OPENGL_ES2_BIT,
                EGL10.EGL_RED_SIZE, 8,
                EGL10.EGL_GREEN_SIZE, 8,
                EGL10.EGL_BLUE_SIZE, 8,
                EGL_RECORDABLE_ANDROID, 1,
                EGL10.EGL_DEPTH_SIZE, 0,
                EGL10.EGL_STENCIL_SIZE, 0,
                EGL10.EGL_NONE
        };

        // Only one config is requested, and configs[0] is used for both the context and the
        // surface.
        mEGL.eglChooseConfig(mEGLDisplay, configSpec, configs, 1, configsCount);

        if (configsCount[0] <= 0) {
            throw new RuntimeException("eglChooseConfig,failed:");
        }
        int[] contextSpec = {
                EGL14.EGL_CONTEXT_CLIENT_VERSION, 2,
                EGL10.EGL_NONE
        };

        // Passing another context here shares its textures and buffers with the new one.
        mEGLContext = mEGL.eglCreateContext(mEGLDisplay, configs[0], sharedContext, contextSpec);
        if (EGL10.EGL_NO_CONTEXT == mEGLContext) {
            throw new RuntimeException("eglCreateContext,failed:");
        }
        int[] attribList2 = {
                EGL10.EGL_NONE
        };
        mEGLSurface = mEGL.eglCreateWindowSurface(mEGLDisplay, configs[0], surface, attribList2);

        if (null == mEGLSurface || EGL10.EGL_NO_SURFACE == mEGLSurface) {
            throw new RuntimeException("eglCreateWindowSurface,failed:");
        }

    }

    /**
     * Replaces any existing surface with a window surface on the given object, reusing the display
     * and context when they already exist. Failed initialization, config query, context or surface
     * creation returns silently and leaves the fields partly set.
     */
    public void createScreenEgl(EGLContext sharedContext, Object surface) {

        // The surface is destroyed before the binding is dropped, and the field is reset so the
        // surface step below rebuilds it.
        if (mEGLSurface != EGL10.EGL_NO_SURFACE) {
            mEGL.eglDestroySurface(mEGLDisplay, mEGLSurface);
            mEGL.eglMakeCurrent(mEGLDisplay, EGL10.EGL_NO_SURFACE, EGL10.EGL_NO_SURFACE,
                    EGL10.EGL_NO_CONTEXT);
            mEGLSurface = EGL10.EGL_NO_SURFACE;
        }
        if (mEGLDisplay == EGL10.EGL_NO_DISPLAY) {
            mEGLDisplay = mEGL.eglGetDisplay(EGL10.EGL_DEFAULT_DISPLAY);
            if (!mEGL.eglInitialize(mEGLDisplay, null)) {
                return;
            }
        }
        if (mConfigs == null) {
            mConfigs = new EGLConfig[1];
        }
        if (mNumConfigs == null) {
            mNumConfigs = new int[1];
        }
        // A null array with size 0 asks only for the match count, which then sizes the array for
        // the second query.
        if (!mEGL.eglChooseConfig(mEGLDisplay, mAttribList, null, 0, mNumConfigs)) {
            return;
        }
        int configCount = mNumConfigs[0];
        if (configCount <= 0) {
            throw new IllegalArgumentException("No configs match configSpec");
        }
        EGLConfig[] configs = new EGLConfig[configCount];
        mEGL.eglChooseConfig(mEGLDisplay, mAttribList, configs, configCount, mNumConfigs);
        // May be null when no match reports 8-bit alpha, since mAttribList doesn't request alpha.
        EGLConfig config = chooseConfig(mEGL, mEGLDisplay, configs);
        // An existing context is kept, so a second call swaps only the surface; sharedContext is
        // used only when the context is created here.
        if (mEGLContext == EGL10.EGL_NO_CONTEXT) {
            if (sharedContext == null) {
                mEGLContext = mEGL.eglCreateContext(mEGLDisplay, config, EGL10.EGL_NO_CONTEXT,
                        attrib_list);
            } else {
                mEGLContext = mEGL.eglCreateContext(mEGLDisplay, config, sharedContext,
                        attrib_list);
            }
            if (mEGLContext == null) {
                return;
            }
        }

        if (mEGLSurface == EGL10.EGL_NO_SURFACE) {
            mEGLSurface = mEGL.eglCreateWindowSurface(mEGLDisplay, config, surface, null);
            if (mEGLSurface == null) {
                return;
            }
        }
        // Reads the real surface size into the fields behind getScreenWidth and getScreenHeight.
        mEGL.eglQuerySurface(mEGLDisplay, mEGLSurface, EGL10.EGL_HEIGHT, mScreenHight);
        mEGL.eglQuerySurface(mEGLDisplay, mEGLSurface, EGL10.EGL_WIDTH, mScreenWidth);
        MDLog.d("mediaRender", "mEGLSurface width = " + mScreenWidth[0] + ";mEGLSurface hight =" +
                mScreenHight[0]);

    }

    /**
     * Same setup as createScreenEgl, but on a 1x1 pbuffer config and surface; sharedContext
     * applies only when no context exists yet.
     */
    public void createDummyScreenEgl(EGLContext sharedContext) {

        if (mEGLSurface != EGL10.EGL_NO_SURFACE) {
            mEGL.eglDestroySurface(mEGLDisplay, mEGLSurface);
            mEGL.eglMakeCurrent(mEGLDisplay, EGL10.EGL_NO_SURFACE, EGL10.EGL_NO_SURFACE,
                    EGL10.EGL_NO_CONTEXT);
            mEGLSurface = EGL10.EGL_NO_SURFACE;
        }
        if (mEGLDisplay == EGL10.EGL_NO_DISPLAY) {
            mEGLDisplay = mEGL.eglGetDisplay(EGL10.EGL_DEFAULT_DISPLAY);
            if (!mEGL.eglInitialize(mEGLDisplay, null)) {
                return;
            }
        }
        if (mConfigs == null) {
            mConfigs = new EGLConfig[1];
        }
        if (mNumConfigs == null) {
            mNumConfigs = new int[1];
        }
        // The first query returns at most one config, and that first match is the one used for
        // both the context and the pbuffer.
        EGLConfig[] firstConfig = new EGLConfig[1];
        if (!mEGL.eglChooseConfig(mEGLDisplay, mPbAttribListbAttribList, firstConfig, 1, mNumConfigs)) {
            return;
        }
        int configCount = mNumConfigs[0];
        if (configCount <= 0) {
            throw new IllegalArgumentException("No configs match configSpec");
        }
        EGLConfig[] configs = new EGLConfig[configCount];
        mEGL.eglChooseConfig(mEGLDisplay, mPbAttribListbAttribList, configs, configCount,
                mNumConfigs);
        EGLConfig config = firstConfig[0];
        if (mEGLContext == EGL10.EGL_NO_CONTEXT) {
            mEGLContext = mEGL
                    .eglCreateContext(mEGLDisplay, config, sharedContext, attrib_list);
            if (mEGLContext == null) {
                return;
            }
        }

        if (mEGLSurface != EGL10.EGL_NO_SURFACE) {
            mEGL.eglDestroySurface(mEGLDisplay, mEGLSurface);
            mEGLSurface = EGL10.EGL_NO_SURFACE;
        }
        // Width and height become 1 whatever the array held before, e.g. the initial 192 by 320.
        mSurfaceAttribs[1] = 1;
        mSurfaceAttribs[3] = 1;
        MDLog.d("mediaRender",
                "mEGLDumpSurface width = " + mSurfaceAttribs[1] + ";mEGLDumpSurface hight =" + mSurfaceAttribs[3]);
        // The pbuffer result isn't checked; on failure the field holds whatever
        // eglCreatePbufferSurface returned.
        if (mEGLSurface == EGL10.EGL_NO_SURFACE) {
            mEGLSurface = mEGL.eglCreatePbufferSurface(mEGLDisplay, config, mSurfaceAttribs);
        }
    }

    /**
     * Pbuffer setup identical to the overload above, except that a newly created context shares
     * with nothing.
     */
    public void createDummyScreenEgl() {

        if (mEGLSurface != EGL10.EGL_NO_SURFACE) {
            mEGL.eglDestroySurface(mEGLDisplay, mEGLSurface);
            mEGL.eglMakeCurrent(mEGLDisplay, EGL10.EGL_NO_SURFACE, EGL10.EGL_NO_SURFACE,
                    EGL10.EGL_NO_CONTEXT);
            mEGLSurface = EGL10.EGL_NO_SURFACE;
        }
        if (mEGLDisplay == EGL10.EGL_NO_DISPLAY) {
            mEGLDisplay = mEGL.eglGetDisplay(EGL10.EGL_DEFAULT_DISPLAY);
            if (!mEGL.eglInitialize(mEGLDisplay, null)) {
                return;
            }
        }
        if (mConfigs == null) {
            mConfigs = new EGLConfig[1];
        }
        if (mNumConfigs == null) {
            mNumConfigs = new int[1];
        }
        EGLConfig[] firstConfig = new EGLConfig[1];
        if (!mEGL.eglChooseConfig(mEGLDisplay, mPbAttribListbAttribList, firstConfig, 1, mNumConfigs)) {
            return;
        }
        int configCount = mNumConfigs[0];
        if (configCount <= 0) {
            throw new IllegalArgumentException("No configs match configSpec");
        }
        EGLConfig[] configs = new EGLConfig[configCount];
        mEGL.eglChooseConfig(mEGLDisplay, mPbAttribListbAttribList, configs, configCount,
                mNumConfigs);
        EGLConfig config = firstConfig[0];
        if (mEGLContext == EGL10.EGL_NO_CONTEXT) {
            EGLContext shareContext = EGL10.EGL_NO_CONTEXT;
            mEGLContext = mEGL
                    .eglCreateContext(mEGLDisplay, config, shareContext, attrib_list);
            if (mEGLContext == null) {
                return;
            }
        }

        if (mEGLSurface != EGL10.EGL_NO_SURFACE) {
            mEGL.eglDestroySurface(mEGLDisplay, mEGLSurface);
            mEGLSurface = EGL10.EGL_NO_SURFACE;
        }
        mSurfaceAttribs[1] = 1;
        mSurfaceAttribs[3] = 1;
        MDLog.d("mediaRender",
                "mEGLDumpSurface width = " + mSurfaceAttribs[1] + ";mEGLDumpSurface hight =" + mSurfaceAttribs[3]);
        if (mEGLSurface == EGL10.EGL_NO_SURFACE) {
            mEGLSurface = mEGL.eglCreatePbufferSurface(mEGLDisplay, config, mSurfaceAttribs);
        }
    }

    /**
     * Presents the back buffer of mEGLSurface and throws if EGL reports failure.
     */
    public void swapBuffer() {
        if (!mEGL.eglSwapBuffers(mEGLDisplay, mEGLSurface)) {
            throw new RuntimeException("eglSwapBuffers,failed!");
        }

    }

    /**
     * Changes only the stored size read by the getters; no surface is resized.
     */
    public void setDummyScreenSize(int width, int hight) {
        mScreenWidth[0] = width;
        mScreenHight[0] = hight;
    }

    /**
     * Returns the first config, in EGL's order, whose red, green, blue and alpha sizes are all
     * exactly 8, or null if none matches. For example, a config with 8/8/8 and alpha 0 is skipped,
     * and a later 8/8/8/8 one is returned.
     */
    public EGLConfig chooseConfig(EGL10 egl, EGLDisplay display,
                                  EGLConfig[] configs) {
        for (EGLConfig config : configs) {
            int d = findConfigAttrib(egl, display, config,
                    EGL10.EGL_DEPTH_SIZE, 0);
            int s = findConfigAttrib(egl, display, config,
                    EGL10.EGL_STENCIL_SIZE, 0);
            // A failed lookup falls back to 0, so this depth and stencil test passes for any
            // config reporting non-negative sizes.
            if ((d >= 0) && (s >= 0)) {
                int r = findConfigAttrib(egl, display, config,
                        EGL10.EGL_RED_SIZE, 0);
                int g = findConfigAttrib(egl, display, config,
                        EGL10.EGL_GREEN_SIZE, 0);
                int b = findConfigAttrib(egl, display, config,
                        EGL10.EGL_BLUE_SIZE, 0);
                int a = findConfigAttrib(egl, display, config,
                        EGL10.EGL_ALPHA_SIZE, 0);
                if ((r == 8) && (g == 8) && (b == 8) && (a == 8)) {
                    return config;
                }
            }
        }
        return null;
    }

    /**
     * Returns the attribute's value, or defaultValue when eglGetConfigAttrib fails.
     */
    private int findConfigAttrib(EGL10 egl, EGLDisplay display,
                                 EGLConfig config, int attribute, int defaultValue) {
        if (egl.eglGetConfigAttrib(display, config, attribute, mValue)) {
            return mValue[0];
        }
        return defaultValue;
    }

    public int getScreenWidth() {
        return mScreenWidth[0];
    }

    public int getScreenHeight() {
        return mScreenHight[0];
    }

    /**
     * Binds the context with mEGLSurface as both draw and read surface on the calling thread;
     * returns false only when EGL rejects the bind.
     */
    public boolean makeCurrent() {
        if (mEGL != null) {
            if (!mEGL.eglMakeCurrent(mEGLDisplay, mEGLSurface, mEGLSurface, mEGLContext)) {
                return false;
            }
        }
        return true;
    }

}
