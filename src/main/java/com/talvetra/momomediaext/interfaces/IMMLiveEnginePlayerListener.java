/*
 * Callback contract for a playing engine: buffering start and end, preparation, first rendered
 * frame, completion, what/extra errors, decoder and video-size changes, and received transcoding
 * info.
 */
package com.talvetra.momomediaext.interfaces;

import com.talvetra.momomediaext.utils.MMLiveTranscoding;

/**
 * Events of a live engine that plays a stream.
 */
public interface IMMLiveEnginePlayerListener {

    void onBufferingEnd();

    void onBufferingStart();

    void onCompletion();

    void onError(int what, int extra);

    void onFirstFrameRendering();

    void onPrepared();

    void onVideoMediacodecChanged(int type);

    void onVideoSizeChanged(int width, int height, int widthSar, int heightSar);

    void onRecvUserInfo(MMLiveTranscoding mmLiveTranscoding);
}
