/*
 * Sets up an EGL display and OpenGL ES 2 context, plus either a window surface for a SurfaceHolder
 * or an offscreen pbuffer surface when no holder is given. It then creates an external OES texture
 * wrapped by a SurfaceTexture and a Surface, so a producer can draw frames into the texture. Both
 * constructors run eglSetup, makeCurrent and setup in that order. Each new frame reaches
 * onFrameAvailable, which passes it to the attached MomoSurface with userID and the texture id,
 * except in screen-capture mode. release tears the Surface and EGL objects down.
 */
package tv.danmaku.ijk.media.util;

import android.graphics.SurfaceTexture;
import android.opengl.GLES11Ext;
import android.opengl.GLES20;
import android.view.Surface;
import android.view.SurfaceHolder;

import com.talvetra.baseutil.DebugLog;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.egl.EGLDisplay;
import javax.microedition.khronos.egl.EGLSurface;

import tv.danmaku.ijk.media.streamer.MomoSurface;

public class helpSurface implements SurfaceTexture.OnFrameAvailableListener {

    private static final String TAG = "helpSurface";
    private Surface mSurface;//记录Surface
    private SurfaceTexture mSurfaceTexture;
    private MomoSurface mMSurface;
    /**
     * Texture name generated in setup; stays 0 if setup never runs.
     */
    public int mTextureID ;
    /**
     * Stays -1 until the holder constructor finishes setup, and is always -1 for the width/height
     * constructor; passed to updateTexImage with each frame.
     */
    public long userID;
    /**
     * True only via the width/height constructor, and then onFrameAvailable forwards nothing.
     */
    private boolean isScreenCapture;

    /**
     * Entries 1 and 3 hold pbuffer width and height; eglSetup compares them with mFrameW/mFrameH
     * to detect a size change and overwrites them before creating the pbuffer.
     */
    public  int[]   mSurfaceAttribs = {
        EGL10.EGL_WIDTH,    640,
        EGL10.EGL_HEIGHT,   352,
        EGL10.EGL_NONE
    };
    /**
     * Config attributes for the holder-less path: 8-bit red, green and blue, pbuffer-capable, ES 2
     * renderable.
     */
    public int[] mPbAttribListbAttribList = {
        EGL10.EGL_RED_SIZE,         8,
        EGL10.EGL_GREEN_SIZE,       8,
        EGL10.EGL_BLUE_SIZE,        8,
        EGL10.EGL_SURFACE_TYPE,       EGL10.EGL_PBUFFER_BIT,
        EGL10.EGL_RENDERABLE_TYPE,  EGL_OPENGL_ES2_BIT,
        EGL10.EGL_NONE
    };

    /**
     * Same as the pbuffer list but requires window-surface support; used when a holder is passed.
     */
    public int[]    mAttribList = {
        EGL10.EGL_RED_SIZE,          8,//返回EGL_RED_SIZE存储的红色位数
        EGL10.EGL_GREEN_SIZE,        8,
        EGL10.EGL_BLUE_SIZE,         8,
        EGL10.EGL_SURFACE_TYPE,        EGL10.EGL_WINDOW_BIT,
        EGL10.EGL_RENDERABLE_TYPE,  EGL_OPENGL_ES2_BIT,
        EGL10.EGL_NONE
    };

    public int[]    attrib_list = {
        EGL_CONTEXT_CLIENT_VERSION, 2,      //EGL_CONTEXT_CLIENT_VERSION:创建OpenGL ES 2上下文
        EGL10.EGL_NONE
    };

    /**
     * eglSetup allocates both lazily with length 1, so only the first matching config is ever
     * used.
     */
    public EGLConfig[]  mConfigs = null;
    public int[]        mNumConfigs = null;

    private EGL10      mEGL = null;

    /**
     * EGL的图形显示窗口的Handle
     */
    private EGLDisplay mEGLDisplay = EGL10.EGL_NO_DISPLAY;
    /**
     * EGL的图形上下文
     */
    private EGLContext mEGLContext = EGL10.EGL_NO_CONTEXT;
    /**
     * EGL的窗口渲染平面
     */
    private EGLSurface mEGLSurface = EGL10.EGL_NO_SURFACE;

