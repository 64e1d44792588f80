/*
 * Renders camera frames through a GPU filter chain that runs from a texture input through a
 * selectable filter, a crop stage, an optional zoom stage and an optional merge stage to an
 * on-screen endpoint, with an optional YUV output endpoint attached to the last stage. The
 * constructor builds the input and stages, and the full chain is linked lazily by the camera task
 * that updateCamera queues. Changes from other threads go into two locked task queues: drawFrame
 * runs one before pushing the frame through the pipeline and the other after, and drawScreenFrame
 * also runs the first. Output sizes come from the texture view size, rotation, aspect ratio, crop
 * range and zoom.
 */
package tv.danmaku.ijk.media.streamer;

import android.graphics.PointF;
import android.graphics.SurfaceTexture;
import android.opengl.GLES20;

import com.talvetra.baseutil.DebugLog;
import com.talvetra.mediacore.strinf.VideoQuality;

import java.nio.ByteBuffer;
import java.util.LinkedList;
import java.util.Queue;

import project.android.imageprocessing.ext.GLCutTextureFilter;
import project.android.imageprocessing.ext.GLProcessingPipeline;
import project.android.imageprocessing.ext.GLScreenEndpoint;
import project.android.imageprocessing.ext.GLZoomTextureFilter;
import project.android.imageprocessing.ext.MMTextureResourceInput;
import project.android.imageprocessing.filter.BasicFilter;
import project.android.imageprocessing.output.YUVFileEndpoint;

import tv.danmaku.ijk.media.processing.GLMergeTextureFilter;

class ScreenRender {
    private static final String TAG = "TextureRender";
    /**
     * Tasks run on the render thread at the start of drawFrame and drawScreenFrame, so stage links
     * and sizes change only between frames.
     */
    private final Queue<Runnable> mRunOnDraw;
    /**
     * Tasks run after the pipeline has drawn a frame in drawFrame.
     */
    private final Queue<Runnable> mRunOnDrawEnd;
    public MMTextureResourceInput nv21PreviewInput;
    public GLCutTextureFilter cutTextureFilter;
    public GLZoomTextureFilter zoomTextureFilter;
    public GLMergeTextureFilter mergeTextureFilter;
    public GLProcessingPipeline pipeline;
    public YUVFileEndpoint yuvFileEndpoint;
    public ByteBuffer mUVByteBufer;
    public ByteBuffer mYByteBuffer;
    private GLScreenEndpoint screenEndpoint;
    private SurfaceTexture mSurfaceTexture;
    private BasicFilter selectFilter;
    /**
     * Holds this initial value until createTexture stores a generated texture name.
     */
    private int mTextureID = -12345;
    private int previewWidth = 352; //预览和推流分辨率
    private int previewHeight = 640;
    private int inputWidth = 480;   //TextureView宽高（按旋转角度调整）
    private int inputHeight = 640;
    private float mZoom = 1.0f; //用于缩放
    private PointF previewScale = new PointF(16, 9); //预览和推流比例
    private int mLowerLimit = 0;
    private int mUpperLimit = 0;
    /**
     * Cleared again when zoom is first enabled, so the next camera task relinks the chain with the
     * zoom stage.
     */
    private boolean isInit;//渲染链路是否已连接
    private VideoQuality videoQuality;
    public YUVFileEndpoint.YUVDateOutputListener listener;
    /**
     * The last queued camera task, kept so a newer updateCamera call can drop it before it runs.
     */
    private Runnable mCameraTask;

    /**
     * @param filter       初始的滤镜
     * @param videoQuality 视频的分辨率
     */
    public ScreenRender(BasicFilter filter, VideoQuality videoQuality) {
        // With no quality given, the field defaults of 352 by 640 stay as the starting pipeline
        // size.
        if (videoQuality != null) {
            this.videoQuality = videoQuality;
            previewWidth = videoQuality.resX;
            previewHeight = videoQuality.resY;
        }
        isInit = false;
        mRunOnDraw = new LinkedList<Runnable>();
        mRunOnDrawEnd = new LinkedList<Runnable>();
        initPipline(filter);
    }

