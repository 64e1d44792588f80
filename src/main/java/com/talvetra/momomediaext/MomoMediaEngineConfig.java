/*
 * Holds capture, encoding, merge and audio settings as mutable fields with preset defaults:
 * 540x960 for the visual, encode, video and merge sizes, 720x1280 for the camera, 20 fps, video
 * bitrate 1500000, audio bitrate 64000, sample rate 44100 and 2 channels. Setters overwrite fields
 * with no range checks and getters return them, so a reader sees whatever was last set. Some
 * setters write a pair of fields at once.
 */
package com.talvetra.momomediaext;

import android.graphics.Bitmap;

public class MomoMediaEngineConfig {
    private boolean enableTouchFocus = false;
    private int visualWidht = 540;
    private int visualHeight = 960;
    private int cameraWidth = 720;
    private int cameraHeight = 1280;
    private int encodeWidth = 540;
    private int encodeHeight = 960;
    private int videoWidth = 540;
    private int videoHeight = 960;
    private int mergeWidth  = 540;
    private int mergeHeight  = 960;
    private int cameraFps  = 20;
    private int encodeFps  = 20;
    private int gopSize  = 1;
    private int videoBitrate  = 1500000;
    private int audioBitrate  = 64000;
    private int sampleRate  = 44100;
    private int audioChannel  = 2;

    public MomoMediaEngineConfig()
    {

    }

    public void setAutoAdjustBitrate(boolean enabled, int minVideoBitrate, int maxVideoBitrate)
    {

    }

    public boolean isEnableTouchFocus()
    {
        return enableTouchFocus;
    }

    public void setWatermark(Bitmap watermark, int positionx, int positiony)
    {

    }

    public void enablePureAudioPush(boolean enabled)
    {

    }

    public void setTouchFocus(boolean enable)
    {
        this.enableTouchFocus = enable;
    }


    public int getCameraFps() {
        return this.cameraFps;
    }

    /**
     * Sets only the capture size; encode, merge and visual sizes stay as they were, and any value
     * is stored as given.
     */
    public void setCameraResolution(int width, int height){
        this.cameraWidth = width;
        this.cameraHeight = height;

    }

    public int getCameraHeight() {
        return cameraHeight;
    }

    public int getCameraWidth() {
        return cameraWidth;
    }

    public int getEncodeFps() {
        return encodeFps;
    }

    public void setMergeVideoResolution(int width, int height){
        this.mergeWidth = width;
        this.mergeHeight = height;

    }

    public int getMergeWidth() {
        return mergeWidth;
    }

    public int getMergeHeight() {
        return mergeHeight;
    }

    public int getAudioBitrate() {
        return audioBitrate;
    }

    public int getAudioChannel() {
        return audioChannel;
    }

    public int getEncodeHeight() {
        return encodeHeight;
    }

    public int getEncodeWidth() {
        return encodeWidth;
    }

    public int getGopSize() {
        return gopSize;
    }

    public int getSampleRate() {
        return sampleRate;
    }

    public int getVideoBitrate() {
        return videoBitrate;
    }

    public int getVideoWidth() {
        return videoWidth;
    }

    public int getVideoHeight() {
        return videoHeight;
    }

    public int getVisualHeight() {
        return visualHeight;
    }

    public int getVisualWidht() {
        return visualWidht;
    }

    /**
     * The only writer of cameraFps and encodeFps, so the two always stay equal, both starting at
     * 20.
     */
    public void setVideoFPS(int fps){
        this.cameraFps  = fps;
        this.encodeFps  = fps;
    }

    public void setVideoBitrate(int mVideoBitrate) {
        this.videoBitrate = mVideoBitrate;
    }

    /**
     * Stores the argument as gopSize with no conversion, so getGopSize returns the same number
     * that was passed here.
     */
    public void setVideoEncodeGop(int timeS)
    {
        this.gopSize = timeS;
    }

    public void setAudioBitrate(int bitrate){
        this.audioBitrate = bitrate;
    }

    public void setAudioSampleRate(int sampleRate){
        this.sampleRate = sampleRate;
    }

    public void setAudioChannels(int channels){
        this.audioChannel = channels;
    }

    public void setVisualResolution(int width, int height) {
        this.visualWidht = width;
        this.visualHeight = height;
    }

    /**
     * Writes the encode size, not videoWidth and videoHeight; nothing in this class writes those
     * two, so getVideoWidth and getVideoHeight always return 540 and 960.
     */
    public void setVideoResolution(int mEncodeW, int mEncodeH) {
        this.encodeWidth = mEncodeW;
        this.encodeHeight = mEncodeH;
    }
}
