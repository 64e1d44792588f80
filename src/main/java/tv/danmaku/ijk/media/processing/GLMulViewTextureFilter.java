/*
 * Wraps a separate inner MMTextureResourceInput, built and GL-initialized in the constructor, that
 * turns a Bitmap or an external texture with its SurfaceTexture into an output texture id. It also
 * records the viewport and z-order where that output should be placed. Callers set the input size
 * and viewport, then feed frames through one of the updateImage overloads. Each overload applies
 * the display mode to the inner input before loading. getOutputTextureID returns the last drawn id
 * only while the filter is visible and the viewport, z-order and input size are all valid, and -1
 * otherwise.
 */
package tv.danmaku.ijk.media.processing;

import android.graphics.Bitmap;
import android.graphics.SurfaceTexture;

import project.android.imageprocessing.ext.MMTextureResourceInput;
import tv.danmaku.ijk.media.source.AidSource;

/**
 * 处理音视频源的输出和显示，图片和视频形式
 */
public class GLMulViewTextureFilter extends MMTextureResourceInput {
    /**
     * Source kinds. Only SOURCES_MODE_VIEW_BITMAP changes behaviour here, by turning off OES mode
     * on the inner input; the other values are just stored and returned by getSourcesMode.
     */
    public static final int SOURCES_MODE_VIEW_NONE = -1;
    public static final int SOURCES_MODE_VIEW_CAMERA = 0;
    public static final int SOURCES_MODE_VIEW_SCREEN = 1;
    public static final int SOURCES_MODE_VIEW_IMAGE = 2;
    public static final int SOURCES_MODE_VIEW_VIDEO = 3;
    public static final int SOURCES_MODE_VIEW_WORD = 4;
    public static final int SOURCES_MODE_VIEW_AGORA = 5;
    public static final int SOURCES_MODE_VIEW_WEILA = 6;
    public static final int SOURCES_MODE_VIEW_BITMAP = 7;
    public static final int SOURCES_MODE_VIEW_TALK = 8;
    public static final int SOURCES_MODE_VIEW_PLAYER = 9;

    /**
     * Modes handled in outputDisplay; any other value leaves the inner input's render settings
     * untouched.
     */
    public static final int DISPLAY_MODE_FULL_CUT = 0;// 全屏裁剪。裁掉超出区域
    public static final int DISPLAY_MODE_FULL_BLACK = 1;// 全屏黑边 填充成黑色

    private static final String TAG = "MulViewFilter";
    private boolean hide = false;
    /**
     * Last id drawn by the inner input, or -1 after a rejected update; callers see it only through
     * the checks in getOutputTextureID.
     */
    private int outputTextureID = -1;
    private int sourcesMode;
    private int viewX;
    private int viewY;
    private int viewWidth;
    private int viewHeight;
    private int viewZorder;

    private int displayMode;// 显示方式,防止视频和渲染区域宽高比例不一致,而产生的变形
    private int anchorWidth, anchorHeight, inputWidth, inputHeight;
    private Bitmap bitmap;
    private int bitmapTime;
    private boolean firstFrameRender;
    private AidSource.FirstFrameDrawCallback viewCallback;
    private int textureID;
    private SurfaceTexture surfaceTexture;

    private long userID;
    /**
     * Becomes true on the first new bitmap in updateImage.
     */
    private boolean inputSizeInit;

    /**
     * All texture work goes through this separate instance rather than the inherited state; it is
     * null after release.
     */
    private project.android.imageprocessing.ext.MMTextureResourceInput textureResourceInput = null;

