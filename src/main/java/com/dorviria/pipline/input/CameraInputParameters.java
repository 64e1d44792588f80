/*
 * Holds the settings for a camera preview input: switches for face, expression, eye and body
 * detection, model paths, beauty levels, frame-skip intervals and a scale factor. Each field has a
 * default and a plain getter and setter, with no validation and no link between fields. The model
 * path list is stored as the reference the caller passes.
 */
package com.dorviria.pipline.input;

import java.util.List;

public class CameraInputParameters {
    private boolean fdTimeoutSwitch = false;
    /**
     * Defaults to 150; it is passed on unchanged, with no lower bound.
     */
    private int adjustBrightnessInterval = 150;
    private boolean doFaceDetect = false;

    private int warpType = 0;
    private String bodyModelPath;
    /**
     * Null until set; the setter keeps the caller's list itself, so later changes to that list
     * show through this getter.
     */
    private List<String> faceDetectModelPath;
    private boolean bodyWhiteList;
    private float bigEyeLevel;
    private float thinFaceLevel;
    /**
     * Defaults to true, unlike the other detection switches, which default to false.
     */
    private boolean mStableSwitchPoint = true;

    private boolean eyeClassifySwitch = false;
    private boolean expressionSwitch = false;
    /**
     * Beauty processing starts enabled.
     */
    private boolean beautySwitch = true;

    /**
     * Defaults to 1, and any int, including zero or a negative one, is accepted.
     */
    private int faceDetectFrameSkip = 1;
    /**
     * Defaults to -1. A factor of zero or less is what CameraInputFilter.setFilterScaleFactor
     * treats as the full target size.
     */
    private float scaleFactor = -1;

    public int getAdjustBrightnessInterval() {
        return adjustBrightnessInterval;
    }

    public float getBigEyeLevel() {
        return bigEyeLevel;
    }

    public String getBodyModelPath() {
        return bodyModelPath;
    }

    public int getFaceDetectFrameSkip() {
        return faceDetectFrameSkip;
    }

    public List<String> getFaceDetectModelPath() {
        return faceDetectModelPath;
    }

    public float getScaleFactor() {
        return scaleFactor;
    }

    public float getThinFaceLevel() {
        return thinFaceLevel;
    }

    public int getWarpType() {
        return warpType;
    }

    public boolean isBeautySwitch() {
        return beautySwitch;
    }

    public boolean isBodyWhiteList() {
        return bodyWhiteList;
    }

    public boolean isDoFaceDetect() {
        return doFaceDetect;
    }

    public boolean isExpressionSwitch() {
        return expressionSwitch;
    }

    public boolean isEyeClassifySwitch() {
        return eyeClassifySwitch;
    }

    public boolean isFdTimeoutSwitch() {
        return fdTimeoutSwitch;
    }

    public boolean isStableSwitchPoint() {
        return mStableSwitchPoint;
    }

    public void setAdjustBrightnessInterval(int adjustBrightnessInterval) {
        this.adjustBrightnessInterval = adjustBrightnessInterval;
    }

    public void setBeautySwitch(boolean beautySwitch) {
        this.beautySwitch = beautySwitch;
    }

    public void setBigEyeLevel(float bigEyeLevel) {
        this.bigEyeLevel = bigEyeLevel;
    }

    public void setBodyModelPath(String bodyModelPath) {
        this.bodyModelPath = bodyModelPath;
    }

    public void setBodyWhiteList(boolean bodyWhiteList) {
        this.bodyWhiteList = bodyWhiteList;
    }

    public void setDoFaceDetect(boolean doFaceDetect) {
        this.doFaceDetect = doFaceDetect;
    }

    public void setExpressionSwitch(boolean expressionSwitch) {
        this.expressionSwitch = expressionSwitch;
    }

    public void setEyeClassifySwitch(boolean eyeClassifySwitch) {
        this.eyeClassifySwitch = eyeClassifySwitch;
    }

    public void setFaceDetectFrameSkip(int faceDetectFrameSkip) {
        this.faceDetectFrameSkip = faceDetectFrameSkip;
    }

    public void setFaceDetectModelPath(List<String> faceDetectModelPath) {
        this.faceDetectModelPath = faceDetectModelPath;
    }

    public void setFdTimeoutSwitch(boolean fdTimeoutSwitch) {
        this.fdTimeoutSwitch = fdTimeoutSwitch;
    }

    public void setScaleFactor(float scaleFactor) {
        this.scaleFactor = scaleFactor;
    }

    public void setStableSwitchPoint(boolean mStableSwitchPoint) {
        this.mStableSwitchPoint = mStableSwitchPoint;
    }

    public void setThinFaceLevel(float thinFaceLevel) {
        this.thinFaceLevel = thinFaceLevel;
    }

    public void setWarpType(int warpType) {
        this.warpType = warpType;
    }
}
