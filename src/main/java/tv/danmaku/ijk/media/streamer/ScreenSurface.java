/*
 * Runs a dedicated render thread that owns an EGL context, draws camera frames arriving on a
 * SurfaceTexture through a ScreenRender filter chain, and shows them on a screen window surface
 * or, with no window, on an offscreen pbuffer. Frames can also go to a MediaCodec input surface,
 * or be read back as NV21 into a queue that a software encoder drains with take. Public methods
 * never touch GL: they set volatile request flags under mActiviteSyncObject and wait. The render
 * thread services those flags at the top of each pass and notifies the waiters. onFrameAvailable
 * wakes the loop through mFrameSyncObject, and release stops the thread, which tears the EGL
 * objects down on its own thread.
 */
package tv.danmaku.ijk.media.streamer;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.PointF;
import android.graphics.SurfaceTexture;
import android.opengl.GLES20;
import android.view.Surface;

import com.core.glcore.cv.FaceDetectInterface;
import com.talvetra.baseutil.DebugLog;
import com.talvetra.baseutil.SavedFrames;
import com.talvetra.mediacore.strinf.VideoQuality;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.egl.EGLDisplay;
import javax.microedition.khronos.egl.EGLSurface;

import project.android.imageprocessing.ext.SurfaceManager;
import project.android.imageprocessing.filter.BasicFilter;
import project.android.imageprocessing.filter.colour.NormalFilter;
import project.android.imageprocessing.output.YUVFileEndpoint;

