/*
 * Holds the capture, encoding and audio settings for one recording session as a mutable object.
 * Callers get an instance from obtain(), which fills in defaults through the setters, then change
 * values with setters and read them back with getters. The nested classes supply the int codes
 * that several of these fields take. Only setEncodeSize and setRatioType do more than store their
 * argument. The first may round the size down to multiples of 16, and the second can raise the
 * force-width flag, so the order of calls to these two matters.
 */
package com.core.glcore.config;

import android.hardware.Camera;

/**
 * The constructor is private, so instances come only from obtain().
 */
public class MRConfig {
    /**
     * Codes for renderingMode; obtain() picks NativeWindow.
     */
    public static class RenderingMode {
        /**
         * NativeWindow 输出
         */
        public static final int NativeWindow = 1;
        /**
         * OpenGLES 输出
         */
        public static final int OpenGLES = 2;
    }

    /**
     * 方向
     */
    public static class DirectionMode {

        /**
         * 旋转角度0
         */
        public static final int FLAG_DIRECTION_ROATATION_0 = 0x01 << 4;
        /**
         * 旋转角度90
         */
        public static final int FLAG_DIRECTION_ROATATION_90 = 0x01 << 5;
        /**
         * 旋转角度180
         */
        public static final int FLAG_DIRECTION_ROATATION_180 = 0x01 << 6;
        /**
         * 旋转角度270
         */
        public static final int FLAG_DIRECTION_ROATATION_270 = 0x01 << 7;
        /**
         * 水平翻转
         */
        public static final int FLAG_DIRECTION_FLIP_HORIZONTAL = 0x01 << 0;
        /**
         * 垂直翻转
         */
        public static final int FLAG_DIRECTION_FLIP_VERTICAL = 0x01 << 1;
    }

    /**
     * Codes stored in filterMode; obtain() selects SOFT.
     */
    public static class FilterMode {
        public static final int HARD = 1;
        public static final int SOFT = 2;
    }

    /**
     * Values for encoderGopMode; obtain() defaults to USERENDERINGFPS.
     */
    public static class EncoderGopMode {
        /**
         * 编码GOP配置（GOP=>Group Of Pictures）：普通模式
         */
        public static final int NORMAL = 0;
        /**
         * 编码GOP配置（GOP=>Group Of Pictures）：全关键帧模式
         */
        public static final int IFRAMEONLY = 1;
        /**
         * 编码GOP配置（GOP=>Group Of Pictures）：使用渲染帧率
         */
        public static final int USERENDERINGFPS = 2;
    }

    /**
     * VARY is both the field initializer and the value obtain() sets, so it stays in effect until
     * setFrameRateRenderMode is called.
     */
    public static class FrameRateRenderMode{
        /**
         * 帧率渲染变化
         */
        public static final int VARY = 0;
        /**
         * 帧率渲染固定
         */
        public static final int FIXED = 1;
    }

    /**
     * These are ordinal codes, not pixel counts: RESOLUTION_1920 is 3, after RESOLUTION_640 at 2,
     * so the numbers do not sort by size.
     */
    public static class VideoResolution {
        public static final int RESOLUTION_1280 = 0;
        public static final int RESOLUTION_960 = 1;
        public static final int RESOLUTION_640 = 2;
        public static final int RESOLUTION_1920 = 3;
    }

    /**
     * Holds one of the FilterMode codes.
     */
    private int filterMode;
    /**
     * 渲染的输出模式，可选值参考 RenderingMode
     */
    private int renderingMode;
    /**
     * 编码视频目标分辨率
     */
    private Size targetVideoSize;

    /**
     * 编码视频分辨尺寸
     */
    private Size visualSize;

    /**
     * Written only by setEncodeSize, so if the alignment flag was true at that call, both sides
     * are multiples of 16.
     */
    private Size encodeSize;
    /**
     * 帧率
     */
    private int videoFPS;


    private int videoRotation;
    /**
     * 视频编码器队列大小
     */
    private int videoBufferQueueNum;
    /**
     * 视频比特率
     */
    private int videoBitRate;

