/*
 * Implements every IMMLiveEnginePlayerListener callback with an empty body, so player events of
 * all kinds are received and dropped. Because the class keeps no state, a subclass can override
 * only the events it needs.
 */
package com.talvetra.momomediaext.adapter;

import com.talvetra.momomediaext.interfaces.IMMLiveEnginePlayerListener;
import com.talvetra.momomediaext.utils.MMLiveTranscoding;

public class MMLiveEnginePlayListener implements IMMLiveEnginePlayerListener {
    @Override
    public void onBufferingEnd() {

    }

    @Override
    public void onBufferingStart() {

    }

    @Override
    public void onCompletion() {

    }

    @Override
    public void onError(int what, int extra) {

    }

    @Override
    public void onFirstFrameRendering() {

    }

    @Override
    public void onPrepared() {

    }

    @Override
    public void onVideoMediacodecChanged(int type) {

    }

    @Override
    public void onVideoSizeChanged(int width, int height, int widthSar, int heightSar) {

    }

    /**
     * The transcoding object is neither read nor kept.
     */
    @Override
    public void onRecvUserInfo(MMLiveTranscoding mmLiveTranscoding) {

    }
}
