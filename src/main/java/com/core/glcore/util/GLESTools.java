/*
 * Drains the GL error queue until it reports no error, so a later check reports only errors raised
 * after this one; it needs a GL context current on the calling thread.
 */
package com.core.glcore.util;

import android.opengl.GLES20;

/** GL error checks for the camera/recording core. */
public class GLESTools {
    /** Logs every GL error flag raised since the last check (glGetError returns one a call). */
    public static void checkGlError(String op) {
        int error;
        while ((error = GLES20.glGetError()) != GLES20.GL_NO_ERROR) {
            // An invalid enum, for example, is logged as "op: glError 0x500".
            Log4Cam.e("GLESTools", op + ": glError 0x" + Integer.toHexString(error));
        }
    }
}