    private int crfLevel;


    private boolean printDetailMsg;
    /**
     * 默认摄像头
     */
    private int defaultCamera;
    /**
     * 后摄像头方向
     */
    private int backCameraDirectionMode;
    /**
     * 前摄像头方向
     */
    private int frontCameraDirectionMode;
    /**
     * data 线程的停顿时长
     */
    private int threadPauseForData;

    private int previewBufferCount;
    /**
     * Holds one of the EncoderGopMode codes.
     */
    private int encoderGopMode;

    /**
     * 图像填充模式
     */
    private int scaleMode;
    /**
     * 图像填充比例
     */
    private float scaleRatio;

    /**
     * 为 true 时编码尺寸按 16 对齐
     */
    private boolean igonoreEncoderAlignment = true;

    /**
     * 使用默认编码分辨率
     */
    private boolean useDefaultEncodeSize;

    /**
     * The value 2 is the only ratio type that setRatioType accepts without forcing mForceWidthRef
     * on.
     */
    private int mRationType = 2;
    /**
     * setRatioType raises this for any type other than 2, and only setForceWidthRef lowers it
     * again.
     */
    private boolean mForceWidthRef = false;

    /**
     * 是否禁止录音
     */
    private boolean mForbiddenAudioRecord = false;

    /**
     * 是否需要开启人脸识别基础辅助模块
     */
    private boolean mPersonAuthentication = false;
    /**
     * 帧率渲染模式
     */
    private int mFrameRateRenderMode = FrameRateRenderMode.VARY;

    private int audioSampleRate;
    private int audioChannels;
    private int audioBufferSize;

    /**
     * obtain() does not set this, so it stays false until setCodecStopAsync is called.
     */
    private boolean mCodecStopAsync = false;

    private boolean isFaceSegment = false;
    /**
     * Also left unset by obtain(), so it stays false until setIsGetBeautyScore changes it.
     */
    private boolean isGetBeautyScore = false;

    private MRConfig() {
    }

    /**
     * Returns a new object on each call, so changing one configuration never affects another.
     * Field initializers run before the constructor body, so the alignment flag is already true
     * when setEncodeSize runs below.
     */
    public static MRConfig obtain() {
        MRConfig proxy = new MRConfig();
        proxy.setFilterMode(FilterMode.SOFT);
        proxy.setRenderingMode(RenderingMode.NativeWindow);

        proxy.setTargetVideoSize(new Size(640, 480));
        proxy.setVisualSize(new Size(640, 480));
        // With alignment on, 352x640 is stored unchanged, because 352 = 22 x 16 and 640 = 40 x 16.
        proxy.setEncodeSize(new Size(352, 640));
        proxy.setVideoFPS(20);
        proxy.setVideoRotation(0);
        proxy.setVideoBufferQueueNum(5);

        proxy.setVideoEncodeBitRate(2000000);
        proxy.setPrintDetailMsg(false);

        // This is the platform's camera facing constant, so defaultCamera holds a
        // Camera.CameraInfo facing value rather than one of this class's codes.
        proxy.setDefaultCamera(Camera.CameraInfo.CAMERA_FACING_BACK);
        // Both cameras start with the rotation-0 flag and no flip bits.
        proxy.setBackCameraDirectionMode(DirectionMode.FLAG_DIRECTION_ROATATION_0);
        proxy.setFrontCameraDirectionMode(DirectionMode.FLAG_DIRECTION_ROATATION_0);

        proxy.setThreadPauseForData(20);
        proxy.setPreviewBufferCount(5);
        proxy.setEncoderGopMode(EncoderGopMode.USERENDERINGFPS);

        proxy.setScaleMode(0);
        // 16/9 in float arithmetic, about 1.7778.
        proxy.setScaleRatio(16.0f / 9.0f);

        proxy.setUseDefaultEncodeSize(false);

        proxy.setAudioChannels(2);
        proxy.setAudioSampleRate(44100);
        proxy.setCrfLevel(23);
        proxy.setAudioBufferSize(1024);
        // Type 2 leaves mForceWidthRef false.
        proxy.setRatioType(2);
        proxy.setForbiddenAudioRecord(false);
        proxy.setPersonAuthentication(false);
        proxy.setFrameRateRenderMode(FrameRateRenderMode.VARY);
        proxy.setFaceSegment(false);
        return proxy;
    }



