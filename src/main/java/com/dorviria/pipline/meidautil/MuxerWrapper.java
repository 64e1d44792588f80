/*
 * Declares the muxer operations that encoder threads call: adding a track for a format, starting
 * and stopping, and writing encoded samples or extradata. MediaMuxerThread uses addMediaTrack,
 * startMuxing, isStarting and writeSampleData.
 */
package com.dorviria.pipline.meidautil;

import android.media.MediaCodec;
import android.media.MediaFormat;

import java.nio.ByteBuffer;

public interface MuxerWrapper {
    void startMuxing();
    void stopMuxing();
    int addMediaTrack(MediaFormat format, int mediaType);
    boolean writeSampleData(int trackIndex, ByteBuffer byteBuf, MediaCodec.BufferInfo bufferInfo);
    boolean writeSoftVideoSample(ByteBuffer byteBuf);
    void writeExternSoftVideoSample(ByteBuffer byteBuf);
    boolean writeSoftAudioSample(ByteBuffer byteBuf);
    boolean writeAudioExtradata(ByteBuffer byteBuf, long pts);
    boolean writeVideoExtradata(ByteBuffer byteBuf, long pts);
    void writeExternVideoExtradata(ByteBuffer byteBuf, long pts);
    void prepared(int muxer_mode);
    /**
     * MediaMuxerThread checks this before each write, and while it returns false packets are
     * cached rather than written.
     */
    boolean isStarting();
    String getCurStringInfo();
}
