/*
 * Runs a dedicated render thread that draws frames to a screen EGL surface and, while recording,
 * to one EGL surface per codec, all created against the dummy screen's context supplied by the
 * MomoRender callback. prepare() starts the thread and waits for it to signal start-up. Each loop
 * pass applies a pending resume, builds the screen EGL while previewing, builds missing codec EGLs
 * while recording, then waits up to 100 ms for requestRender() before calling onDrawFrame(). Codec
 * drawing is throttled to mCodecFps, and screen and codec frame rates are measured and reported
 * through onLogInfo. finishRender() and finishSingleRender() clear the flags and stop the thread,
 * which releases EGL resources as it exits.
 */
package com.dorviria.pipline;

import static android.opengl.GLES11Ext.GL_TEXTURE_EXTERNAL_OES;

import android.graphics.SurfaceTexture;
import android.opengl.EGLContext;
import android.opengl.GLES20;
import android.os.Build;

import androidx.annotation.RequiresApi;

import com.core.glcore.gl.EGL14Wrapper;
import com.core.glcore.util.Log4Cam;
import com.talvetra.baseutil.Pragma;
import com.dorviria.pipline.MomoInterface.MomoCodec;
import com.dorviria.pipline.codec.EmptyCodec;
import com.dorviria.pipline.logger.PipelineLog;
import com.dorviria.pipline.meidautil.PipelineConcurrentHashMap;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class MomoSurfaceRender {
    /**
     * Callback that supplies the dummy EGL, the codec EGL map and its lock, and does the actual
     * drawing; it must be set before prepare(), addMomoCodec() or removeCodec() are called.
     */
    public MomoRender              mMomoRender;
    /**
     * Output surface given by startRender or a resume; when null, initGloableRender builds the
     * screen EGL on the lazily made fake SurfaceTexture instead.
     */
    public Object                  mScreenTexture;
    public EGL14Wrapper            mEGLScreen    = null;             // egl object
    /**
     * Taken from mMomoRender.getDummyScreen() by initGloableRender; its context is passed when
     * creating the screen and codec EGLs, and stays null until then.
     */
    public EGL14Wrapper            mDummyScreen  = null;
    public int                     tempTextureId = 0;
    /**
     * Created only in prepare(), so addMomoCodec and removeCodec do nothing before it;
     * copy-on-write lets the render thread iterate while other threads add or remove codecs.
     */
    public List<MomoCodec>         mMomoCodecs;
    public RenderThread            mRenderThread;
    private final Object           mInitSync  = new Object();
    private boolean isRenderThreadInit;
    public final Object            mFrameSyncObject    = new Object();         // guards mFrameAvailable
    /**
     * Pending-frame flag: set by requestRender, cleared by the render loop before drawing unless
     * no screen EGL exists yet.
     */
    public Boolean                 mFrameAvailable = false;
    private boolean isPreviewing       = false;
    public boolean isRecording       = false;
    public int                     numberOfRender    = 0;
    private int                     numberOfCodec     = 0;
    /**
     * Tells the render loop to run the private resumeRender() at the start of its next pass.
     */
    private boolean                    isResumeRender    = false;
    /**
     * Chooses what the loop's resume does: true tears down the screen EGL so it is rebuilt, false
     * only makes a new window surface on the existing EGL.
     */
    private boolean                    mNeedReleaseEgl    = false;
    private boolean                    isChangeFixSize    = false;
    /**
     * Start time in milliseconds of the current codec frame slot, advanced by onDrawFrame.
     */
    public long                     mLoopBeginTriger = 0;
    /**
     * True when the current frame falls inside the running codec slot; the screen is still drawn
     * but codec drawing is skipped.
     */
    public boolean                    mDropFrame        = false;
    /**
     * Target codec rate; it must be positive because onDrawFrame divides 1000 by it (20 gives a 50
     * ms slot).
     */
    public int                        mCodecFps        = 20;
    /**
     * Guards the one-time onRenderFirstFrameFinish call; resetFirstrenderStatus re-arms it.
     */
    private boolean                    mFirstFrameRender = false;
    private MomoRenderHandler mMomoRenderHandler = null;
    private SurfaceTexture mFakeScreenTexture;
    private int mFakeScreenTexID;
    private int visualSizeH=0;
    private int visualSizeW=0;
    /**
     * Frames still to skip before drawing; decremented once per onDrawFrame call.
     */
    private int dropFrames=0;

    public String renderKey;



    /**
     * Microsecond timestamps of the latest and previous codec draw, used for the codec fps
     * average.
     */
    public long cnow;
    public long coldnow=0;
    /**
     * Microsecond timestamps of the latest and previous onDrawFrame call, used for the render fps
     * average.
     */
    public long now;
    public long oldnow=0;

    /**
     * onDrawFrame stores the screen EGL height in curWidth and its width in curHeight; zero means
     * no size has been seen yet.
     */
    public int curWidth;
    public int curHeight;

    /**
     * While true, both requestRender overloads return without signalling the render loop.
     */
    public boolean pauseRender=false;

    /**
     * 设置掉帧数
     * @param num
     */
    public void setNeedDropNum(int num){
        // Skips the next num draws, unless onDrawFrame finds the screen already matches the visual
        // size and clears the count early.
        dropFrames=num;
    }

    /**
     * Leaves isRecording untouched; it stops screen EGL setup and drops any pending frame until
     * one of the resume methods is called.
     */
    public void pauseRender(){
        isResumeRender=false;
        pauseRender=true;
        isPreviewing=false;
        mFrameAvailable=false;
    }
    /**
     * The loop will create a new window surface for surfaceTexture on the existing screen EGL.
     */
    public void resumeRender(Object  surfaceTexture){
        mScreenTexture=surfaceTexture;
        isPreviewing=true;
        isResumeRender=true;
        mNeedReleaseEgl=false;
        pauseRender=false;
    }
    /**
     * The loop will release the whole screen EGL and filters; initScreenRender then builds a new
     * one for surfaceTexture in the same pass.
     */
    public void resumeRenderEx(Object  surfaceTexture){
        mScreenTexture=surfaceTexture;
        isPreviewing=true;
        mNeedReleaseEgl=true;
        isResumeRender=true;
        pauseRender=false;
    }
    public void addMomoRenderHandler(MomoRenderHandler momoRenderHandler){
        mMomoRenderHandler = momoRenderHandler;
    }
    /**
     * Implemented by the owner of this renderer; the codec EGL map is keyed by
     * MomoCodec.toString() and guarded by getMapLockObj(), which also guards mMomoCodecs.
     */
    public interface MomoRender{
        boolean prepared();
        void onCreatedEgl(MomoSurfaceRender momoSurfaceRender);
        void onDestoryFilter(MomoSurfaceRender momoSurfaceRender);
        void onRemove(MomoSurfaceRender momoSurfaceRender);
        void onDestory(MomoSurfaceRender momoSurfaceRender);
        void onDestory();
        void onDrawCodecMap(MomoSurfaceRender momoSurfaceRender);
        void onDrawFrame(EGL14Wrapper eglWrapper, MomoSurfaceRender momoSurfaceRender);

        EGL14Wrapper getDummyScreen();

        PipelineConcurrentHashMap<String, EGL14Wrapper> getCodecWrapperMap();
        Object getMapLockObj();
        Object getDumpLockObj();
        boolean isAlphaRender();
        void onSurfaceRenderSizeChange(int width, int height);
        void onChangeRenderSizeFinish();
        void onStartRender();
        void onLogInfo(MomoSurfaceRender momoSurfaceRender, int renderFps, int renderCost, int codecCost, int codecFps);
        void releaseCodec(MomoSurfaceRender momoSurfaceRender);
    }
    public void setMomoRender(MomoRender momoRender){
        mMomoRender = momoRender;

    }
    public void resetFirstrenderStatus(){
        mFirstFrameRender = false;
    }
    /**
     * Returns null until initGloableRender has fetched the dummy screen.
     */
    public EGLContext getEGLContext() {
        if (mDummyScreen != null)
            return mDummyScreen.mEGLContext;
        else
            return null;
    }
    public Object getEGLScreen() {
        return mScreenTexture;
    }
    /**
     * Lazily makes an external OES texture with linear filtering and edge clamping, wraps it in a
     * SurfaceTexture and reuses it on later calls; the GL calls need a current context on the
     * calling thread, and releaseEgl frees both.
     */
    public SurfaceTexture getScreenTextureShow(){
        if(mFakeScreenTexture == null) {
            int[] texture = new int[1];
            GLES20.glGenTextures(1, texture, 0);
            GLES20.glBindTexture(GL_TEXTURE_EXTERNAL_OES, texture[0]);
            GLES20.glTexParameterf(GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
            GLES20.glTexParameterf(GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
            GLES20.glTexParameteri(GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
            GLES20.glTexParameteri(GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);
            mFakeScreenTexID = texture[0];
            mFakeScreenTexture = new SurfaceTexture(mFakeScreenTexID);
        }
        return mFakeScreenTexture;
    }

    public MomoSurfaceRender() {

    }
    /**
     * Creates the codec list and thread only on the first call, then returns once the thread
     * signals start-up or after 3 seconds, whichever comes first.
     */
    public void prepare() {
        if (mRenderThread == null) {
            mMomoCodecs = new CopyOnWriteArrayList<MomoCodec>();
            mRenderThread = new RenderThread("live-media-MRender");
            // Highest thread priority so frame drawing is scheduled ahead of normal threads.
            mRenderThread.setPriority(Thread.MAX_PRIORITY);
            mRenderThread.start();
        }

        synchronized (mInitSync) {
            try {
                mInitSync.wait(3000);
            } catch (InterruptedException ie) {
                Log4Cam.e(ie.getMessage());
            }
        }
    }

    /**
     * Setting the surface and the previewing flag makes the loop's next pass build the screen EGL
     * for it.
     */
    public void startRender(Object surfaceTexture) {
        synchronized (mInitSync) {
            isPreviewing = true;
            mScreenTexture = surfaceTexture;
        }
    }


    public void stopRender() {
        isPreviewing = false;
    }

    /**
     * Requires at least one codec to be added; repeated calls while already recording do nothing.
     * From the next loop pass codec EGLs are built and codec frames drawn.
     */
    public void startRecord() {
        if (mMomoCodecs == null || mMomoCodecs.size() == 0) {
            PipelineLog.getInstance().e("Pipeline_Normal_pip->PIPLINE", "start fail");
            return;
        }

        if(isRecording){
            return;
        }

        isRecording = true;
    }

    public String getRenderKey() {
        return renderKey;
    }

    public void setRenderKey(String renderKey) {
        this.renderKey = renderKey;
    }

    /**
     * Same checks and effect as startRecord().
     */
    public void startRecordSelf() {
        if (mMomoCodecs == null || mMomoCodecs.size() == 0) {
            PipelineLog.getInstance().e("Pipeline_Normal_pip->PIPLINE", "start fail");
            return;
        }

        if(isRecording){
            return;
        }

        isRecording = true;
    }

    public void stopRecord() {
        isRecording = false;
    }

    public boolean getIsRecording() {
        return isRecording;
    }

    /**
     * The codec's EGL surface is not made here; initCodecRender builds it on the render thread
     * once recording is on and the codec has a surface.
     */
    public void addMomoCodec(MomoCodec momoCodec) {
        PipelineLog.getInstance().e("Pipeline_Normal_pip->PIPLINE", "addMomoCodec");
        if (mMomoCodecs != null) {
            synchronized (mMomoRender.getMapLockObj()) {
                mMomoCodecs.add(momoCodec);
            }
            PipelineLog.getInstance().e("Pipeline_Normal_pip->PIPLINE", "addMomoCodecs" + mMomoCodecs.size());
        }
    }

    /**
     * Removes the codec from the list only; its EGL entry in the codec map stays until resetCodec
     * or resetCodecWrap removes it.
     */
    public void removeCodec(MomoCodec momoCodec) {
        if (mMomoCodecs != null) {
            synchronized (mMomoRender.getMapLockObj()) {
                mMomoCodecs.remove(momoCodec);
            }
        }
    }

    /**
     * Called on every loop pass while recording; builds an EGL for each codec that lacks one.
     */
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    public void initCodecRender() {
        synchronized (mMomoRender.getMapLockObj()) {
            if (mDummyScreen == null || mMomoRender == null) {
                return;
            }
            // Quick exit when the map already holds as many entries as the list; an EmptyCodec is
            // counted in the list but never mapped, so with one present the loop below runs on
            // each pass and skips the codecs already mapped.
            if (mMomoCodecs.size() <= mMomoRender.getCodecWrapperMap().size()) {
                return;
            }

            PipelineLog.getInstance().d("Pipeline_Normal_pip->PIPLINE", "initCodecRender" + mMomoCodecs.size() + "size map" + mMomoRender.getCodecWrapperMap().size());
            for (MomoCodec momoCodec : mMomoCodecs) {
                if (momoCodec instanceof EmptyCodec) {
                    continue;
                }
                EGL14Wrapper codecEgl = mMomoRender.getCodecWrapperMap().get(momoCodec.toString());
                if (codecEgl == null) {
                    try {
                        // A codec whose surface is not ready yet is skipped and retried on a later
                        // pass.
                        if (momoCodec.codecSurface() != null && mDummyScreen.mEGLContext != null) {
                            PipelineLog.getInstance().d("Pipeline_Normal_pip->PIPLINE", "initCodecRender" + Thread.currentThread().getName() + momoCodec.codecSurface().toString());
                            codecEgl = new EGL14Wrapper(mMomoRender.isAlphaRender());
                            codecEgl.createMediaCodecEgl(mDummyScreen.mEGLContext, momoCodec.codecSurface());
                            mMomoRender.getCodecWrapperMap().put(momoCodec.toString(), codecEgl);
                        }
                    } catch (Exception e) {
                        PipelineLog.getInstance().e("PiplineDifinition.PIPLINE_TAG", "initCodecRender error !!!");
                    }
                }
            }
        }

    }

    /**
     * Frees the codec's filter frame buffer and EGL and removes its map entry; if the codec is
     * still listed and recording is on, initCodecRender rebuilds the EGL on the next pass.
     */
    public void resetCodec(MomoCodec momoCodec) {
        if (mMomoRender == null) {
            return;
        }
        synchronized (mMomoRender.getMapLockObj()) {
            if (mMomoRender == null || momoCodec == null) {
                return;
            }
            if (momoCodec.getFilter() != null) {
                momoCodec.getFilter().releaseFrameBuffer();
            }
            EGL14Wrapper codecEgl = mMomoRender.getCodecWrapperMap().get(momoCodec.toString());
            if (codecEgl != null) {
                codecEgl.releaseEgl();
            }
            mMomoRender.getCodecWrapperMap().remove(momoCodec.toString());
        }
    }

    /**
     * Like resetCodec but leaves the filter frame buffer alone.
     */
    public void resetCodecWrap(MomoCodec momoCodec) {
        if (mMomoRender == null) {
            return;
        }
        synchronized (mMomoRender.getMapLockObj()) {
            if (mMomoRender == null || momoCodec == null) {
                return;
            }
            EGL14Wrapper codecEgl = mMomoRender.getCodecWrapperMap().get(momoCodec.toString());
            if (codecEgl != null) {
                codecEgl.releaseEgl();
            }
            mMomoRender.getCodecWrapperMap().remove(momoCodec.toString());
        }
    }

    /**
     * Runs on the render thread after its loop ends. Making the screen EGL current first, with
     * failure ignored, gives the texture and filter releases below a context; filters and the
     * render are torn down before the screen EGL itself is released.
     */
    @RequiresApi(api = 19)
    private void releaseEgl() {
        PipelineLog.getInstance().e("render", "releaseEgl ######################");
        try {
            if (mEGLScreen != null)
                mEGLScreen.makeCurrent();
        } catch (Exception e) {
        }

        if (mFakeScreenTexture != null) {
            mFakeScreenTexture.release();
        }
        EGL14Wrapper.releaseTexture(mFakeScreenTexID);

        if (mMomoCodecs != null) {
            for (MomoCodec momoCodec : mMomoCodecs) {
                momoCodec.destroy();
            }
        }
        if (mMomoRender != null) {
            mMomoRender.onDestoryFilter(this);
            mMomoRender.onDestory(this);
        }

        if (mEGLScreen != null) {
            mEGLScreen.releaseEgl();
            mEGLScreen = null;
        }
        mMomoRenderHandler = null;
        PipelineLog.getInstance().d("Pipeline_Normal_pip->PIPLINE", "releaseEgl ######################" + Thread.currentThread().getName());
    }

    private void releaseEngine() {
    }

    /**
     * Called on every loop pass while previewing; once mEGLScreen exists it does nothing more.
     */
    public void initGloableRender() {
        if (mMomoRender == null) {
            return;
        }
        if (mEGLScreen == null) {
            mDummyScreen = mMomoRender.getDummyScreen();
        }

        if (mEGLScreen == null && mDummyScreen != null) {
            try {
                mEGLScreen = new EGL14Wrapper(mMomoRender.isAlphaRender());
                // Without a screen texture the EGL is built on the fake SurfaceTexture, so drawing
                // can run with no visible output.
                mEGLScreen.createScreenEgl(mMomoRender.getDummyScreen().mEGLContext, mScreenTexture!=null? mScreenTexture:getScreenTextureShow());
            } catch (Exception e) {
                e.printStackTrace();
                // A partly built EGL is released and nulled so the next pass retries from scratch.
                if (mEGLScreen != null) {
                    try {
                        mEGLScreen.releaseEgl();
                    } catch (Exception ignored) {
                    }
                    mEGLScreen = null;
                }
            }
        }
    }

    /**
     * onCreatedEgl is invoked on every call, including when the EGL already existed, so the
     * callback must tolerate repeats.
     */
    public void initScreenRender() {
        initGloableRender();
        if (mMomoRender != null) {
            mMomoRender.onCreatedEgl(this);
        }

    }

    /**
     * Draws one frame on the render thread, called with mFrameSyncObject held. The screen is drawn
     * each call, codec surfaces only in a new codec slot while recording, then render and codec
     * rates are updated and reported.
     */
    public void onDrawFrame() {
        try {
            long nowT = System.currentTimeMillis();

            // One-shot hook stored by requestRender(Runnable, Runnable); cleared after running so
            // it runs once.
            if (onDrawBefore != null) {
                onDrawBefore.run();
                onDrawBefore = null;
            }
            // Integer division: 20 fps gives 50 ms, 30 fps gives 33 ms.
            long mCodecFrameInterval = 1000 / mCodecFps;

            // Example with a 50 ms slot and slot start 1000: a call at 1030 is inside the slot, so
            // codec drawing is skipped; at 1060 the slot start advances to 1050; at 1300, more
            // than five slots late, it resets to now instead of catching up. The first call sees
            // slot start 0 and resets.
            if (nowT - mLoopBeginTriger < mCodecFrameInterval) {
                mDropFrame = true;
            } else {
                if (mLoopBeginTriger == 0 || nowT - mLoopBeginTriger > 5 * mCodecFrameInterval) {
                    mLoopBeginTriger = System.currentTimeMillis();
                } else {
                    mLoopBeginTriger += mCodecFrameInterval;
                }
                // Counts codec slots, not screen frames.
                numberOfRender++;
                mDropFrame = false;
            }
            if (!mFirstFrameRender) {
                mFirstFrameRender = true;
                if (mMomoRenderHandler != null) {
                    mMomoRenderHandler.onRenderFirstFrameFinish();
                }
            }

            if (Pragma.ENABLE_VERBOSE && renderKey.contains("TextureInput")) {
                PipelineLog.getInstance().v("Pipeline_Normal_pip->PIPLINE", ">>>>>>>>>> onDrawFrame1111111" + mEGLScreen + " 11" + mScreenTexture);
            }
            if (mEGLScreen != null) {
                boolean resized = false;
                int w = mEGLScreen.getWidth();
                int h = mEGLScreen.getHeight();

                // The first size seen only records it; later changes notify the render before
                // drawing, passing the height then the width to match the stored order.
                if (h != curWidth || w != curHeight) {
                    if (curWidth > 0) {
                        resized = true;
                        mMomoRender.onSurfaceRenderSizeChange(h, w);
                    }
                    curWidth = h;
                    curHeight = w;
                }
                // Shifting right then left by 2 rounds down to a multiple of 4 (1083 and 1081 both
                // give 1080); when the screen height matches visualSizeW and its width matches
                // visualSizeH at that step, pending drops are cancelled.
                if (h>>2<<2 == visualSizeW>>2<<2 && w>>2<<2 == visualSizeH>>2<<2)dropFrames=0;

                if (Pragma.ENABLE_VERBOSE && renderKey.contains("TextureInput")) {
                    PipelineLog.getInstance().v("Pipeline_Normal_pip->PIPLINE", ">>>>>>>>>> " + mMomoRender);
                }
                if (mMomoRender != null) {

                    // Post-decrement: with 5 pending this returns and leaves 4; at 0 the test
                    // fails and the count, now -1, is reset. A dropped frame also skips codec
                    // drawing, rate measurement and logging.
                    if (dropFrames-->0){
                        return;
                    }
                    dropFrames=0;
                    // Nothing is drawn if the screen EGL cannot be made current; swap failures are
                    // ignored.
                    if (mEGLScreen.makeCurrent()) {
                        mMomoRender.onDrawFrame(mEGLScreen, this);
                        try{mEGLScreen.swapBuffer();}catch (Exception e){}
                    }
                }
                if (resized) {
                    mMomoRender.onChangeRenderSizeFinish();
                }
                PipelineLog.getInstance().v("Pipeline_Normal_pip->PIPLINE", "SwapBuffer Now" + Thread.currentThread().getName());
            }

            long codecStartTs = System.currentTimeMillis();
            // With mCodecFps 20, codec surfaces get at most about 20 draws per second whatever the
            // screen rate.
            if (mMomoRender != null && isRecording && !mDropFrame) {
                mMomoRender.onDrawCodecMap(this);
                ci++;
                cnow = System.nanoTime() / 1000;
                // The first three samples of each window are skipped because the previous
                // timestamp was reset to 0; samples from the 4th to the 21st call are averaged. An
                // average gap of 50000 µs gives 1000000 / 50000 + 1 = 21.
                if (ci > 3) {
                    ct += (int) (cnow - coldnow);
                    ccount++;
                }
                if (ci > 20) {
                    int diff = (int) (ct / ccount);
                    if (diff > 0)
                        mCodecFRate = (int) (1000000 / diff + 1);
                    ccount = 0;
                    coldnow = 0;
                    cnow = 0;
                    ct = 0;
                    ci = 0;
                }
                coldnow = cnow;
            }
            long codecEndTs = System.currentTimeMillis();

            // Fires on every frame while the slot counter is 1, that is until the second codec
            // slot opens.
            if (numberOfRender == 1) {
                mMomoRender.onStartRender();
            }

            long endTs  = System.currentTimeMillis();


            i++;

            now = (System.nanoTime() / 1000);

            // Same windowed average as the codec rate, over gaps between onDrawFrame calls;
            // mRenderTime then becomes the frame time in ms, e.g. 30 fps gives 33.
            if (i>3){
                t += (int) (now - oldnow);
                count++;
            }
            if (i > 20) {
                int diff = (int) (t / count);
                if (diff > 0) {
                    mRenderFRate = (int) (1000000 / diff + 1);
                }

                if (mRenderFRate > 0) {
                    mRenderTime = 1000 / mRenderFRate;
                }
                count = 0;
                oldnow = 0;
                now = 0;
                t = 0;
                i = 0;
            }

            oldnow = now;

            if (mMomoRender != null) {
                // renderCost spans the whole call including codec drawing; both costs are clamped
                // at zero because wall-clock time can step backwards.
                int renderCost = (int) (endTs - nowT);
                int codecCost = (int) (codecEndTs - codecStartTs);
                if (renderCost < 0) {
                    renderCost = 0;
                }
                if (codecCost < 0) {
                    codecCost = 0;
                }
                mMomoRender.onLogInfo(this, mRenderFRate, renderCost, codecCost, mCodecFRate);
            }
        }catch (Throwable e){
            // Re-arms a frame so the loop retries on its next pass, unless rendering is paused or
            // a frame is already pending.
            requestRender(null);
            e.printStackTrace();
        }
    }

    public int            mRenderFRate;
    /**
     * Milliseconds per rendered frame derived from mRenderFRate; 30 until the first window
     * completes.
     */
    public int            mRenderTime     = 30;

    public long            count           = 0;
    public int            i               = 0;
    public int            t               = 0;

    //codec fps
    public long ccount      = 0;
    public int  ci          = 0;
    public int  ct          = 0;
    public int  mCodecFRate  = 0;
    public Runnable onDrawBefore;
    public Runnable onDrawAfter;

    public class RenderThread extends Thread {
        /**
         * Wait cap per loop pass, so exit and resume flags are handled even when no frame is
         * requested.
         */
        public final int     TIMEOUT_MS = 100;    // time to wait for frame delivery
        public       boolean mThNeedExit = false;

        public RenderThread(String name) {
            super(name);
        }

        /**
         * The loop checks the exit flag after each pass, so it stops within one wait plus one
         * draw; the join gives up after 3 seconds.
         */
        public void quit() {
            mThNeedExit = true;
            try {
                this.join(3000);
            } catch (InterruptedException ie) {
                ie.printStackTrace();
            }
        }

        @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
        @Override
        public void run() {
            PipelineLog.getInstance().d("Pipeline_Normal_pip->PIPLINE", "RenderThread start ######################" + Thread.currentThread().getName());
            // Start-up is signalled even when the render is not prepared so prepare() does not
            // wait out its timeout; the thread then exits without looping or releasing anything.
            if (!mMomoRender.prepared()) {
                synchronized (mInitSync) {
                    isRenderThreadInit = true;
                    mInitSync.notifyAll();
                }
                return;
            }
            synchronized (mInitSync) {
                isRenderThreadInit = true;
                mInitSync.notifyAll();
            }
            // Order matters: a resume may release the screen EGL, which screen setup rebuilds in
            // the same pass, and screen setup fetches the dummy screen that codec setup needs.
            while (true) {

                if (isResumeRender){
                    resumeRender();
                }

                if (isPreviewing) {
                    initScreenRender();
                }
                if (isRecording) {
                    initCodecRender();
                }
                // The wait is skipped when a request is already pending, so a request made between
                // passes is not lost.
                synchronized (mFrameSyncObject) {
                    if (!mFrameAvailable) {
                        try {
                            // Wait for requestRender() to signal us.  Use a timeout so the
                            // loop keeps running if it doesn't arrive.
                            mFrameSyncObject.wait(TIMEOUT_MS);
                        } catch (InterruptedException ie) {
                            // shouldn't happen
                            ie.printStackTrace();
                        }
                    }
                    if (Pragma.ENABLE_VERBOSE && renderKey.contains("TextureInput")) {
                        PipelineLog.getInstance().v("Pipeline_Normal_pip->PIPLINE", ">>>>>>>>>>" + mFrameAvailable);
                    }
                    if (mFrameAvailable) {
                        // Without a screen EGL the flag stays set, so the loop keeps drawing codec
                        // frames without waiting and further requests return at once.
                        if (mEGLScreen == null) {
                            mFrameAvailable = true;
                        } else {
                            mFrameAvailable = false;
                        }
                        // Drawing runs while holding the frame lock, so a requestRender call that
                        // passes its early check blocks until the draw finishes.
                        onDrawFrame();
                    }
                }
                if (mThNeedExit) {
                    break;        // out of while
                }
            }
            // Release happens on this thread, where the EGL contexts were made.
            releaseEgl();
            releaseEngine();
        }
    }

    /**
     * Blocks up to 3 seconds while the thread exits; its releaseEgl then destroys the codecs and
     * calls onDestoryFilter and onDestory, while mMomoRender stays set.
     */
    public void finishRender() {
        if (mRenderThread != null) {
            mFrameAvailable = false;
            isResumeRender = false;
            isPreviewing = false;
            isRecording = false;
            mRenderThread.quit();
            mRenderThread = null;
            mScreenTexture = null;
        }
    }

    /**
     * Because the codec list, render and screen EGL are cleared before quitting, the exiting
     * thread's releaseEgl finds no codecs, no callbacks and no screen EGL to release.
     */
    public void finishSingleRender() {
        if (mRenderThread != null) {
            mFrameAvailable = false;
            isResumeRender = false;
            isPreviewing = false;
            isRecording = false;
            mMomoCodecs.clear();
            if (mMomoRender != null) {
                mMomoRender.onRemove(this);
            }
            mMomoRender = null;
            mEGLScreen = null;
            mRenderThread.quit();
            mRenderThread = null;
            mScreenTexture = null;
        }
    }

    /**
     * Returns without locking when paused or already pending, so many requests between draws
     * coalesce into one frame.
     */
    public void requestRender(Object runnable) {
        if(pauseRender || mFrameAvailable){
            return;
        }
        synchronized (mFrameSyncObject) {
            mFrameAvailable = true;
            mFrameSyncObject.notifyAll();
        }
    }

    /**
     * runnable runs at once on the caller's thread under the frame lock, so it cannot overlap a
     * draw; onDrawBefore runs later on the render thread at the start of the next frame. When the
     * request is dropped, neither runs.
     */
    public void requestRender(Runnable onDrawBefore,Runnable runnable) {
        if(pauseRender || mFrameAvailable){
            return;
        }
        synchronized (mFrameSyncObject) {
            runnable.run();
            this.onDrawBefore=onDrawBefore;
            mFrameAvailable = true;
            mFrameSyncObject.notifyAll();
        }
    }

    public void setIsChangeFixSize(boolean isChangeFixSize) {
        synchronized (mFrameSyncObject) {
            this.isChangeFixSize =  isChangeFixSize;
        }
    }

    public Object finishLock = new Object();

    public void setCodecFps(int codecFps) {
        mCodecFps = codecFps;
    }

    /**
     * Runs once per resume request; after a full release, initScreenRender rebuilds the screen EGL
     * in the same pass because isPreviewing is set.
     */
    private void resumeRender(){
        PipelineLog.getInstance().e("Pipeline_Normal_pip->PIPLINE","resumeRender");
        if(mNeedReleaseEgl){
            releaseEglContext();
        }else {
            if(mEGLScreen!=null&&mScreenTexture!=null)mEGLScreen.creatEglSurface(mScreenTexture);
        }
        isResumeRender = false;
    }

    /**
     * Frees filters and the screen EGL but not the codec EGLs; the flag is cleared only when a
     * screen EGL existed.
     */
    private void releaseEglContext(){
        if (mEGLScreen!=null) {
            if (mMomoRender!=null) {
                mMomoRender.onDestoryFilter(this);
            }
            mEGLScreen.releaseEgl();
            mEGLScreen = null;
            mNeedReleaseEgl = false;
        }
    }

    /**
     * A change from a known nonzero size, with no drops pending, schedules 5 dropped frames (for
     * example 720x1280 to 1080x1920); the first size only records. onDrawFrame stops dropping
     * early once the screen EGL reaches the new size.
     */
    public void updatevisualSize(int w, int h) {
        if ((visualSizeH!=h || visualSizeW!=w) && visualSizeH!=0 && visualSizeW !=0 && dropFrames<=0){
            dropFrames=5;
        }
            visualSizeH=h;
        visualSizeW=w;
    }

}