    /**
     * Stores a new Size rather than the caller's object. A null size throws NullPointerException
     * on either branch.
     */
    public void setEncodeSize(Size size) {
        // The flag is read only here, so changing it later does not re-align a size that is
        // already stored.
        if (igonoreEncoderAlignment) {
            // Clearing the low four bits rounds each side down to a multiple of 16: 360x642
            // becomes 352x640, and a side below 16 becomes 0.
            this.encodeSize = new Size((size.getWidth() >> 4) << 4, (size.getHeight() >> 4) << 4);
        } else {
            this.encodeSize = new Size(size.getWidth(), size.getHeight());
        }
    }

    /**
     * Passing 2 later does not clear a flag that an earlier call set, so the result depends on the
     * order of calls.
     */
    public void setRatioType(int type) {
        if(type != 2){
            // Forced on before the type is stored, for every type other than 2.
            setForceWidthRef(true);
        }
        mRationType = type;
    }


    public int getAudioBufferSize() {
        return audioBufferSize;
    }

    public int getAudioChannels() {
        return audioChannels;
    }

    public int getAudioSampleRate() {
        return audioSampleRate;
    }

    public int getBackCameraDirectionMode() {
        return backCameraDirectionMode;
    }

    public boolean getCodecStopAsync() {
        return mCodecStopAsync;
    }

    public int getCrfLevel() {
        return crfLevel;
    }

    public int getDefaultCamera() {
        return defaultCamera;
    }

    /**
     * Returns the stored Size itself. Size has only final fields, so callers cannot change it
     * through this reference.
     */
    public Size getEncodeSize() {
        return encodeSize;
    }

    public int getEncoderGopMode() {
        return encoderGopMode;
    }

    public boolean getFaceSegment() {
        return isFaceSegment;
    }

    public int getFilterMode() {
        return filterMode;
    }

    public boolean getForbiddenAudioRecord() { return mForbiddenAudioRecord; }

    public boolean getForceWidthRef() { return mForceWidthRef; }

    public int getFrameRateRenderMode() { return mFrameRateRenderMode; }

    public int getFrontCameraDirectionMode() {
        return frontCameraDirectionMode;
    }

    public boolean getPersonAuthentication() {
        return mPersonAuthentication;
    }

    public int getPreviewBufferCount() {
        return previewBufferCount;
    }

    /**
     * Reads mRationType, which setRatioType writes.
     */
    public int getRatioType() {
        return mRationType;
    }

    public int getRenderingMode() {
        return renderingMode;
    }

    public int getScaleMode() {
        return scaleMode;
    }

    public float getScaleRatio() {
        return scaleRatio;
    }

    public Size getTargetVideoSize() {
        return targetVideoSize;
    }

    public int getThreadPauseForData() {
        return threadPauseForData;
    }

    public boolean getUseDefaultEncodeSize() {
        return useDefaultEncodeSize;
    }

    public int getVideoBitRate() {
        return videoBitRate;
    }

    public int getVideoBufferQueueNum() {
        return videoBufferQueueNum;
    }

    public int getVideoFPS() {
        return videoFPS;
    }

    public int getVideoRotation() {
        return videoRotation;
    }

    public Size getVisualSize() {
        return visualSize;
    }

    /**
     * Affects only later setEncodeSize calls. true turns the 16-alignment on, which is the initial
     * value.
     */
    public void igonoreEncoderAlignment(boolean igonoreEncoderAlignment) {
        this.igonoreEncoderAlignment = igonoreEncoderAlignment;
    }