    /**
     * 初始化渲染链路：一个输入源、一个滤镜模块、一个裁剪模块、一个缩放模块和一个预览模块
     */
    private void initPipline(BasicFilter faceBeautyFilter) {
        this.selectFilter = faceBeautyFilter;
        nv21PreviewInput = new MMTextureResourceInput();
        GLProcessingPipeline pipeline = new GLProcessingPipeline();
        pipeline.changeSize(previewWidth, previewHeight);
        // Only the input-to-filter link is made here; the rest of the chain is linked by the
        // no-argument initPipline when the first camera task runs.
        nv21PreviewInput.addTarget(selectFilter);
        screenEndpoint = new GLScreenEndpoint();
        mergeTextureFilter = null;
        cutTextureFilter = new GLCutTextureFilter();
        zoomTextureFilter = new GLZoomTextureFilter();
        pipeline.addRootRenderer(nv21PreviewInput);
        pipeline.startRendering();
        this.pipeline = pipeline;
    }

    private void runAll(Queue<Runnable> queue) {
        // The lock is held while each task runs, so callers of runOnDraw from other threads wait
        // until the queue is drained.
        synchronized (queue) {
            while (!queue.isEmpty()) {
                queue.poll().run();
            }
        }
    }

    public void addFilterToDestory(BasicFilter abstractFilter) {
        if (pipeline != null)
            pipeline.addFilterToDestroy(abstractFilter);
    }

    /**
     * Checks to see if a GLES error has been raised.
     */
    public void checkGlError(String op) {
        int error;
        // Loops because GL can hold more than one pending error flag, and each glGetError call
        // returns and clears one of them.
        while ((error = GLES20.glGetError()) != GLES20.GL_NO_ERROR) {
            DebugLog.e(TAG, op + ": glError " + error);
        }
    }

    /**
     * 创建外部OES纹理，并用它创建SurfaceTexture
     */
    public SurfaceTexture createTexture() {
        // Needs a current GL context on the calling thread; surfaceCreated calls this and keeps
        // the result.
        int[] textures = new int[1];
        GLES20.glGenTextures(1, textures, 0);

        mTextureID = textures[0];

        GLES20.glBindTexture(0x8D65, mTextureID);
        checkGlError("glBindTexture mTextureID");

        GLES20.glTexParameterf(0x8D65, 10241, 9729.0F);
        GLES20.glTexParameterf(0x8D65, 10240, 9729.0F);
        GLES20.glTexParameteri(0x8D65, 10242, 33071);
        GLES20.glTexParameteri(0x8D65, 10243, 33071);
        checkGlError("glTexParameter");

        mSurfaceTexture = new SurfaceTexture(mTextureID);
        return mSurfaceTexture;
    }

    /**
     * Draws the data from SurfaceTexture onto the current EGL surface.
     */
    public void drawFrame(int faceBeautyData, SurfaceTexture mSurfaceTexture) {
        // Pending tasks run first, so relinking or resizing from updateCamera or setListener
        // applies to this frame.
        runAll(mRunOnDraw);
        if (pipeline != null) {
            if (nv21PreviewInput != null) {
                nv21PreviewInput.loadTexture(faceBeautyData, mSurfaceTexture);
            }
            pipeline.onDrawFrame();
        }
        runAll(mRunOnDrawEnd);
    }

    public void drawOutputFrame() {
        if (yuvFileEndpoint != null) {
            yuvFileEndpoint.onDrawFrame();
        }
    }

    public void drawScreenFrame() {
        runAll(mRunOnDraw);
        if (screenEndpoint != null)
            screenEndpoint.onDrawFrame();
    }

    public int getTextOutID() {
        if (null != mergeTextureFilter) {
            return mergeTextureFilter.getTextOutID();
        } else {
            // Picks the same stage as lastStage: merge if present, else zoom when enabled, else
            // crop.
            return zoomTextureFilter.mEnabled ? zoomTextureFilter.getTextOutID() : cutTextureFilter.getTextOutID();
        }
    }

