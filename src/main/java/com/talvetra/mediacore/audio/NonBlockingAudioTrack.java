/*
 * Wraps one streaming AudioTrack for 16-bit PCM. The constructor sizes and creates the track, play
 * starts it, write offers bytes without blocking, and stop and release end it. write accepts
 * nothing until play has succeeded.
 */
package com.talvetra.mediacore.audio;

import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;

/**
 * Plays 16-bit PCM without making the writer wait: write hands the data to the track in
 * non-blocking mode, and what the track cannot take at once is dropped (the writer is a
 * real-time capture thread that must not stall).
 */
public class NonBlockingAudioTrack {

    private final AudioTrack track;

    public NonBlockingAudioTrack(int sampleRate, int channelNum) {
        // Any channel count other than 1, including 0 or 3, is played as stereo.
        int channelConfig = channelNum == 1 ? AudioFormat.CHANNEL_OUT_MONO : AudioFormat.CHANNEL_OUT_STEREO;
        int minBuffer = AudioTrack.getMinBufferSize(sampleRate, channelConfig, AudioFormat.ENCODING_PCM_16BIT);
        track = new AudioTrack(AudioManager.STREAM_MUSIC, sampleRate, channelConfig,
                AudioFormat.ENCODING_PCM_16BIT, Math.max(minBuffer, 4096) * 2, AudioTrack.MODE_STREAM);
    }

    public void play() {
        if (track.getState() == AudioTrack.STATE_INITIALIZED) {
            track.play();
        }
    }

    /** The bytes the track took, or a negative AudioTrack error. */
    public int write(byte[] data, int len) {
        // Returning 0 when not playing looks the same to the caller as a track that is full.
        if (track.getPlayState() != AudioTrack.PLAYSTATE_PLAYING) {
            return 0;
        }
        // This may take fewer than len bytes, and the rest is not kept. A len larger than data
        // throws from wrap.
        return track.write(java.nio.ByteBuffer.wrap(data, 0, len), len, AudioTrack.WRITE_NON_BLOCKING);
    }

    public void stop() {
        if (track.getState() == AudioTrack.STATE_INITIALIZED) {
            track.stop();
        }
    }

    public void release() {
        track.release();
    }
}
