/*
 * Configures an H.264 surface encoder and an optional AAC encoder from the recording parameters,
 * each paired with a drain thread that writes to the shared muxer. Calls run in this order:
 * prepare, then start, then feed video by drawing into getInputSurface and audio through
 * writeAudio, then stop. stop quits the threads and releases every codec and the surface. A failed
 * prepare releases whatever it had built, which leaves the wrapper empty.
 */
package com.dorviria.pipline.meidautil;

import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaFormat;
import android.view.Surface;

import com.talvetra.baseutil.SavedFrames;
import com.dorviria.pipline.config.MRRecordParameters;

import java.nio.ByteBuffer;

/**
 * The encoders of a recording: an H.264 video encoder fed through its input surface and, when the
 * recording has sound, an AAC encoder fed with PCM frames; a MediaMuxerThread drains each one into
 * the muxer (media type 1 video, 2 audio).
 */
public class MediaEncoderWrapper {

    public static final int MEDIA_TYPE_VIDEO = 1;
    public static final int MEDIA_TYPE_AUDIO = 2;

    private MediaCodec videoEncoder;
    private MediaCodec audioEncoder;
    private Surface inputSurface;
    private MediaMuxerThread videoThread;
    private MediaMuxerThread audioThread;
    /**
     * System.nanoTime taken at audio start; audio timestamps are counted from it.
     */
    private long audioStartNs;

    /** Makes the encoders; false when the device has none for these settings. */
    public synchronized boolean prepare(MRRecordParameters params, MuxerWrapper muxer, boolean withAudio) {
        try {
            MediaFormat video = MediaFormat.createVideoFormat(MediaFormat.MIMETYPE_VIDEO_AVC,
                    params.encodeWidth, params.encodeHeight);
            video.setInteger(MediaFormat.KEY_COLOR_FORMAT, MediaCodecInfo.CodecCapabilities.COLOR_FormatSurface);
            video.setInteger(MediaFormat.KEY_BIT_RATE, params.videoBitrate);
            video.setInteger(MediaFormat.KEY_FRAME_RATE, params.mCodecRate);
            // One key frame per second of video.
            video.setInteger(MediaFormat.KEY_I_FRAME_INTERVAL, 1);
            videoEncoder = MediaCodec.createEncoderByType(MediaFormat.MIMETYPE_VIDEO_AVC);
            videoEncoder.configure(video, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);
            // The input surface has to be created after configure and before start, per the
            // MediaCodec state rules.
            inputSurface = videoEncoder.createInputSurface();
            videoThread = new MediaMuxerThread("video-muxer", videoEncoder, muxer, MEDIA_TYPE_VIDEO, -1);
            if (withAudio) {
                // Only a channel config of exactly 2 gives stereo; any other value is encoded
                // mono.
                int channels = params.audioRecoderChannelConfig == 2 ? 2 : 1;
                MediaFormat audio = MediaFormat.createAudioFormat(MediaFormat.MIMETYPE_AUDIO_AAC,
                        params.audioRecoderSampleRate, channels);
                audio.setInteger(MediaFormat.KEY_AAC_PROFILE, MediaCodecInfo.CodecProfileLevel.AACObjectLC);
                audio.setInteger(MediaFormat.KEY_BIT_RATE, params.audioBitrate);
                audioEncoder = MediaCodec.createEncoderByType(MediaFormat.MIMETYPE_AUDIO_AAC);
                audioEncoder.configure(audio, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);
                audioThread = new MediaMuxerThread("audio-muxer", audioEncoder, muxer, MEDIA_TYPE_AUDIO, -1);
            }
            return true;
        } catch (Exception e) {
            // Undoes a partial setup, e.g. a video encoder already made when the audio encoder
            // failed.
            release();
            return false;
        }
    }

    public synchronized void start() {
        // Each encoder is started before the thread that drains it.
        if (videoEncoder != null) {
            videoEncoder.start();
            videoThread.start();
        }
        if (audioEncoder != null) {
            audioEncoder.start();
            audioThread.start();
            // Taken after the audio encoder starts, so the first queued frame gets a timestamp
            // near zero.
            audioStartNs = System.nanoTime();
        }
    }

    public synchronized Surface getInputSurface() {
        return inputSurface;
    }

    /** Queues one PCM frame to the audio encoder; dropped when the encoder has no free buffer. */
    public synchronized void writeAudio(SavedFrames frames) {
        if (audioEncoder == null || frames == null || frames.frameBytesData == null) {
            return;
        }
        // A timeout of 0 makes the dequeue non-blocking, so a busy encoder drops the frame instead
        // of stalling the caller.
        int index = audioEncoder.dequeueInputBuffer(0);
        if (index < 0) {
            return;
        }
        ByteBuffer buffer = audioEncoder.getInputBuffer(index);
        // frameSize wins when positive, else the whole array is sent, capped at the buffer's room:
        // a 4096-byte frame into a buffer with 2048 bytes free queues only 2048 bytes.
        int size = Math.min(frames.frameSize > 0 ? frames.frameSize : frames.frameBytesData.length, buffer.remaining());
        buffer.put(frames.frameBytesData, 0, size);
        // Presentation time in microseconds since audio start: 5,000,000 ns elapsed gives 5000 us.
        audioEncoder.queueInputBuffer(index, 0, size, (System.nanoTime() - audioStartNs) / 1000, 0);
    }

    public synchronized void stop() {
        if (videoThread != null) {
            // The threads are told to quit before their codecs are released below.
            videoThread.quit();
        }
        if (audioThread != null) {
            audioThread.quit();
        }
        release();
    }

    private void release() {
        if (videoEncoder != null) {
            try {
                // MediaCodec.stop throws IllegalStateException when the codec was configured but
                // never started, as after a prepare with no start.
                videoEncoder.stop();
            } catch (IllegalStateException ignored) {
                // never started
            }
            videoEncoder.release();
            videoEncoder = null;
        }
        if (audioEncoder != null) {
            try {
                audioEncoder.stop();
            } catch (IllegalStateException ignored) {
                // never started
            }
            audioEncoder.release();
            audioEncoder = null;
        }
        if (inputSurface != null) {
            // Released after the video encoder that created it.
            inputSurface.release();
            inputSurface = null;
        }
        // The threads are dropped too, so a later start does nothing until prepare runs again.
        videoThread = null;
        audioThread = null;
    }
}