    public void release() {
        mSurfaceTexture = null;
        if (null != pipeline) {
            pipeline.destroy();
            pipeline = null;
        }
        if (null != cutTextureFilter) {
            cutTextureFilter.destroy();
            cutTextureFilter = null;
        }
        if (null != zoomTextureFilter) {
            zoomTextureFilter.destroy();
            zoomTextureFilter = null;
        }
        if (null != mergeTextureFilter) {
            mergeTextureFilter.destroy();
            mergeTextureFilter = null;
        }
        if (null != screenEndpoint) {
            screenEndpoint.destroy();
            screenEndpoint = null;
        }
        if (null != yuvFileEndpoint) {
            yuvFileEndpoint.destroy();
            yuvFileEndpoint = null;
        }
        if (null != selectFilter) {
            selectFilter.destroy();
            selectFilter = null;
        }

        // clear only resets position and limit; dropping the reference is what lets the buffer be
        // collected.
        if (mUVByteBufer != null) {
            mUVByteBufer.clear();
            mUVByteBufer = null;
        }
        if (mYByteBuffer != null) {
            mYByteBuffer.clear();
            mYByteBuffer = null;
        }

        // Queued tasks that never ran are dropped, since the stages they would touch are gone.
        if (null != mRunOnDraw) {
            mRunOnDraw.clear();
        }
        if (null != mRunOnDrawEnd) {
            mRunOnDrawEnd.clear();
        }
    }

    public void runOnDraw(final Runnable runnable) {
        synchronized (mRunOnDraw) {
            mRunOnDraw.add(runnable);
        }
    }

    public void runOnDrawEnd(final Runnable runnable) {
        synchronized (mRunOnDrawEnd) {
            mRunOnDrawEnd.add(runnable);
        }
    }

    public void selectFilter(BasicFilter faceBeautyFilter) {
        // The old filter is unlinked and passed to the pipeline's destroy list rather than
        // destroyed at once; only the new filter-to-crop link is made here, and the crop stage's
        // own targets stay as they are.
        if (selectFilter != null) {
            selectFilter.clearTarget();
            nv21PreviewInput.removeTarget(selectFilter);
            pipeline.addFilterToDestroy(selectFilter);
        }
        selectFilter = faceBeautyFilter;
        nv21PreviewInput.addTarget(selectFilter);
        selectFilter.addTarget(cutTextureFilter);
    }

    /**
     * Takes effect only in the next camera task; two zeros mean no crop range, and the aspect
     * ratio then sets the size.
     */
    public void setCutRange(int lowerLimit, int upperLimit) {
        mLowerLimit = lowerLimit;
        mUpperLimit = upperLimit;
    }

    public void setPreviewZoom(float zoom) {
        mZoom = zoom;
        // Only a switch from disabled to enabled forces a relink; setting the zoom back to 1.0
        // leaves the stage on with a scale of 1. The new factor is read when the next updateCamera
        // task runs.
        if (mZoom != 1.0f && !zoomTextureFilter.mEnabled) {
            zoomTextureFilter.mEnabled = true;
            isInit = false;
        }
    }