    /**
     * Offscreen pbuffer surface, created only when eglSetup gets no holder.
     */
    private EGLSurface mEGLDumpSurface = EGL10.EGL_NO_SURFACE;

    /**
     * One-element arrays because eglQuerySurface writes its result into an int array; both stay 0
     * until a window surface is queried, and makeCurrent does nothing while either is 0.
     */
    private int[] mScreenWidth  = new int[1];
    private int[] mScreenHight  = new int[1];

    /**
     * Stay 16x16 unless the width/height constructor sets them; they size both the pbuffer and the
     * SurfaceTexture buffers.
     */
    private  int       mFrameW = 16;
    private  int       mFrameH = 16;

    /**
     * Set to -1 on most failures, which return quietly instead of throwing.
     */
    private int mLastError = 0;

    /**
     * Local copies of the ES 2 renderable-type bit and the context client-version key, which the
     * EGL10 interface does not declare.
     */
    private static final int EGL_OPENGL_ES2_BIT = 4;
    private static final int EGL_CONTEXT_CLIENT_VERSION = 0x3098;

    /**
     * If eglSetup throws, the early return skips makeCurrent and setup, so getSurface returns null
     * and userID stays -1.
     */
    public helpSurface(SurfaceHolder holder, long userID){
        this.isScreenCapture = false;
        this.userID = -1;
        try {
            eglSetup(holder);
        }catch (IllegalArgumentException e){
            DebugLog.d(TAG , "eglSetup exception");
             return;
        }

        makeCurrent();
        setup();
        this.userID = userID;
    }

    public helpSurface(SurfaceHolder holder , int width, int height){
        this.isScreenCapture = true;
        this.userID = -1;
        // Sizes are stored before eglSetup so the pbuffer and SurfaceTexture use them.
        mFrameW = width;
        mFrameH = height;
        try {
            eglSetup(holder);
        }catch (IllegalArgumentException e){
            DebugLog.d(TAG , "eglSetup exception");
            return;
        }
        makeCurrent();
        setup();
    }

    /**
     * eglGetError reports one pending error per call, so the loop keeps reading and logging until
     * it returns EGL_SUCCESS.
     */
    private void checkEglError(String prompt) {
        int error;
        while ((error = mEGL.eglGetError()) != EGL10.EGL_SUCCESS) {
            DebugLog.e(TAG, prompt + ": EGL error: 0x" + Integer.toHexString(error));
        }
    }

