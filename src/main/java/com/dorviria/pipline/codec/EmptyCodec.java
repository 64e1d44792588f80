/*
 * Implements the codec interface with nothing behind it, so callers can hold a codec that accepts
 * every call without rendering, encoding, recording or joining anything. Every void method is
 * empty and every query returns a constant: null for the surface, filter and play state, false for
 * isCameraCodec, 0 for the anchor time, -1 for the codec type and true for writeFakeFrame. No
 * state is kept, so calls may come in any order and setters never change what later getters
 * return.
 */
package com.dorviria.pipline.codec;

import android.opengl.EGLContext;
import android.view.Surface;

import com.talvetra.baseutil.SavedFrames;
import com.talvetra.medialog.MediaCfgParams;
import com.talvetra.medialog.SimpleMediaLogsUpload;
import com.dorviria.pipline.MomoInterface.MomoCodec;
import com.dorviria.pipline.MomoInterface.audio.ISurroundMusic;
import com.dorviria.pipline.MomoSurfaceRender;
import com.dorviria.pipline.config.MRRecordParameters;

import java.nio.ByteBuffer;

public class EmptyCodec implements MomoCodec {
    @Override
    public void setProvider(int what) {

    }

    @Override
    public Surface codecSurface() {
        // Null: this codec offers no input surface.
        return null;
    }

    @Override
    public void setSei(String sei, String url){

    }

    @Override
    public void setSei(String sei) {

    }

    @Override
    public boolean isCameraCodec() {
        return false;
    }

    @Override
    public MediaBaseCodecFilter getFilter() {
        // No filter stage is exposed.
        return null;
    }

    @Override
    public void rendFrameBufferToCodec() {

    }

    @Override
    public void writeSoftEncodeData(ByteBuffer buffer) {

    }

    @Override
    public void writeAudioSample(SavedFrames audioSample) {


    }

    @Override
    public void waitCodecSync() {

    }

    @Override
    public void notifyCodecSync(){

    }

    @Override
    public void setNetAnchorTime(long currentTime) {

    }

    @Override
    public long getNetAnchorTime(){
        // Stays 0 even after setNetAnchorTime, because that value is discarded.
        return 0;
    }

    @Override
    public void ignoreWriterSEI(boolean state) {

    }

    @Override
    public void setMergeSei(String id) {

    }

    @Override
    public void JoinRoom(String roomId, int type){

    }

    @Override
    public void LeaveRoom() {

    }

    @Override
    public void clearSei() {

    }

    @Override
    public void stopCodec() {

    }

    @Override
    public void resetCodec(MomoSurfaceRender renderer, MRRecordParameters recordParameters) {

    }

    @Override
    public void writeExternEncodeData(ByteBuffer data) {

    }

    @Override
    public boolean writeFakeFrame(ByteBuffer data){
        // Reports success although the data is dropped, unlike BitmapOutputCodec, which returns
        // false.
        return true;
    }

    @Override
    public int getCodecType() {
        // -1 tells this codec apart from BitmapOutputCodec, which reports 0.
        return -1;
    }

    @Override
    public void stopRecordWithNotLeaveRoom() {

    }

    @Override
    public void stopRecord() {

    }

    @Override
    public void startRecordWithNotJoinRoom(MRRecordParameters recordParameters, EGLContext renderEglContext) {

    }

    @Override
    public void stopConf() {

    }

    @Override
    public void destroy() {

    }

    @Override
    public void prepareRecord(MRRecordParameters recordParameters) {

    }

    @Override
    public void startRecord(MRRecordParameters recordParameters, EGLContext renderEglContext) {

    }

    @Override
    public MomoCodecState getPlayState() {
        // No state object exists, so the play state is null.
        return null;
    }

    @Override
    public void setSimpleMediaLogsUpload(int peerId, int streaId, SimpleMediaLogsUpload upload) {

    }

    @Override
    public void setMediaCfgParams(MediaCfgParams params) {

    }

    @Override
    public void addExtAudio(ISurroundMusic mPcmAudio) {

    }

    @Override
    public void setServiceType(String type) {

    }

    @Override
    public void enableAudioVolumeIndication(int interval, int smooth) {

    }
}