    /**
     * 1、按旋转角度计算输入宽高，并据此计算预览和推流的宽高
     * 2、设置裁剪、缩放、合并和预览模块的渲染尺寸
     * 3、前置Camera时按360减旋转角度旋转并翻转画面
     */
    public void updateCamera(final int textureViewWidth, final int textureViewHeight, final boolean isFront,
                             final int rotateValue) {
        // A pending camera task is dropped first, so only the newest camera configuration is applied
        // on the next draw.
        synchronized (mRunOnDraw) {
            // Removing the task under the same lock that runAll holds means it is either removed
            // before it runs or has already run.
            mRunOnDraw.remove(mCameraTask);
        }
        runOnDraw(mCameraTask = new Runnable() {
            @Override
            public void run() {
                // The chain is wired on the first call and again after zoom is first enabled.
                // Later changes to merge do not rewire it here.
                initPipline();
                // At 90 or 270 degrees the view's sides swap, e.g. a 1080x1920 view becomes a 1920
                // wide by 1080 high input.
                if (rotateValue == 90 || rotateValue == 270) {
                    inputHeight = textureViewWidth;
                    inputWidth = textureViewHeight;
                } else {
                    inputWidth = textureViewWidth;
                    inputHeight = textureViewHeight;
                }
                previewWidth = inputWidth;
                // With a crop range, e.g. lower 100 and upper 740, the height is 740 - 100 = 640
                // and the width stays the input width.
                previewHeight = (mUpperLimit == 0 && mLowerLimit == 0) ? inputHeight : (mUpperLimit - mLowerLimit);
                if (cutTextureFilter != null) {
                    if (mUpperLimit == 0 && mLowerLimit == 0) {
                        float per_x = previewScale.x;
                        float per_y = previewScale.y;
                        // Compares the wanted ratio y/x with the input's width/height. With the
                        // default 16 by 9 and a 1080x1280 input, 0.5625 <= 0.84375, so the height
                        // stays 1280 and the width is (9*1280/16)/16*16 = 720.
                        if (per_y / per_x <= (float) inputWidth / (float) inputHeight) {
                            previewHeight = inputHeight;//保证高充满期望高度
                            // The sizes differ whenever the input does not already match the
                            // ratio; when it matches, e.g. 720x1280 against 16 by 9 (1280*9 =
                            // 720*16 = 11520), the input size is kept.
                            if ((inputHeight * per_y) != (inputWidth * per_x)) {
                                previewWidth = ((int) per_y * previewHeight / (int) per_x) / 16 * 16;
                            } else {
                                previewWidth = inputWidth;
                            }
                        } else {
                            previewWidth = inputWidth;
                            if ((inputHeight * per_y) != (inputWidth * per_x)) {
                                // E.g. a 720x1440 input with 16 by 9: 0.5625 is not <= 0.5, so the
                                // width stays 720 and the height is (16*720/9)/16*16 = 1280.
                                previewHeight = ((int) per_x * previewWidth / (int) per_y) / 16 * 16;
                            } else {
                                previewHeight = inputHeight;
                            }
                        }
                    } else {
                        cutTextureFilter.setCutRange(mLowerLimit, mUpperLimit);
                    }
                    // Runs on both branches, so the crop stage always gets the size worked out
                    // above.
                    cutTextureFilter.setRenderSize(previewWidth, previewHeight);
                }

                if (zoomTextureFilter.mEnabled) {
                    // The zoom scales the cropped size, e.g. 720x1280 at 0.5 gives 360x640; each
                    // side is then raised to at least 160, so 0.1 gives 72 wide, raised to 160.
                    previewWidth = (int) (1.0 * previewWidth * mZoom);
                    previewHeight = (int) (1.0 * previewHeight * mZoom);
                    if (previewWidth < 160) {
                        previewWidth = 160;
                    }
                    if (previewHeight < 160) {
                        previewHeight = 160;
                    }
                    zoomTextureFilter.setRenderSize(previewWidth, previewHeight);
                }

                if (mergeTextureFilter != null) {
                    mergeTextureFilter.setSubVideoPos(0, 0, 0, previewWidth, previewHeight, 0);
                    mergeTextureFilter.setRenderSize(previewWidth, previewHeight);
                }

                // The screen endpoint gets the final size after crop and zoom, so the preview
                // matches what the last stage outputs.
                screenEndpoint.setRenderSize(previewWidth, previewHeight);

                if (isFront) {
                    // For the front camera the rotation is mirrored (90 becomes 270) and a
                    // different flip mode is used than for the back camera.
                    nv21PreviewInput.changeCurRotation(360 - rotateValue);
                    nv21PreviewInput.flipPosition(2);
                } else {
                    nv21PreviewInput.changeCurRotation(rotateValue);
                    nv21PreviewInput.flipPosition(1);
                }
                nv21PreviewInput.setRenderSize(textureViewWidth, textureViewHeight);
            }
        });
    }

