/*
 * Mutable record of push statistics: video size, frame rate, video and audio bit rates, app and
 * system CPU figures, and a send bitrate, held in public fields that accessors also read and
 * write.
 */
package com.dorviria.pub.bean;

public class PushWatchInfo {

    public static final String TAG = "PushWatchInfo";

    /**
     * The fields are public, so writes can bypass the setters, and nothing here checks ranges or
     * units.
     */
    public int videoWidth;
    public int videoHeight;

    /**
     * Frame rate and bit rates are held as long, while sendBitrate is an int.
     */
    public long videoFrameRate;
    public long videoBitRate;
    public long audioBitRate;
    public int appcpu;
    public int syscpu;
    public int sendBitrate;
    public void PushWatchInfo(){

    }

    public void setVideoWidth(int width){
        this.videoWidth = width;
    }
    public void setVideoHeight(int height){
        this.videoHeight = height;
    }

    public void setVideoFrameRate(long videoFrameRate){
        this.videoFrameRate = videoFrameRate;
    }
    public void setVideoBitRate(long videoBitRate){
        this.videoBitRate = videoBitRate;
    }
    public void setAudioBitRate(long audioBitRate){
        this.audioBitRate = audioBitRate;
    }
    public void setAppCpu(int appcpu){
        this.appcpu = appcpu;
    }
    public void setSysCpu(int syscpu){
        this.syscpu = syscpu;
    }

    public int getVideoWidth(){
        return videoWidth;
    }
    public int getVideoHeight(){
        return videoHeight;
    }

    public long getVideoFrameRate(){
        return videoFrameRate;
    }
    public long getVideoBitRate(){
        return videoBitRate;


    }
    public long getAudioBitRate(){
        return audioBitRate;
    }

    public int getAppCpu(){ return appcpu; }

    public int getSendBitrate() {
        return sendBitrate;
    }

    public void setSendBitrate(int sendBitrate) {
        this.sendBitrate = sendBitrate;
    }
}