public class ScreenSurface
implements SurfaceTexture.OnFrameAvailableListener {
    private static final int EGL_OPENGL_ES2_BIT = 4;
    private static final String TAG = "ScreenSurface";
    /**
     * Created on the render thread with mEGLContext as its shared context when a non-null codec
     * surface is added; while non-null, each frame not dropped is also drawn into it.
     */
    private SurfaceManager mCodecSurfaceManager;
    /**
     * Set by onFrameAvailable and cleared by the render loop after drawing, both under
     * mFrameSyncObject.
     */
    private volatile boolean mFrameAvailable;
    /**
     * Hand-off slot: addMediaCodecSurface stores it and the render thread reads it when servicing
     * mAddCodecSurface.
     */
    private Surface mMediaCodecSurface;
    /**
     * Producer Surface wrapping mSurfaceTexture, handed out by getSurface; it stays null until
     * setup has run on the render thread.
     */
    private Surface mSurface;
    private SurfaceTexture mSurfaceTexture;
    private VideoQuality mVideoQuality;
    private final Lock mThreadSyn = new ReentrantLock();
    /**
     * Measured frame rate and per-frame milliseconds, recomputed by RenderThread about every 20
     * frames; mRenderTime is 1000 / mRenderFRate, so 26 fps gives 38.
     */
    public int mRenderFRate = 20;
    public int mRenderTime = 30;
    public boolean mReadYUV = true;
    /**
     * Millisecond cost sums for drawing to the display and to the codec surface; the getters
     * divide them by renderLoop to get averages.
     */
    public long renderToDT = 0;
    public long renderToCT = 0;
    public long renderLoop = 0;
    public long mYUVNum = 0;
    /**
     * Attribute arrays in key/value form: the first is for the pbuffer, and eglSetup overwrites
     * entries 1 and 3 with mOutImgW and mOutImgH. The next two go to eglChooseConfig for the
     * pbuffer and window paths, and the last goes to eglCreateContext.
     */
    public int[] mSurfaceAttribs = new int[]{12375, 192, 12374, 320, 12344};
    public int[] mPbAttribListbAttribList = new int[]{12324, 8, 12323, 8, 12322, 8, 12339, 1, 12352, 4, 12344};
    public int[] mAttribList = new int[]{12322, 8, 12323, 8, 12324, 8, 12339, 4, 12352, 4, 12344};
    public int[] attrib_list = new int[]{12440, 2, 12344};
    public EGLConfig[] mConfigs = null;
    /**
     * eglChooseConfig writes the number of matching configs into element 0.
     */
    public int[] mNumConfigs = null;
    public FrameRateUpdateListener mFrameRateUpdataListener = null;
    private EGL10 mEGL = null;
    private EGLDisplay mEGLDisplay = EGL10.EGL_NO_DISPLAY;
    private EGLContext mEGLContext = EGL10.EGL_NO_CONTEXT;
    private EGLSurface mEGLSurface = EGL10.EGL_NO_SURFACE;
    private EGLSurface mEGLDumpSurface = EGL10.EGL_NO_SURFACE;
    /**
     * True while the software-encoder path is active; take returns frames only while it is set.
     */
    private volatile boolean mSoftCodec = false;
    /**
     * Read-back frames for the software encoder, guarded by mFramelsLock; clear sets it to null,
     * after which take returns null.
     */
    private LinkedList<SavedFrames> mSavedFrames = new LinkedList<>();
    private Object mFramelsLock = new Object();
    private BasicFilter mFilterWrap = null;
    private FaceDetectInterface mFaceDetectFilter = null;
    /**
     * Window object from activiteSurface; null makes the thread render offscreen into the pbuffer.
     */
    private Object mScreenSurface = null;
    /**
     * mFrameSyncObject pairs onFrameAvailable with the loop, mActiviteSyncObject pairs request
     * flags with their waiters, and mThreadSyncObject lets the constructor wait for thread start.
     */
    private Object mFrameSyncObject = new Object();
    private Object mActiviteSyncObject = new Object();
    private Object mThreadSyncObject = new Object();
    private ScreenRender mTextureRender = null;
    /**
     * One-element arrays filled by eglQuerySurface; makeCurrent binds the window only when both
     * hold non-zero values.
     */
    private int[] mScreenWidth = new int[1];
    private int[] mScreenHight = new int[1];
    /**
     * 0 after activiteSurface begins, and -1 after any EGL or setup failure.
     */
    private int mLastError = 0;
    /**
     * Output size, used for the pbuffer and as the SurfaceTexture default buffer size.
     */
    private int mOutImgW = 352;
    private int mOutImgH = 640;
    private Bitmap mWaterMark = null;
    /**
     * Time of the last frame passed to the encoder; drawImage measures the throttle interval from
     * it.
     */
    private long mLoopBeginTriger = 0;
    private int[] mValue = new int[1];
    /**
     * True when a window surface is bound; drawImage then swaps to the screen, and otherwise
     * renders into the pbuffer.
     */
    private volatile boolean mNeedRending = false;
    /**
     * Starts true so the first loop pass builds the EGL state, with a null window, meaning onto
     * the pbuffer.
     */
    private volatile boolean mNeedActiveSurface = true;
    private volatile boolean mNeedSetFilter = false;
    private volatile boolean mAddCodecSurface = false;
    private volatile boolean mRemoveCodecSurface = false;
    /**
     * drawImage divides 1000 by this, so it must stay positive.
     */
    private volatile int mEncoderFrameRate = 25;
    private volatile boolean mDropFrame = false;
    private RenderThread mRenderThread = new RenderThread(this, "ijkStrRender");
    private volatile boolean mRenderShouldExit = false;
    /**
     * Kept so setup can pass it to a ScreenRender created later.
     */
    private PointF previewScale = new PointF(16.0F, 9.0F);
    private int mLowerLimit = 0;
    private int mUpperLimit = 0;

    /**
     * Blocks until the render thread has entered run.
     */
    public ScreenSurface(int outImgW, int outImgH) {
        this.mOutImgH = outImgH;
        this.mOutImgW = outImgW;
        // The lock is held across start, so the thread's notifyAll cannot arrive before this wait
        // begins.
        synchronized (this.mThreadSyncObject) {
            try {
                if (this.mRenderThread != null) {
                    this.mRenderThread.start();
                }
                this.mThreadSyncObject.wait();
            }
            catch (InterruptedException e) {
            }
        }
        this.mNeedRending = false;
    }

    /**
     * Logs the encoder rate and clears the drop flag.
     */
    private void MonitorTask() {
        DebugLog.e(TAG, "mEncoderFrameRate:" + this.mEncoderFrameRate);
        this.mDropFrame = false;
    }

    /**
     * Runs on the render thread under mActiviteSyncObject. When eglSetup throws because no config
     * matches, it returns before clearing mNeedActiveSurface, so every later pass retries.
     */
    private void activiteSurface_l() {
        try {
            this.eglSetup(this.mScreenSurface);
        }
        catch (IllegalArgumentException e) {
            DebugLog.d(TAG, "activiteSurface_l eglSetup exception");
            this.mNeedRending = false;
            this.setLastErr(-1);
            return;
        }
        // Without a window the pbuffer becomes current; otherwise the window surface does.
        if (this.mScreenSurface == null) {
            this.makeUnCurrent();
            this.mNeedRending = false;
        }
        else {
            this.makeCurrent();
            this.mNeedRending = true;
        }
        // setup only creates the render on the first activation; later activations reuse it.
        this.setup();
        this.mNeedActiveSurface = false;
    }

    /**
     * A non-null surface selects the hardware path, sharing mEGLContext so that the render's
     * textures can be drawn into the codec surface. A null surface selects the software path, in
     * which read-back frames are queued.
     */
    private void addMediaCodecSurface_l(Surface surface) {
        DebugLog.e(TAG, "addMediaCodecSurface_l");
        Object lock = this.mActiviteSyncObject;
        synchronized (lock) {
            if (surface != null) {
                this.mCodecSurfaceManager = new SurfaceManager(surface, 2, this.mEGLContext, null);
            } else {
                this.mSoftCodec = true;
                // The software encoder takes the frames read back from the chain (see take).
                if (this.mTextureRender != null) {
                    this.mTextureRender.setListener(new YUVFileEndpoint.YUVDateOutputListener() {
                        @Override
                        public void onYUVDataOutput(byte[] nv21, int width, int height) {
                            // The bytes are cloned so the queued frame holds its own copy; the
                            // timestamp is in microseconds.
                            putData(new SavedFrames(nv21.clone(), System.nanoTime() / 1000L, 1));
                        }
                    });
                }
            }
            // Clearing the flag before the loop's notifyAll lets addMediaCodecSurface return only
            // after this work is done.
            this.mAddCodecSurface = false;
            return;
        }
    }

    /**
     * Drains every pending EGL error, logging each one and setting mLastError to -1, until
     * eglGetError returns 12288.
     */
    private void checkEglError(String operation) {
        int error;
        while ((error = this.mEGL.eglGetError()) != 12288) {
            DebugLog.e(TAG, operation + ": EGL error: 0x" + Integer.toHexString(error));
            this.setLastErr(-1);
        }
    }

    /**
     * Releases every queued frame, then drops the list itself, so later take calls return null.
     */
    private void clear() {
        Object lock = this.mFramelsLock;
        synchronized (lock) {
            try {
                Iterator<SavedFrames> iterator = this.mSavedFrames.iterator();
                while (iterator.hasNext()) {
                    SavedFrames savedFrames = iterator.next();
                    savedFrames.release();
                    iterator.remove();
                }
                this.mSavedFrames.clear();
                this.mSavedFrames = null;
            }
            catch (Exception e) {
                e.printStackTrace();
            }
            return;
        }
    }

    /**
     * Binds the window or the pbuffer, decides whether this frame goes to the encoder, draws to
     * the screen, then to the codec surface, then reads back for the software encoder. The screen
     * always gets the frame, while the encoder outputs skip it when mDropFrame is set.
     */
    private void drawImage() {
        if (!this.mNeedRending) {
            this.makeUnCurrent();
        } else {
            this.makeCurrent();
        }
        if (this.mTextureRender == null) {
            return;
        }
        long startTime = System.currentTimeMillis();
        // Frames arriving faster than the encoder frame rate are not sent to the encoder
        if (startTime - this.mLoopBeginTriger < (long)(1000 / this.mEncoderFrameRate)) {
            this.mDropFrame = true;
        } else {
            this.mLoopBeginTriger = System.currentTimeMillis();
            this.mDropFrame = false;
            DebugLog.e(TAG, " drawImage codec:");
        }
        ++this.renderLoop;
        if (!this.mNeedRending) {
            this.mTextureRender.drawFrame(this.mTextureRender.getTextureId(), this.mSurfaceTexture);
        } else {
            long displayStart = System.currentTimeMillis();
            this.mTextureRender.drawFrame(this.mTextureRender.getTextureId(), this.mSurfaceTexture);
            this.mEGL.eglSwapBuffers(this.mEGLDisplay, this.mEGLSurface);
            // The display cost accumulates for up to 19 loops; after that it restarts from the
            // latest frame's cost with renderLoop reset to 1.
            if (this.renderLoop < 20) {
                this.renderToDT = System.currentTimeMillis() + this.renderToDT - displayStart;
            } else {
                this.renderToDT = System.currentTimeMillis() - displayStart;
                this.renderLoop = 1;
            }
            DebugLog.e(TAG, " render to display use:" + this.renderToDT / this.renderLoop);
            ++this.mYUVNum;
        }
        if (this.mCodecSurfaceManager != null) {
            long codecStart = System.currentTimeMillis();
            if (!this.mDropFrame) {
                this.mCodecSurfaceManager.makeCurrent();
                this.mTextureRender.drawScreenFrame();
                this.mCodecSurfaceManager.swapBuffer();
            }
            DebugLog.e(TAG, " render to codecSurface use:" + (System.currentTimeMillis() - codecStart));
            DebugLog.e(TAG, " render to codecSurface use:" + this.renderToCT / this.renderLoop);
            if (this.renderLoop == 1) {
                this.renderToCT = System.currentTimeMillis() - codecStart;
            } else {
                this.renderToCT = System.currentTimeMillis() + this.renderToCT - codecStart;
            }
        }
        // The pbuffer is made current before drawOutputFrame; its output listener queues the NV21
        // frame through putData.
        if (this.mSoftCodec && !this.mDropFrame) {
            this.makeUnCurrent();
            this.mTextureRender.drawOutputFrame();
        }
        DebugLog.e(TAG, " draw and rend  use:" + (System.currentTimeMillis() - startTime));
    }

    /**
     * Called on each activation. An existing window surface is destroyed and unbound first, while
     * the display and context are created once and reused, so a codec SurfaceManager sharing the
     * context stays valid across window changes. Each failure sets mLastError to -1 and returns,
     * leaving the later steps undone.
     */
    private void eglSetup(Object nativeWindow) {
        if (this.mEGL == null) {
            this.mEGL = (EGL10)EGLContext.getEGL();
        }
        if (this.mEGLSurface != EGL10.EGL_NO_SURFACE) {
            this.mEGL.eglDestroySurface(this.mEGLDisplay, this.mEGLSurface);
            this.mEGL.eglMakeCurrent(this.mEGLDisplay, EGL10.EGL_NO_SURFACE, EGL10.EGL_NO_SURFACE, EGL10.EGL_NO_CONTEXT);
            this.mEGLSurface = EGL10.EGL_NO_SURFACE;
        }
        if (this.mEGLDisplay == EGL10.EGL_NO_DISPLAY) {
            this.mEGLDisplay = this.mEGL.eglGetDisplay(EGL10.EGL_DEFAULT_DISPLAY);
            if (!this.mEGL.eglInitialize(this.mEGLDisplay, null)) {
                this.mLastError = -1;
                return;
            }
        }
        if (this.mConfigs == null) {
            this.mConfigs = new EGLConfig[1];
        }
        if (this.mNumConfigs == null) {
            this.mNumConfigs = new int[1];
        }
        EGLConfig config = null;
        if (nativeWindow != null) {
            // The first call only counts matching configs; the second fetches them, and
            // chooseConfig picks one, which may be null.
            if (!this.mEGL.eglChooseConfig(this.mEGLDisplay, this.mAttribList, null, 0, this.mNumConfigs)) {
                this.mLastError = -1;
                return;
            }
            int numConfigs = this.mNumConfigs[0];
            if (numConfigs <= 0) {
                throw new IllegalArgumentException("No configs match configSpec");
            }
            EGLConfig[] configs = new EGLConfig[numConfigs];
            this.mEGL.eglChooseConfig(this.mEGLDisplay, this.mAttribList, configs, numConfigs, this.mNumConfigs);
            config = this.chooseConfig(this.mEGL, this.mEGLDisplay, configs);
        } else {
            if (!this.mEGL.eglChooseConfig(this.mEGLDisplay, this.mPbAttribListbAttribList, null, 0, this.mNumConfigs)) {
                this.mLastError = -1;
                return;
            }
            int numConfigs = this.mNumConfigs[0];
            if (numConfigs <= 0) {
                throw new IllegalArgumentException("No configs match configSpec");
            }
            EGLConfig[] configs = new EGLConfig[numConfigs];
            this.mEGL.eglChooseConfig(this.mEGLDisplay, this.mPbAttribListbAttribList, configs, numConfigs, this.mNumConfigs);
            config = this.chooseConfig(this.mEGL, this.mEGLDisplay, configs);
        }
        if (this.mEGLContext == EGL10.EGL_NO_CONTEXT) {
            this.mEGLContext = this.mEGL.eglCreateContext(this.mEGLDisplay, config, EGL10.EGL_NO_CONTEXT, this.attrib_list);
            this.checkEglError("eglCreateContext");
            if (this.mEGLContext == null) {
                this.mLastError = -1;
                return;
            }
        }
        if (nativeWindow != null) {
            if (this.mEGLSurface == EGL10.EGL_NO_SURFACE) {
                this.mEGLSurface = this.mEGL.eglCreateWindowSurface(this.mEGLDisplay, config, nativeWindow, null);
                this.checkEglError("eglCreateWindowSurface");
                if (this.mEGLSurface == null) {
                    this.mLastError = -1;
                    return;
                }
            }
            // These queries fill the size arrays that makeCurrent checks before binding the
            // window.
            this.mEGL.eglQuerySurface(this.mEGLDisplay, this.mEGLSurface, 12374, this.mScreenHight);
            this.mEGL.eglQuerySurface(this.mEGLDisplay, this.mEGLSurface, 12375, this.mScreenWidth);
            DebugLog.d(TAG, "mEGLSurface width = " + this.mScreenWidth[0] + ";mEGLSurface hight =" + this.mScreenHight[0]);
        } else {
            // The pbuffer is rebuilt on every offscreen activation at the current mOutImgW by
            // mOutImgH.
            if (this.mEGLDumpSurface != EGL10.EGL_NO_SURFACE) {
                this.mEGL.eglDestroySurface(this.mEGLDisplay, this.mEGLDumpSurface);
                this.mEGLDumpSurface = EGL10.EGL_NO_SURFACE;
            }
            int[] attribs = this.mSurfaceAttribs;
            this.mSurfaceAttribs[3] = this.mOutImgH;
            attribs[1] = this.mOutImgW;
            DebugLog.d(TAG, "mEGLDumpSurface width = " + this.mSurfaceAttribs[1] + ";mEGLDumpSurface hight =" + this.mSurfaceAttribs[3]);
            if (this.mEGLDumpSurface == EGL10.EGL_NO_SURFACE) {
                this.mEGLDumpSurface = this.mEGL.eglCreatePbufferSurface(this.mEGLDisplay, config, this.mSurfaceAttribs);
                this.checkEglError("eglCreatePbufferSurface");
                if (this.mEGLDumpSurface == null) {
                    this.mLastError = -1;
                }
            }
        }
    }

    /**
     * Returns defaultValue when the attribute query fails; mValue is shared scratch, so this is
     * meant for the render thread only.
     */
    private int findConfigAttrib(EGL10 egl, EGLDisplay display, EGLConfig config, int attribute, int defaultValue) {
        if (egl.eglGetConfigAttrib(display, config, attribute, this.mValue)) {
            return this.mValue[0];
        }
        return defaultValue;
    }

    /**
     * Binds the window surface only when it exists and has a non-zero size; otherwise the current
     * binding is left as it is.
     */
    private void makeCurrent() {
        if (this.mEGL == null) {
            this.mLastError = -1;
            return;
        }
        this.checkEglError("before makeCurrent");
        if (this.mEGLSurface != EGL10.EGL_NO_SURFACE && this.mScreenHight[0] != 0 && this.mScreenWidth[0] != 0 && !this.mEGL.eglMakeCurrent(this.mEGLDisplay, this.mEGLSurface, this.mEGLSurface, this.mEGLContext)) {
            this.mLastError = -1;
        }
    }

    /**
     * Despite the name, this keeps the context current by binding the pbuffer surface to it.
     */
    private void makeUnCurrent() {
        if (this.mEGL == null) {
            this.mLastError = -1;
            return;
        }
        this.checkEglError("before makeUnCurrent");
        if (this.mEGLDumpSurface != EGL10.EGL_NO_SURFACE && !this.mEGL.eglMakeCurrent(this.mEGLDisplay, this.mEGLDumpSurface, this.mEGLDumpSurface, this.mEGLContext)) {
            this.mLastError = -1;
        }
    }

    /**
     * Called on the render thread through the YUV output listener; appends the newest frame at the
     * tail.
     */
    private void putData(SavedFrames savedFrames) {
        Object lock = this.mFramelsLock;
        synchronized (lock) {
            try {
                this.mSavedFrames.offerLast(savedFrames);
            }
            catch (Exception e) {
                e.printStackTrace();
            }
            return;
        }
    }

    /**
     * Releases the codec surface and also turns off the software path, so both encoder outputs
     * stop.
     */
    private void removeMediaCodecSurface_l() {
        DebugLog.e(TAG, "removeMediaCodecSurface_l");
        Object lock = this.mActiviteSyncObject;
        synchronized (lock) {
            if (this.mCodecSurfaceManager != null) {
                this.mCodecSurfaceManager.release();
                this.mCodecSurfaceManager = null;
            }
            this.mRemoveCodecSurface = false;
            this.mSoftCodec = false;
            return;
        }
    }

    /**
     * Clears the request even when no render or filter is present, so switchFilterTo is still
     * released.
     */
    private void selectFilter_l() {
        if (this.mTextureRender != null && this.mFilterWrap != null) {
            this.mTextureRender.selectFilter(this.mFilterWrap);
        }
        this.mNeedSetFilter = false;
    }

    /**
     * Creates the render once, sizes the SurfaceTexture to the output size and registers this
     * object as its frame listener, so each producer frame wakes the render loop.
     */
    private void setup() {
        if (this.mTextureRender == null) {
            this.mTextureRender = new ScreenRender(new NormalFilter(), this.mVideoQuality);
            this.mTextureRender.surfaceCreated();
            this.mTextureRender.setPreviewScale(this.previewScale);
            DebugLog.d(TAG, "textureID=" + this.mTextureRender.getTextureId());
            try {
                this.mSurfaceTexture = this.mTextureRender.getSurfaceTexture();
                this.mSurfaceTexture.setDefaultBufferSize(this.mOutImgW, this.mOutImgH);
                this.mSurfaceTexture.setOnFrameAvailableListener(this);
                this.mSurface = new Surface(this.mSurfaceTexture);
            }
            catch (Surface.OutOfResourcesException e) {
                this.mLastError = -1;
            }
        }
    }

    /**
     * Passing the same non-null window again does not request reactivation, while null always
     * does. The call waits up to 3 s; because the loop needs this lock to service the flag, the
     * notify arrives after eglSetup has run.
     */
    public synchronized void activiteSurface(Object screenSurface) {
        this.mLastError = 0;
        DebugLog.d(TAG, "activiteSurface" + screenSurface);
        Object lock = this.mActiviteSyncObject;
        synchronized (lock) {
            try {
                if (this.mScreenSurface != screenSurface || screenSurface == null) {
                    this.mNeedActiveSurface = true;
                }
                this.mScreenSurface = screenSurface;
                this.mActiviteSyncObject.wait(3000);
            }
            catch (InterruptedException e) {
            }
            return;
        }
    }

    /**
     * Hands the filter to the render for destruction, if a render exists; exceptions are ignored.
     */
    public synchronized void addFilterToDestory(BasicFilter basicFilter) {
        Object lock = this.mActiviteSyncObject;
        synchronized (lock) {
            try {
                if (this.mTextureRender != null) {
                    this.mTextureRender.addFilterToDestory(basicFilter);
                }
            }
            catch (Exception e) {
            }
        }
    }

    /**
     * A null surface selects the software-encoder path. This waits without a timeout until a loop
     * pass has serviced the request.
     */
    public void addMediaCodecSurface(Surface surface) {
        DebugLog.e(TAG, "addMediaCodecSurface");
        Object lock = this.mActiviteSyncObject;
        synchronized (lock) {
            this.mMediaCodecSurface = surface;
            this.mAddCodecSurface = true;
            try {
                this.mActiviteSyncObject.wait();
            }
            catch (InterruptedException e) {
            }
            return;
        }
    }

    /**
     * Returns the first config whose attributes named here as depth and stencil are non-negative
     * and whose four color attributes each read 8, or null when none qualifies.
     */
    public EGLConfig chooseConfig(EGL10 egl, EGLDisplay display, EGLConfig[] configs) {
        for (EGLConfig config : configs) {
            int depthSize = this.findConfigAttrib(egl, display, config, 12325, 0);
            int stencilSize = this.findConfigAttrib(egl, display, config, 12326, 0);
            if (depthSize < 0 || stencilSize < 0) continue;
            int redSize = this.findConfigAttrib(egl, display, config, 12324, 0);
            int greenSize = this.findConfigAttrib(egl, display, config, 12323, 0);
            int blueSize = this.findConfigAttrib(egl, display, config, 12322, 0);
            int alphaSize = this.findConfigAttrib(egl, display, config, 12321, 0);
            if (redSize != 8 || greenSize != 8 || blueSize != 8 || alphaSize != 8) continue;
            return config;
        }
        return null;
    }

    /**
     * Average codec-surface draw cost in ms over the current renderLoop window, or 0 before any
     * frame.
     */
    public int getRenderToCodecSurfaceCost() {
        if (this.renderLoop != 0) {
            return (int)(this.renderToCT / this.renderLoop);
        }
        return 0;
    }

    public int getRenderToDisplayCost() {
        if (this.renderLoop != 0) {
            return (int)(this.renderToDT / this.renderLoop);
        }
        return 0;
    }

    /**
     * May be called on any thread; it wakes the render loop, which waits at most 40 ms per pass.
     */
    @Override
    public void onFrameAvailable(SurfaceTexture surfaceTexture) {
        DebugLog.e(TAG, "new frame available");
        Object lock = this.mFrameSyncObject;
        synchronized (lock) {
            this.mFrameAvailable = true;
            this.mFrameSyncObject.notifyAll();
        }
    }

    /**
     * Sets the exit flag and joins the render thread, which destroys the filter, render and EGL
     * objects itself, since they belong to its context. The handles are then reset, so
     * getEglContext returns EGL_NO_CONTEXT afterwards.
     */
    public synchronized void release() {
        DebugLog.d(TAG, "release");
        this.mNeedRending = false;
        try {
            if (this.mRenderThread != null) {
                this.mRenderShouldExit = true;
                try {
                    this.mRenderThread.join();
                }
                catch (InterruptedException interruptedException) {
                    this.mRenderThread.interrupt();
                }
                this.mRenderThread = null;
            }
            if (this.mSurface != null) {
                this.mSurface.release();
                this.mSurface = null;
            }
        }
        catch (Exception | Error throwable) {
        }
        if (this.mWaterMark != null && !this.mWaterMark.isRecycled()) {
            this.mWaterMark.recycle();
            this.mWaterMark = null;
        }
        this.mSurfaceTexture = null;
        this.mMediaCodecSurface = null;
        this.mSoftCodec = false;
        this.clear();
        this.mEGLSurface = this.mEGLDumpSurface = EGL10.EGL_NO_SURFACE;
        this.mEGLDisplay = EGL10.EGL_NO_DISPLAY;
        this.mEGLContext = EGL10.EGL_NO_CONTEXT;
        this.mEGL = null;
    }

    /**
     * Waits until a loop pass has released the codec surface and ended the software path.
     */
    public void removeMediaCodecSurface() {
        DebugLog.e(TAG, "removeMediaCodecSurface");
        Object lock = this.mActiviteSyncObject;
        synchronized (lock) {
            this.mRemoveCodecSurface = true;
            try {
                this.mActiviteSyncObject.wait();
            }
            catch (InterruptedException e) {
            }
            return;
        }
    }

    /**
     * Detaches the NV21 output listener, then waits for one loop pass.
     */
    public void removeSoftListener() {
        DebugLog.e(TAG, "addMediaCodecSurface");
        Object lock = this.mActiviteSyncObject;
        synchronized (lock) {
            try {
                this.mTextureRender.setListener(null);
                this.mActiviteSyncObject.wait();
            }
            catch (InterruptedException e) {
            }
            return;
        }
    }

    /**
     * Remembers the filter as the face detector when it implements FaceDetectInterface;
     * selectFilter instead forgets any detector.
     */
    public void selectDetectFilter(Context context, BasicFilter basicFilter) {
        synchronized (this) {
            if (basicFilter instanceof FaceDetectInterface) {
                this.mFaceDetectFilter = (FaceDetectInterface)basicFilter;
            }
            this.switchFilterTo(context, basicFilter);
            return;
        }
    }

    public synchronized void selectFilter(Context context, BasicFilter basicFilter) {
        this.mFaceDetectFilter = null;
        this.switchFilterTo(context, basicFilter);
    }

    /**
     * Invalid ranges are ignored; a valid range reaches the render only at the next updateCamera.
     */
    public void setCutRange(int lowerLimit, int upperLimit) {
        if (lowerLimit >= 0 && upperLimit >= 0 && upperLimit >= lowerLimit) {
            this.mLowerLimit = lowerLimit;
            this.mUpperLimit = upperLimit;
        }
    }

    /**
     * drawImage recomputes the drop flag for each frame, so the value passed here only holds until
     * the next frame.
     */
    public void setEncoderFrameRate(int encoderFrameRate, boolean dropFrame) {
        this.mEncoderFrameRate = encoderFrameRate;
        this.mDropFrame = dropFrame;
    }

    public void setFrameRateUpdataListener(FrameRateUpdateListener frameRateUpdateListener) {
        this.mFrameRateUpdataListener = frameRateUpdateListener;
    }

    public void setLastErr(int lastError) {
        this.mLastError = lastError;
    }

    /**
     * Stored so a render created later by setup also gets the scale.
     */
    public void setPreviewScale(PointF scale) {
        this.previewScale = scale;
        if (this.mTextureRender != null) {
            this.mTextureRender.setPreviewScale(scale);
        }
    }

    /**
     * Read only when setup creates the render on the first activation pass.
     */
    public void setVideoQuality(VideoQuality videoQuality) {
        this.mVideoQuality = videoQuality;
    }

    /**
     * The render thread applies the filter; this waits until selectFilter_l has run.
     */
    public void switchFilterTo(Context context, BasicFilter basicFilter) {
        DebugLog.e(TAG, "selectFilter" + basicFilter);
        Object lock = this.mActiviteSyncObject;
        synchronized (lock) {
            try {
                this.mFilterWrap = basicFilter;
                this.mNeedSetFilter = true;
                this.mActiviteSyncObject.wait();
            }
            catch (InterruptedException e) {
            }
            return;
        }
    }

    /**
     * Returns only the newest queued frame and releases the older ones. It returns null when the
     * software path is off, when the queue is empty or after clear.
     */
    public SavedFrames take() {
        Object lock = this.mFramelsLock;
        synchronized (lock) {
            LinkedList<SavedFrames> linkedList = this.mSavedFrames;
            SavedFrames savedFrames = null;
            if (linkedList != null && this.mSoftCodec) {
                try {
                    // Keep only the newest frame and release the older ones
                    savedFrames = this.mSavedFrames.pollLast();
                    Iterator<SavedFrames> iterator = this.mSavedFrames.iterator();
                    while (iterator.hasNext()) {
                        iterator.next().release();
                        iterator.remove();
                    }
                    this.mSavedFrames.clear();
                }
                catch (Exception e) {
                    return null;
                }
            }
            return savedFrames;
        }
    }

    /**
     * Pushes the stored cut range to the render before each camera update.
     */
    public void updateCamera(int width, int height, boolean isFront, int degrees) {
        if (this.mTextureRender != null) {
            this.mTextureRender.setCutRange(this.mLowerLimit, this.mUpperLimit);
            this.mTextureRender.updateCamera(width, height, isFront, degrees);
        }
    }

    /**
     * mYUVNum counts frames swapped to the window surface; each of the count getters below reports
     * it.
     */
    public long getCpuVideoProcessingCount() {
        return this.mYUVNum;
    }

    public long getCpuVideoProcessingDuration() {
        return 0;
    }

    /**
     * EGL_NO_CONTEXT until the first activation pass and after release.
     */
    public EGLContext getEglContext() {
        return this.mEGLContext;
    }

    public long getFaceDetectionCount() {
        return this.mYUVNum;
    }

    public long getFaceDetectionDuration() {
        return 0;
    }

    public long getGpuVideoProcessingCount() {
        return this.mYUVNum;
    }

    public long getGpuVideoProcessingDuration() {
        return this.mRenderTime;
    }

    public int getLastErr() {
        return this.mLastError;
    }

    /**
     * Null until the render thread has run setup, and after release.
     */
    public synchronized Surface getSurface() {
        return this.mSurface;
    }

    public synchronized SurfaceTexture getSurfaceTexture() {
        return this.mSurfaceTexture;
    }

    public long getVideoCaptureNum() {
        return this.mYUVNum;
    }

    public int getVideoFrameRate() {
        return this.mRenderFRate;
    }

    /**
     * Loop thread that owns the EGL context. It measures the frame interval: i counts frames, t
     * sums the intervals in microseconds and count is the number of summed intervals.
     */
    public class RenderThread
    extends Thread {
        public long now;
        public long oldnow;
        public final int TIMEOUT_MS = 40;
        public long count = 0;
        public ScreenSurface mOwr;
        public int i = 0;
        public int t = 0;
        public volatile boolean isRecording = false;

        public RenderThread(ScreenSurface owner, String name) {
            super(name);
            this.mOwr = owner;
        }

        @Override
        public void run() {
            // Releases the constructor, which is waiting on this lock.
            Object lock = ScreenSurface.this.mThreadSyncObject;
            synchronized (lock) {
                ScreenSurface.this.mThreadSyncObject.notifyAll();
            }
            // Each pass first services pending requests, then waits for a frame and draws it.
            do {
                lock = ScreenSurface.this.mActiviteSyncObject;
                synchronized (lock) {
                    if (ScreenSurface.this.mNeedActiveSurface) {
                        ScreenSurface.this.activiteSurface_l();
                        // After activation the window is cleared to black and swapped once.
                        GLES20.glClearColor(0.0f, 0.0f, 0.0f, 1.0f);
                        if (ScreenSurface.this.mEGLSurface != EGL10.EGL_NO_SURFACE) {
                            ScreenSurface.this.mEGL.eglSwapBuffers(ScreenSurface.this.mEGLDisplay, ScreenSurface.this.mEGLSurface);
                        }
                    }
                    if (ScreenSurface.this.mNeedSetFilter) {
                        ScreenSurface.this.selectFilter_l();
                    }
                    if (ScreenSurface.this.mAddCodecSurface) {
                        ScreenSurface.this.addMediaCodecSurface_l(ScreenSurface.this.mMediaCodecSurface);
                        this.isRecording = true;
                    }
                    if (ScreenSurface.this.mRemoveCodecSurface) {
                        ScreenSurface.this.removeMediaCodecSurface_l();
                        this.isRecording = false;
                    }
                    // Notifies on every pass, so each waiting request caller returns after the
                    // pass that handled its flag.
                    ScreenSurface.this.mActiviteSyncObject.notifyAll();
                }
                lock = ScreenSurface.this.mFrameSyncObject;
                synchronized (lock) {
                    if (!ScreenSurface.this.mFrameAvailable) {
                        try {
                            ScreenSurface.this.mFrameSyncObject.wait(40);
                        }
                        catch (InterruptedException e) {
                        }
                    }
                    // continue goes to the while test, so the exit flag is checked even when no
                    // frame arrived.
                    if (!ScreenSurface.this.mFrameAvailable) continue;
                    ScreenSurface.this.drawImage();
                    ScreenSurface.this.mFrameAvailable = false;
                    ++this.i;
                    this.now = System.nanoTime() / 1000;
                    // Intervals are summed only from the fourth frame, since oldnow is 0 after a
                    // reset. At i = 21 there are 18 intervals: a total of 720000 µs gives an
                    // average of 40000, so the rate is 1000000/40000 + 1 = 26 and mRenderTime is
                    // 1000/26 = 38.
                    if (this.i > 3) {
                        this.t = (int)((long)this.t + (this.now - this.oldnow));
                        ++this.count;
                    }
                    if (this.i > 20) {
                        long averageInterval = (long)this.t / this.count;
                        if (averageInterval > 0) {
                            ScreenSurface.this.mRenderFRate = (int)(1000000 / averageInterval + 1);
                        }
                        if (ScreenSurface.this.mRenderFRate > 0) {
                            ScreenSurface.this.mRenderTime = 1000 / ScreenSurface.this.mRenderFRate;
                        }
                        DebugLog.e(ScreenSurface.TAG, "Actual mRenderTime: " + ScreenSurface.this.mRenderTime);
                        this.count = 0;
                        this.oldnow = 0;
                        this.now = 0;
                        this.t = 0;
                        this.i = 0;
                    }
                    this.oldnow = this.now;
                }
            } while (!ScreenSurface.this.mRenderShouldExit);
            // Teardown runs on this thread because the GL objects belong to the context that is
            // current here.
            if (ScreenSurface.this.mFilterWrap != null) {
                ScreenSurface.this.mFilterWrap.destroy();
                ScreenSurface.this.mFilterWrap = null;
            }
            if (ScreenSurface.this.mTextureRender != null) {
                ScreenSurface.this.mTextureRender.release();
                ScreenSurface.this.mTextureRender = null;
            }
            if (ScreenSurface.this.mEGL != null) {
                ScreenSurface.this.mEGL.eglDestroySurface(ScreenSurface.this.mEGLDisplay, ScreenSurface.this.mEGLSurface);
                ScreenSurface.this.mEGL.eglDestroySurface(ScreenSurface.this.mEGLDisplay, ScreenSurface.this.mEGLDumpSurface);
                // The context is unbound before destruction only if it is still the current one.
                if (ScreenSurface.this.mEGL.eglGetCurrentContext().equals(ScreenSurface.this.mEGLContext)) {
                    ScreenSurface.this.mEGL.eglMakeCurrent(ScreenSurface.this.mEGLDisplay, EGL10.EGL_NO_SURFACE, EGL10.EGL_NO_SURFACE, EGL10.EGL_NO_CONTEXT);
                }
                ScreenSurface.this.mEGL.eglDestroyContext(ScreenSurface.this.mEGLDisplay, ScreenSurface.this.mEGLContext);
                ScreenSurface.this.mEGL.eglTerminate(ScreenSurface.this.mEGLDisplay);
                ScreenSurface.this.mEGL = null;
            }
            ScreenSurface.this.mScreenSurface = null;
            // This final notify releases any request caller still waiting.
            synchronized (ScreenSurface.this.mActiviteSyncObject) {
                ScreenSurface.this.mActiviteSyncObject.notifyAll();
            }
        }
    }

    public static interface FrameRateUpdateListener {
        public void frameRateUpdate(int frameRate);

        public void frameRateUpdateInfo(String info, int frameRate);
    }

    public static interface PostDrawImageCallback {
        public void postDrawImage(int textureId);
    }

}
