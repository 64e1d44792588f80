/*
 * Adapts a bitmap output stage to the codec interface, so it can stand where a codec is expected
 * without doing any codec work. Every codec method is empty or returns a fixed false, null or
 * zero. Its only behavior is a one-shot draw: enableDrawBitmap(true) arms a static flag, and the
 * next drawFrame call renders one frame through the parent bitmap output and disarms it. Because
 * the flag is static, arming it through any instance lets whichever instance calls drawFrame first
 * consume it.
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

import project.android.imageprocessing.output.BitmapOutput;

public class BitmapOutputCodec extends BitmapOutput implements MomoCodec {
    /**
     * Static, so one flag is shared by every instance; it is false until enableDrawBitmap(true)
     * and is reset by drawFrame after each drawn frame.
     */
    private static boolean mEnableBitmap;

    @Override
    public void setProvider(int what) {

    }

    @Override
    public void setSei(String sei, String url){

    }

    @Override
    public void setSei(String sei){

    }

    @Override
    public void rendFrameBufferToCodec() {

    }

    @Override
    public boolean isCameraCodec() {
        return false;
    }

    // Draws a single frame each time drawing has been enabled.
    public void drawFrame() {
        // Calls made while the flag is off return without drawing. For example, enable once and
        // then call drawFrame three times, and exactly one frame is drawn.
        if(mEnableBitmap) {
            super.drawFrame();
            // Cleared only after the parent draw returns, so later calls are skipped until the
            // flag is set again.
            mEnableBitmap = false;
        }
    }

    /**
     * Passing false cancels a pending draw before it happens, and passing true twice before a draw
     * still yields only one frame.
     */
    public void enableDrawBitmap(boolean enable) {
        mEnableBitmap = enable;
    }

    @Override
    public void resetCodec(MomoSurfaceRender surfaceRender, MRRecordParameters recordParameters) {

    }

    @Override
    public void notifyCodecSync() {

    }

    @Override
    public void waitCodecSync() {

    }

    @Override
    public void writeSoftEncodeData(final ByteBuffer buffer) {

    }

    @Override
    public void stopCodec() {

    }

    @Override
    public void writeAudioSample(SavedFrames frames) {

    }

    @Override
    public void clearSei() {

    }

    @Override
    public void LeaveRoom() {

    }

    @Override
    public MediaBaseCodecFilter getFilter() {
        return null;
    }

    @Override
    public void setNetAnchorTime(long momoNetTimeStamp) {

    }

    @Override
    public void writeExternEncodeData(ByteBuffer mDstSpsPpsBuffer) {

    }


    @Override
    public boolean writeFakeFrame(ByteBuffer mDstSpsPpsBuffer){
        // Returns false, where EmptyCodec returns true for the same call.
        return false;
    }

    @Override
    public Surface codecSurface() {
        return null;
    }

    @Override
    public long getNetAnchorTime() {
        return 0;
    }

    @Override
    public int getCodecType() {
        // Reports type 0, while EmptyCodec reports -1.
        return 0;
    }

    @Override
    public void ignoreWriterSEI(boolean ignore) {

    }

    @Override
    public void setMergeSei(String id) {

    }

    @Override
    public void JoinRoom(String roomId, int type) {

    }

    @Override
    public void stopRecordWithNotLeaveRoom() {

    }

    @Override
    public void stopRecord() {

    }

    @Override
    public void startRecordWithNotJoinRoom(MRRecordParameters recordParameters, EGLContext eglContext) {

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
    public void startRecord(MRRecordParameters recordParameters, EGLContext eglContext) {

    }

    @Override
    public MomoCodecState getPlayState() {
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
