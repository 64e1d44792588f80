/*
 * The caller owns both buffers, and everything is read and written by absolute index from 0, so
 * buffer positions never move. startRecording2 must succeed before writeFrame, which returns -1
 * until an encoder is open and again after stopRecording. The channel count stored at start splits
 * each frame's samples per channel. Every frame passes through a new short array and a 1275-byte
 * packet array before being copied into out behind its length.
 */
package com.talvetra.kaka.audio.opus;

import android.util.Log;

import io.github.jaredmdobson.concentus.OpusApplication;
import io.github.jaredmdobson.concentus.OpusEncoder;
import io.github.jaredmdobson.concentus.OpusException;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * Opus encoding of 16-bit little-endian PCM for the voice recorder, on the Concentus encoder.
 * startRecording2 writes the stream header (an RFC 7845 "OpusHead" packet); each writeFrame
 * encodes one frame (2.5 to 60 ms of audio) into a packet written as a 2-byte big-endian length
 * followed by the packet bytes.
 */
public class OpusHelper {

    private static final String TAG = "OpusHelper";
    /**
     * Sized to the largest payload one Opus frame can have, so encode has room for any frame.
     */
    private static final int MAX_PACKET = 1275;

    private OpusEncoder encoder;
    private int channels;
    private boolean debug;

    public void debugger(int on) {
        debug = on != 0;
    }

    /**
     * Opens the encoder; returns the header's length in header (from its position 0), or -1
     * when the rate or channel count is not one Opus takes.
     */
    public int startRecording2(int sampleRate, int channels, ByteBuffer header) {
        try {
            // Opus takes only 8, 12, 16, 24 or 48 kHz and 1 or 2 channels; anything else fails
            // here and leaves no encoder open.
            encoder = new OpusEncoder(sampleRate, channels, OpusApplication.OPUS_APPLICATION_VOIP);
        } catch (OpusException | IllegalArgumentException e) {
            Log.e(TAG, "open encoder: " + e);
            encoder = null;
            return -1;
        }
        this.channels = channels;
        // 8 bytes of magic + version 1 + channels 1 + pre-skip 2 + rate 4 + gain 2 + mapping 1 =
        // 19 bytes.
        ByteBuffer head = ByteBuffer.allocate(19).order(ByteOrder.LITTLE_ENDIAN);
        head.put("OpusHead".getBytes());
        head.put((byte) 1);            // version
        head.put((byte) channels);
        head.putShort((short) 0);      // pre-skip
        head.putInt(sampleRate);       // input sample rate
        head.putShort((short) 0);      // output gain
        head.put((byte) 0);            // channel mapping family
        for (int i = 0; i < 19; i++) {
            // Absolute puts: indexes 0..18 must lie below header's limit, and its position is left
            // alone.
            header.put(i, head.get(i));
        }
        return 19;
    }

    /**
     * Encodes size bytes of pcm (from its position 0) into out (from its position 0). Returns the
     * bytes written to out, or -1 when no encoder is open or the frame cannot be encoded.
     */
    public int writeFrame(ByteBuffer pcm, int size, ByteBuffer out) {
        if (encoder == null) {
            return -1;
        }
        // Two bytes per sample; an odd size drops its last byte.
        int samples = size / 2;
        short[] in = new short[samples];
        for (int i = 0; i < samples; i++) {
            // The low byte is masked to 0..255 and the high byte keeps its sign: bytes 0x34, 0xFE
            // give 0xFE34, which is -460.
            in[i] = (short) ((pcm.get(2 * i) & 0xFF) | (pcm.get(2 * i + 1) << 8));
        }
        byte[] packet = new byte[MAX_PACKET];
        int length;
        try {
            // The frame length is counted per channel: 20 ms of 48 kHz stereo is 3840 bytes, 1920
            // samples, 960 per channel. Lengths that are not a valid Opus frame size throw and
            // give -1.
            length = encoder.encode(in, 0, samples / channels, packet, 0, packet.length);
        } catch (OpusException | IllegalArgumentException e) {
            Log.e(TAG, "encode: " + e);
            return -1;
        }
        // A packet that does not fit is dropped with -1, not cut short.
        if (length + 2 > out.capacity()) {
            return -1;
        }
        // Big-endian length: a 300-byte packet is prefixed with 0x01, 0x2C.
        out.put(0, (byte) (length >> 8));
        out.put(1, (byte) length);
        for (int i = 0; i < length; i++) {
            out.put(2 + i, packet[i]);
        }
        if (debug) {
            Log.d(TAG, samples + " samples -> " + length + " bytes");
        }
        return length + 2;
    }

    public void stopRecording() {
        // Later writeFrame calls return -1 until startRecording2 opens a new encoder.
        encoder = null;
    }
}