    /**
     * Display, configs and context are reused once created; only the surfaces are rebuilt. Only a
     * failed window-surface creation throws, as IllegalArgumentException; other failures set
     * mLastError and return.
     */
    private void eglSetup(Object holder){

        if(null == mEGL){
            mEGL = (EGL10) EGLContext.getEGL();
        }

        if(EGL10.EGL_NO_DISPLAY == mEGLDisplay){
            mEGLDisplay = mEGL.eglGetDisplay(EGL10.EGL_DEFAULT_DISPLAY);

            if(!mEGL.eglInitialize(mEGLDisplay, null)){
                mLastError = -1;
                return;
            }
        }

        int numberOfConfig = 1;

        if(null == mConfigs){
            mConfigs = new EGLConfig[numberOfConfig];
        }

        if(null == mNumConfigs){
            mNumConfigs = new int[numberOfConfig];
        }

        // A holder selects the window config list, otherwise the pbuffer list.
        if(null != holder){
            if(!mEGL.eglChooseConfig(mEGLDisplay, mAttribList, mConfigs, numberOfConfig, mNumConfigs)){
                mLastError = -1;
                return;
            }
        }else{
            if(!mEGL.eglChooseConfig(mEGLDisplay, mPbAttribListbAttribList, mConfigs, numberOfConfig, mNumConfigs)){
                mLastError = -1;
                return;
            }
        }


        // Created once with no share context, requesting client version 2 through attrib_list.
        if(EGL10.EGL_NO_CONTEXT == mEGLContext){
            mEGLContext = mEGL.eglCreateContext(mEGLDisplay, mConfigs[0],
                    EGL10.EGL_NO_CONTEXT,
                    attrib_list);
            checkEglError("eglCreateContext");

            if(null == mEGLContext){
                mLastError = -1;
                return;
            }
        }

        if(null != holder){
            // Any existing window surface is destroyed first, so the check below always passes and
            // every call builds a fresh surface for the given holder.
            if(EGL10.EGL_NO_SURFACE != mEGLSurface){
                mEGL.eglDestroySurface(mEGLDisplay, mEGLSurface);
                mEGLSurface = EGL10.EGL_NO_SURFACE;
            }

            if(EGL10.EGL_NO_SURFACE == mEGLSurface){
                try {
                    mEGLSurface = mEGL.eglCreateWindowSurface(mEGLDisplay, mConfigs[0], holder, null);
                    checkEglError("eglCreateWindowSurface");

                    if (null == mEGLSurface) {
                        mLastError = -1;
                        return;
                    }
                }catch (Exception e){
                    mLastError = -1;
                    throw new IllegalArgumentException("eglCreateWindowSurface failed", e);
                }
            }

            // Reads the real surface size; a 1280x720 holder gives mScreenWidth[0] = 1280 and
            // mScreenHight[0] = 720.
            mEGL.eglQuerySurface(mEGLDisplay,mEGLSurface,EGL10.EGL_HEIGHT,mScreenHight);
            mEGL.eglQuerySurface(mEGLDisplay,mEGLSurface,EGL10.EGL_WIDTH,mScreenWidth);
            DebugLog.d(TAG,"mEGLSurface width = " + mScreenWidth[0] + ";mEGLSurface hight =" + mScreenHight[0]);
        }else{
            // The pbuffer is rebuilt only when the requested size changes. First call with
            // 1280x720: 640 differs, no pbuffer exists yet, so the attributes become 1280 and 720
            // and a pbuffer of that size is created.
            if(mSurfaceAttribs[1] != mFrameW || mSurfaceAttribs[3] != mFrameH){
                if(EGL10.EGL_NO_SURFACE != mEGLDumpSurface){
                    mEGL.eglDestroySurface(mEGLDisplay, mEGLDumpSurface);
                    mEGLDumpSurface = EGL10.EGL_NO_SURFACE;
                }
            }

            if(EGL10.EGL_NO_SURFACE == mEGLDumpSurface){
                mSurfaceAttribs[1] = mFrameW;
                mSurfaceAttribs[3] = mFrameH;

                try {
                    mEGLDumpSurface = mEGL.eglCreatePbufferSurface(mEGLDisplay, mConfigs[0], mSurfaceAttribs);
                    checkEglError("eglCreatePbufferSurface");

                    if (null == mEGLDumpSurface) {
                        mLastError = -1;
                        return;
                    }
                }catch (Exception e){
                    mLastError = -1;
                    return;
                }
            }
        }
        GLES20.glDisable(GLES20.GL_DEPTH_TEST);
        GLES20.glDisable(GLES20.GL_CULL_FACE);
    }

    /**
     * Binds the window surface for both drawing and reading; with no window surface or a
     * zero-sized one it binds nothing.
     */
    private void makeCurrent() {
        if (null == mEGL) {
            mLastError = -1;
            return;
        }

        checkEglError("before makeCurrent");

        if (mEGLSurface != EGL10.EGL_NO_SURFACE &&
                mScreenHight[0] != 0 && mScreenWidth[0] != 0) {
            if(!mEGL.eglMakeCurrent(mEGLDisplay, mEGLSurface, mEGLSurface, mEGLContext)) {
                mLastError = -1;
                return;
            }
        }
    }