    public boolean isGetBeautyScore() {
        return isGetBeautyScore;
    }

    public boolean isPrintDetailMsg() {
        return printDetailMsg;
    }

    public void setAudioBufferSize(int audioBufferSize) {
        this.audioBufferSize = audioBufferSize;
    }

    public void setAudioChannels(int audioChannels) {
        this.audioChannels = audioChannels;
    }

    public void setAudioSampleRate(int audioSampleRate) {
        this.audioSampleRate = audioSampleRate;
    }

    public void setBackCameraDirectionMode(int backCameraDirectionMode) {
        this.backCameraDirectionMode = backCameraDirectionMode;
    }

    public void setCodecStopAsync(boolean mCodecStopAsync) {
        this.mCodecStopAsync = mCodecStopAsync;
    }

    public void setCrfLevel(int crfLevel) {
        this.crfLevel = crfLevel;
    }

    public void setDefaultCamera(int defaultCamera) {
        this.defaultCamera = defaultCamera;
    }

    public void setEncoderGopMode(int encoderGopMode) {
        this.encoderGopMode = encoderGopMode;
    }

    public void setFaceSegment(boolean faceSegment) {
        isFaceSegment = faceSegment;
    }

    public void setFilterMode(int filterMode) {
        this.filterMode = filterMode;
    }

    /**
     * obtain() sets this to false.
     */
    public void setForbiddenAudioRecord(boolean mForbiddenAudioRecord) { this.mForbiddenAudioRecord = mForbiddenAudioRecord; }

    public void setForceWidthRef(boolean mForceWidthRef) { this.mForceWidthRef = mForceWidthRef; }

    public void setFrameRateRenderMode(int mFrameRateRenderMode) {
        this.mFrameRateRenderMode = mFrameRateRenderMode;
    }

    public void setFrontCameraDirectionMode(int frontCameraDirectionMode) {
        this.frontCameraDirectionMode = frontCameraDirectionMode;
    }

    public void setIsGetBeautyScore(boolean GetBeautyScore) {
        isGetBeautyScore = GetBeautyScore;
    }

    public void setPersonAuthentication(boolean mPersonAuthentication) {
        this.mPersonAuthentication = mPersonAuthentication;
    }

    public void setPreviewBufferCount(int previewBufferCount) {
        this.previewBufferCount = previewBufferCount;
    }

    public void setPrintDetailMsg(boolean printDetailMsg) {
        this.printDetailMsg = printDetailMsg;
    }

    public void setRenderingMode(int renderingMode) {
        this.renderingMode = renderingMode;
    }

    public void setScaleMode(int scaleMode) {
        this.scaleMode = scaleMode;
    }

    public void setScaleRatio(float scaleRatio) {
        this.scaleRatio = scaleRatio;
    }

    /**
     * Stored as given, without the alignment that setEncodeSize applies.
     */
    public void setTargetVideoSize(Size targetVideoSize) {
        this.targetVideoSize = targetVideoSize;
    }

    public void setThreadPauseForData(int threadPauseForData) {
        this.threadPauseForData = threadPauseForData;
    }

    public void setUseDefaultEncodeSize(boolean useDefaultEncodeSize) {
        this.useDefaultEncodeSize = useDefaultEncodeSize;
    }

    public void setVideoBufferQueueNum(int videoBufferQueueNum) {
       this.videoBufferQueueNum = videoBufferQueueNum;
    }

    /**
     * Pairs with getVideoBitRate; obtain() passes 2000000.
     */
    public void setVideoEncodeBitRate(int videoBitRate) {
        this.videoBitRate = videoBitRate;
    }

    public void setVideoFPS(int videoFPS) {
        this.videoFPS = videoFPS;
    }

    public void setVideoRotation(int videoRotation) {
        this.videoRotation = videoRotation;
    }

    /**
     * Stored as given, without alignment; obtain() sets 640x480.
     */
    public void setVisualSize(Size visualSize) {
        this.visualSize = visualSize;
    }
}
