/*
 * Holds face-tracking and beauty settings as a plain mutable object: each private field has a
 * matching getter and setter and nothing else. Setters store values exactly as given, with no
 * range checks and no links between related flags, so any valid combination is up to the caller.
 * Fields that are never set keep Java defaults: false, 0 or 0.0f.
 */
package com.core.glcore.cv;

public class CVConfig {
    private boolean useMix;
    // 最多追踪的人脸数
    private int maxFaces;
    // 关键点输出版本
    private int faceAlignmentVersion;
    /**
     * Plain int code with no declared set of allowed values; the class accepts any number.
     */
    private int businessType;
    // 姿态计算的模式
    private int poseEstimationType;
    // 姿态回归缓动系数
    private float poseStableCoef;
    /**
     * useNpd and npdAccelerate are separate flags; nothing here clears npdAccelerate when useNpd
     * is false, so both can be set in any combination.
     */
    private boolean useNpd;
    private boolean npdAccelerate;
    private boolean eyeClassifySwitch;
    // 人脸表情、美颜、美肤开关
    private boolean expressionSwitch, beautySwitch, skinSwitch;
    // 人脸切换平滑开关
    private boolean faceWarpGradualSwitch;
    // 人脸切换平滑帧数
    private int faceWarpGradualThresh;

    public boolean isUseMix() {
        return useMix;
    }

    public void setUseMix(boolean useMix) {
        this.useMix = useMix;
    }

    public int getMaxFaces() {
        return maxFaces;
    }

    /**
     * Stored as given; zero or negative counts are not rejected here.
     */
    public void setMaxFaces(int maxFaces) {
        this.maxFaces = maxFaces;
    }

    public int getFaceAlignmentVersion() {
        return faceAlignmentVersion;
    }

    public void setFaceAlignmentVersion(int faceAlignmentVersion) {
        this.faceAlignmentVersion = faceAlignmentVersion;
    }

    public int getBusinessType() {
        return businessType;
    }

    public void setBusinessType(int businessType) {
        this.businessType = businessType;
    }

    public int getPoseEstimationType() {
        return poseEstimationType;
    }

    public void setPoseEstimationType(int poseEstimationType) {
        this.poseEstimationType = poseEstimationType;
    }

    public float getPoseStableCoef() {
        return poseStableCoef;
    }

    /**
     * Any float is kept, including negative values or NaN; the coefficient starts at 0.0f.
     */
    public void setPoseStableCoef(float poseStableCoef) {
        this.poseStableCoef = poseStableCoef;
    }

    public boolean isNpdAccelerate() {
        return npdAccelerate;
    }

    public void setNpdAccelerate(boolean npdAccelerate) {
        this.npdAccelerate = npdAccelerate;
    }

    public boolean isUseNpd() {
        return useNpd;
    }

    public void setUseNpd(boolean useNpd) {
        this.useNpd = useNpd;
    }

    public boolean isEyeClassifySwitch() {
        return eyeClassifySwitch;
    }

    public void setEyeClassifySwitch(boolean eyeClassifySwitch) {
        this.eyeClassifySwitch = eyeClassifySwitch;
    }

    public boolean isExpressionSwitch() {
        return expressionSwitch;
    }

    public void setExpressionSwitch(boolean expressionSwitch) {
        this.expressionSwitch = expressionSwitch;
    }

    public boolean isBeautySwitch() {
        return beautySwitch;
    }

    public void setBeautySwitch(boolean beautySwitch) {
        this.beautySwitch = beautySwitch;
    }

    public boolean isSkinSwitch() {
        return skinSwitch;
    }

    public void setSkinSwitch(boolean skinSwitch) {
        this.skinSwitch = skinSwitch;
    }

    public boolean isFaceWarpGradualSwitch() {
        return faceWarpGradualSwitch;
    }

    /**
     * Turning this on does not set faceWarpGradualThresh, which stays 0 unless it is set
     * separately.
     */
    public void setFaceWarpGradualSwitch(boolean faceWarpGradualSwitch) {
        this.faceWarpGradualSwitch = faceWarpGradualSwitch;
    }

    public int getFaceWarpGradualThresh() {
        return faceWarpGradualThresh;
    }

    /**
     * The frame count is stored without a check for zero or negative values.
     */
    public void setFaceWarpGradualThresh(int faceWarpGradualThresh) {
        this.faceWarpGradualThresh = faceWarpGradualThresh;
    }
}