    /**
     * 按链路连接各模块（首次及启用缩放后执行）：滤镜 -> 裁剪 -> 缩放（如启用） -> 合并（如存在） -> 预览
     */
    private void initPipline() {
        // Runs on the render thread inside the camera task; once linked, later calls do nothing
        // until setPreviewZoom clears isInit.
        if (isInit) {
            return;
        }
        if (zoomTextureFilter.mEnabled) {
            // Targets are cleared before being added so relinking after zoom is enabled leaves no
            // old crop-to-screen link.
            selectFilter.clearTarget();
            cutTextureFilter.clearTarget();
            selectFilter.addTarget(cutTextureFilter);
            cutTextureFilter.addTarget(zoomTextureFilter);
            if (mergeTextureFilter != null) {
                zoomTextureFilter.clearTarget();
                zoomTextureFilter.addTarget(mergeTextureFilter);
                mergeTextureFilter.clearTarget();
                mergeTextureFilter.addTarget(screenEndpoint);
            } else {
                zoomTextureFilter.clearTarget();
                zoomTextureFilter.addTarget(screenEndpoint);
            }
        } else {
            selectFilter.clearTarget();
            selectFilter.addTarget(cutTextureFilter);
            if (mergeTextureFilter != null) {
                cutTextureFilter.clearTarget();
                cutTextureFilter.addTarget(mergeTextureFilter);
                mergeTextureFilter.clearTarget();
                mergeTextureFilter.addTarget(screenEndpoint);
            } else {
                cutTextureFilter.clearTarget();
                cutTextureFilter.addTarget(screenEndpoint);
            }
        }
        if (yuvFileEndpoint != null) {
            // Reattaches an existing YUV endpoint to the new last stage, because clearing that
            // stage's targets removed it.
            lastStage().addTarget(yuvFileEndpoint);
        }
        isInit = true;
    }

    /** The chain's last active stage: merge where it exists, else zoom when enabled, else cut. */
    private BasicFilter lastStage() {
        if (mergeTextureFilter != null) {
            return mergeTextureFilter;
        }
        return zoomTextureFilter.mEnabled ? zoomTextureFilter : cutTextureFilter;
    }

    public int getTextureId() {
        return mTextureID;
    }

    public SurfaceTexture getSurfaceTexture() {
        return mSurfaceTexture;
    }

    /**
     * The change is queued for the render thread, so the endpoint is created or removed between
     * frames and never during a draw.
     */
    public void setListener(final YUVFileEndpoint.YUVDateOutputListener lis) {
        runOnDraw(new Runnable() {
            @Override
            public void run() {
                if (lis == null) {
                    if (yuvFileEndpoint != null) {
                        // The endpoint is unlinked first and then handed to the pipeline's destroy
                        // list, so the next frame does not draw into it.
                        lastStage().removeTarget(yuvFileEndpoint);
                        pipeline.addFilterToDestroy(yuvFileEndpoint);
                        yuvFileEndpoint = null;
                    }
                } else {
                    listener = lis;
                    if (yuvFileEndpoint == null) {
                        yuvFileEndpoint = new YUVFileEndpoint();
                        // Uses the size worked out by the last camera task; before any camera task
                        // it is the constructor size.
                        yuvFileEndpoint.setRenderSize(previewWidth, previewHeight);
                        lastStage().addTarget(yuvFileEndpoint);
                    }
                    if (yuvFileEndpoint != null) {
                        yuvFileEndpoint.yuvDateOutputListener = listener;
                    }
                }
            }
        });

    }

    /**
     * x and y are used as the ratio parts in the camera task, and the new value applies from the
     * next updateCamera call.
     */
    public void setPreviewScale(PointF scale) {
        previewScale = scale;
    }


    /**
     * 创建纹理并保存对应的SurfaceTexture
     */
    public void surfaceCreated() {
        // Call on the thread that owns the GL context; getSurfaceTexture and getTextureId read the
        // values stored here.
        mSurfaceTexture = createTexture();
    }
}