    /**
     * Binds the pbuffer with the same context, or does nothing if there is no pbuffer.
     */
    private void makeUnCurrent() {
        if (null == mEGL) {
            mLastError = -1;
            return;
        }

        checkEglError("before makeUnCurrent");

        if (mEGLDumpSurface != EGL10.EGL_NO_SURFACE) {
            if (!mEGL.eglMakeCurrent(mEGLDisplay, mEGLDumpSurface, mEGLDumpSurface, mEGLContext)) {
                mLastError = -1;
                return;
            }
        }
    }

    /**
     * GL calls here act on the context current on the calling thread. External OES is the texture
     * target a SurfaceTexture streams into, set to linear filtering and edge clamping.
     */
    private void setup() {
        /*
         * Create our texture.
         */
        int[] textures = new int[1];
        GLES20.glGenTextures(1, textures, 0);
        mTextureID = textures[0];
        GLES20.glBindTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, mTextureID);
        GLES20.glTexParameterf(GLES11Ext.GL_TEXTURE_EXTERNAL_OES,GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexParameterf(GLES11Ext.GL_TEXTURE_EXTERNAL_OES,GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexParameteri(GLES11Ext.GL_TEXTURE_EXTERNAL_OES,GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
        GLES20.glTexParameteri(GLES11Ext.GL_TEXTURE_EXTERNAL_OES,GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);

        try {
            // Create the SurfaceTexture that will feed this textureID
            mSurfaceTexture = new SurfaceTexture(mTextureID);
            mSurfaceTexture.setOnFrameAvailableListener(this);
            // Buffers queued by the producer default to mFrameW x mFrameH.
            mSurfaceTexture.setDefaultBufferSize(mFrameW, mFrameH);
            //获取Surface
            mSurface = new Surface(mSurfaceTexture);
        } catch (Surface.OutOfResourcesException ex) {
            // On failure mSurface stays null.
            mLastError = -1;
             return ;
        }
    }

    public Surface getSurface(){
        return mSurface;
    }

    public SurfaceTexture getSurfaceTexture(){
        return mSurfaceTexture;
    }

    public int getTextureID(){
        return mTextureID;
    }

    @Override
    public void onFrameAvailable(SurfaceTexture surface) {
        DebugLog.e(TAG,"new frame available");

        try{
            if(mMSurface != null && !isScreenCapture) {
                mMSurface.updateTexImage(userID, surface, mTextureID, null);
            }
        }catch (Exception e){
            DebugLog.e("helpSurface","onFrameAvailable error");
        }
    }

    /**
     * Until this is called, frames are only logged.
     */
    public void setFakeSurface(MomoSurface fakeLocalSuf){
        mMSurface = fakeLocalSuf;
    }

    /**
     * Synchronized so two callers cannot tear the EGL objects down at once.
     */
    public synchronized void release()
    {
        if(mSurface != null){
            mSurface.release();
            mSurface = null;
        }

        if (null != mEGL) {
            mEGL.eglDestroySurface(mEGLDisplay, mEGLSurface);
            mEGL.eglDestroySurface(mEGLDisplay, mEGLDumpSurface);
            // The context is unbound first if it is current on this thread, then destroyed, then
            // the display is terminated.
            if (mEGL.eglGetCurrentContext().equals(mEGLContext)) {
                mEGL.eglMakeCurrent(mEGLDisplay, EGL10.EGL_NO_SURFACE, EGL10.EGL_NO_SURFACE, EGL10.EGL_NO_CONTEXT);
            }
            mEGL.eglDestroyContext(mEGLDisplay, mEGLContext);
            mEGL.eglTerminate(mEGLDisplay);
            mEGL = null;
        }


        // All handles return to their "no object" values, so eglSetup would treat them as absent.
        mEGLDisplay = EGL10.EGL_NO_DISPLAY;
        mEGLContext = EGL10.EGL_NO_CONTEXT;
        mEGLSurface = EGL10.EGL_NO_SURFACE;
        mEGLDumpSurface = EGL10.EGL_NO_SURFACE;
        mEGL = null;
        mSurface = null;
        mSurfaceTexture = null;
    }
}