    /**
     * 构造 一个显示画面的 滤镜 <br>
     *
     * @param anchorWidth  参考宽度 主播视频的宽度 或者画面的宽度
     * @param anchorHeight 参考高度 主播视频的高度 或者画面的高度
     * @param sourcesMode  视频源的类型 如摄像头 图片 视频 文字 声网 屏幕
     * @param displayMode  显示的模式
     */
    public GLMulViewTextureFilter(int anchorWidth, int anchorHeight, int sourcesMode, int displayMode) {
        this.anchorWidth = anchorWidth;
        this.anchorHeight = anchorHeight;
        this.sourcesMode = sourcesMode;
        this.displayMode = displayMode;

        // The -1 values mean the viewport has not been set, so getOutputTextureID returns -1 until
        // setViewPort supplies valid values.
        viewX = -1;
        viewY = -1;
        viewWidth = -1;
        viewHeight = -1;
        viewZorder = -1;


        bitmap = null;

        firstFrameRender = false;
        textureID = -1;
        surfaceTexture = null;
        userID = -1;
        inputHeight = -1;
        inputWidth = -1;
        inputSizeInit = false;

        textureResourceInput = new project.android.imageprocessing.ext.MMTextureResourceInput();
        // Bitmaps are uploaded as regular textures, so OES mode is off for this source kind; other
        // kinds keep the inner input's initial mode.
        if (this.sourcesMode == SOURCES_MODE_VIEW_BITMAP) {
            textureResourceInput.setOESMode(false);
        }
        textureResourceInput.initWithGLContext();
    }

    @Override
    public void drawFrame() {
        // Draws through the inner input and caches its output id, replacing any -1 left by a
        // rejected update.
        textureResourceInput.drawFrame();
        outputTextureID = textureResourceInput.getTextOutID();
    }

    public int getOutputTextureID() {
        // Example: a viewport of (0, 0, 320, 240, 0) with the input size still at -1 returns -1
        // until setInputSize or a bitmap supplies a size.
        if (hide || viewX < 0 || viewY < 0 || viewWidth <= 0 || viewHeight <= 0 || viewZorder < 0 || inputHeight <= 0 || inputWidth <= 0) {
            return -1;
        }
        return outputTextureID;
    }

    public void release() {
        // After this, the inner input is null, so drawFrame and updateImage must not be called
        // again.
        if (textureResourceInput != null) {
            textureResourceInput.destroy();
            textureResourceInput = null;
        }
    }

    /**
     * 设置 输入的size <br>
     *
     * @param width  输入源的宽度
     * @param height 输入源的高度
     */
    public void setInputSize(int width, int height) {
        // The bitmap overload of updateImage overwrites these values with each new bitmap's
        // dimensions.
        inputHeight = height;
        inputWidth = width;
    }

    /**
     * 设置 画面渲染的 位置 <br>
     *
     * @param x      渲染的x
     * @param y      渲染的y
     * @param width  渲染的w
     * @param height 渲染的h
     * @param zOrder 渲染的层级
     */
    public void setViewPort(int x, int y, int width, int height, int zOrder) {
        viewX = x;
        viewY = y;
        viewWidth = width;
        viewHeight = height;
        viewZorder = zOrder;
    }

    /**
     * 更新图片流
     *
     * @param bitmap 要更新的图片流
     */
    public void updateImage(Bitmap bitmap) {
        // A null or recycled bitmap clears the output, so getOutputTextureID yields -1 until the
        // next successful draw.
        if (bitmap == null || bitmap.isRecycled()) {
            outputTextureID = -1;
            return;
        }
        // Only a different Bitmap object replaces the stored one. The previous bitmap is recycled
        // here, so the caller must not reuse a bitmap it handed over earlier.
        if (this.bitmap != bitmap) {//如果Bitmap 没有更新则不需要重新的up数据
            if (this.bitmap != null && !this.bitmap.isRecycled()) this.bitmap.recycle();
            this.bitmap = bitmap;
            bitmapTime = 1;

            int bitmapWidth = this.bitmap.getWidth();
            int bitmapHeight = this.bitmap.getHeight();
            // Both branches end with the stored size equal to the new bitmap's size; for example,
            // a 640x360 bitmap after a 1280x720 one sets the size to 640x360.
            if (!inputSizeInit) {//此时要确定 宽高
                inputSizeInit = true;
                inputWidth = bitmapWidth;
                inputHeight = bitmapHeight;
            } else if (bitmapWidth != inputWidth || bitmapHeight != inputHeight) { //此时图片产生变化
                inputWidth = bitmapWidth;
                inputHeight = bitmapHeight;
            }
        }
        // The bitmap is loaded even when the same object is passed again.
        textureResourceInput.loadTexture(bitmap);
        textureID = textureResourceInput.getBitmapTextureID();
        surfaceTexture = textureResourceInput.getBitmapSurfaceTexture();
        // The display mode is applied before the immediate draw, so the output id is ready without
        // a separate drawFrame call.
        outputDisplay();
        textureResourceInput.drawFrame();
        outputTextureID = textureResourceInput.getTextOutID();

    }

