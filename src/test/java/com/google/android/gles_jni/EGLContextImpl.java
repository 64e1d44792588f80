/*
 * Represents an EGL context by a native handle value alone. Two instances are equal when their
 * handles match, and hashCode uses the same value, so equal contexts hash alike.
 */
package com.google.android.gles_jni;

import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.opengles.GL;

/**
 * Stand-in for the framework's EGL 1.0 context handle, for the tests' JVM (see EGLImpl): the
 * framework's makes a native GL binding for every context, EGL10.EGL_NO_CONTEXT included. A
 * context here has its handle and no GL binding.
 */
public class EGLContextImpl extends EGLContext {
    long mEGLContext;

    public EGLContextImpl(long ctx) {
        mEGLContext = ctx;
    }

    @Override
    public GL getGL() {
        return null;
    }

    @Override
    public boolean equals(Object o) {
        // Only the handle is compared, so two separately built instances with the same value count
        // as the same context.
        return o instanceof EGLContextImpl && ((EGLContextImpl) o).mEGLContext == mEGLContext;
    }

    @Override
    public int hashCode() {
        return Long.hashCode(mEGLContext);
    }
}
