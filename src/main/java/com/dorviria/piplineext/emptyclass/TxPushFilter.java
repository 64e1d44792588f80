/*
 * A MediaBaseCodecFilter subclass whose overridden methods do nothing: void methods have empty
 * bodies and the rest return null or false. It declares no fields, so calls have no order
 * requirement and no call affects another. Both constructors pass only the context to the
 * superclass.
 */
package com.dorviria.piplineext.emptyclass;

import android.content.Context;
import android.opengl.EGLContext;
import android.view.Surface;

import com.talvetra.baseutil.SavedFrames;
import com.dorviria.pipline.MomoEventHandler;
import com.dorviria.pipline.MomoInterface.MomoCodec;
import com.dorviria.pipline.MomoSurfaceRender;
import com.dorviria.pipline.codec.MediaBaseCodecFilter;
import com.dorviria.pipline.config.MRRecordParameters;

import java.nio.ByteBuffer;

public class TxPushFilter extends MediaBaseCodecFilter {
    /**
     * The render, event poster, parameters and mode string are accepted but not kept.
     */
    public TxPushFilter(Context context, MomoSurfaceRender momoSurfaceRender, MomoEventHandler.IMomoPostEvent postEvent, MRRecordParameters parameters, String modeConfig) {
        super(context);
    }

    public TxPushFilter(Context context, MomoSurfaceRender momoSurfaceRender, MomoEventHandler.IMomoPostEvent postEvent, MRRecordParameters parameters) {
        super(context);
    }

    /**
     * Returns null, so no encoder surface is available to render into.
     */
    @Override
    public Surface codecSurface() {
        return null;
    }

    @Override
    public void startRecordWithNotJoinRoom(MRRecordParameters parameters, EGLContext eglContext) {

    }

    @Override
    public void stopCodec() {

    }

    /**
     * Returns null rather than a MomoCodecState, so switching on the result throws
     * NullPointerException.
     */
    @Override
    public MomoCodec.MomoCodecState getPlayState() {
        return null;
    }



    @Override
    public void prepareRecord(MRRecordParameters parameters) {

    }

    @Override
    public MediaBaseCodecFilter getFilter() {
        return null;
    }

    @Override
    public void writeExternEncodeData(ByteBuffer outBuffer) {

    }

    @Override
    public void writeSoftEncodeData(ByteBuffer outBuffer) {

    }

    /**
     * Returns false for every buffer and leaves it unread.
     */
    @Override
    public boolean writeFakeFrame(ByteBuffer outBuffer) {
        return false;
    }

    @Override
    public void clearSei() {

    }

    @Override
    public void setSei(String sei) {

    }

    @Override
    public void ignoreWriterSEI(boolean ignoreSei) {

    }

    @Override
    public void setSei(String sei, String strPre) {

    }

    @Override
    public void setMergeSei(String streamId) {

    }

    @Override
    public void writeAudioSample(final SavedFrames cf) {

    }


    @Override
    public void stopConf() {

    }

    /**
     * Joining opens no connection and stores neither argument, and LeaveRoom likewise has no
     * effect.
     */
    @Override
    public void JoinRoom(String roomName, int peerId) {

    }

    @Override
    public void LeaveRoom() {

    }

    @Override
    public void enableAudioVolumeIndication(int interval, int smooth) {

    }
}