    /**
     * 更新纹理的id和stexture
     *
     * @param textureID      要更新的纹理id
     * @param surfaceTexture 要更新的stexture
     */
    public void updateImage(int textureID, SurfaceTexture surfaceTexture) {
        // These are stored even when the checks below reject the update.
        this.textureID = textureID;
        this.surfaceTexture = surfaceTexture;
        // A texture id carries no size, so the size must already be set through setInputSize. A
        // negative id is also rejected.
        if (inputHeight <= 0 || inputWidth <= 0 || textureID < 0) {
            outputTextureID = -1;
            return;
        }

        // Unlike the bitmap path, nothing is drawn here; the output id is refreshed only by the
        // next drawFrame.
        outputDisplay();
        textureResourceInput.loadTexture(textureID, surfaceTexture);
    }

    /**
     * 获取显示模式 <br>
     * 0 表示铺满（多余部分被裁剪） 1 表单满范围 (多于部分变成黑边)
     */
    public int getDisplayMode() {
        return displayMode;
    }


    /**
     * 输出到viewport 的方式  针对输入大小和滤镜大小不一致的问题
     */

    private void outputDisplay() {
        // FULL_CUT renders at the input size, for example 1280x720, whatever the viewport is.
        // FULL_BLACK passes the input size with mode value 2 and renders at the viewport size,
        // which is -1x-1 if setViewPort was never called.
        switch (displayMode) {
            case DISPLAY_MODE_FULL_CUT:
                //裁剪输出
                textureResourceInput.setRenderSize(inputWidth, inputHeight);
                break;
            case DISPLAY_MODE_FULL_BLACK:
                //黑边输出
                textureResourceInput.setDisplayMode(inputWidth, inputHeight, 2);
                textureResourceInput.setRenderSize(viewWidth, viewHeight);
                break;
            default:
                break;
        }

    }

    /**
     * 获取 第一帧渲染完成的回调
     */
    public AidSource.FirstFrameDrawCallback getFirstFrameRenderFinishCallback() {
        return viewCallback;
    }

    /**
     * 第一帧渲染状态
     */
    public boolean getFirstFrameRenderStatus() {
        return firstFrameRender;
    }

    /**
     * 获取sourcesMode
     */
    public int getSourcesMode() {
        return sourcesMode;
    }

    /**
     * 获取height
     */
    public int getTextureHeight() {
        return inputHeight;
    }

    /**
     * 获取width
     */
    public int getTextureWidth() {
        return inputWidth;
    }

    /**
     * 获取userId
     */
    public long getUserID() {
        return userID;
    }

    /**
     * 获取viewHeight
     */
    public int getViewHeight() {
        return viewHeight;
    }

    /**
     * 获取viewWidth
     */
    public int getViewWidth() {
        return viewWidth;
    }

    /**
     * 获取viewX
     */
    public int getViewX() {
        return viewX;
    }

    /**
     * 获取viewY
     */
    public int getViewY() {
        return viewY;
    }

    /**
     * 获取viewZorder
     */
    public int getZorder() {
        return viewZorder;
    }

    /**
     * 隐藏或者展示
     */
    public void hide(boolean bool) {
        // Hiding only makes getOutputTextureID return -1; drawing and updates continue as usual.
        hide = bool;
    }

    /**
     * 设置显示模式
     */
    public void setDisplayMode(int displayMode) {
        // Takes effect at the next updateImage call, because outputDisplay runs only there.
        this.displayMode = displayMode;
    }

    /**
     * 设置 第一帧渲染完成的回调
     */
    public void setFirstFrameRenderFinishCallback(AidSource.FirstFrameDrawCallback viewCallback) {
        this.viewCallback = viewCallback;

    }

    /**
     * 设置 第一帧渲染状态
     */
    public void setFirstFrameRenderStatuse(boolean bool) {
        // The flag changes only through this setter; drawing never updates it.
        firstFrameRender = bool;

    }

    /**
     * 设置 userId
     */
    public void setUserID(long id) {
        // Stays -1 until set; it is only stored and returned.
        userID = id;

    }


}
