/*
 * A plain holder with public mutable fields that keeps one window's EGL objects together, so they
 * can be passed around and released as a unit.
 */
package app.egl;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLDisplay;
import javax.microedition.khronos.egl.EGLSurface;

/**
 * The EGL state of one window surface: the native window it was made for, the EGL instance and
 * display, and the surface. TaskRunnable kind 20 releases the surface and clears it.
 */
public class EglHolder {
    public Object nativeWindow;
    public EGL10 egl;
    public EGLDisplay display;
    public EGLSurface eglSurface;
}
