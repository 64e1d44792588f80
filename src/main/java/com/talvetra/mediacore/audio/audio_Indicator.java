/*
 * Turns a stream of PCM buffers into periodic volume reports. putAudioData folds each buffer's
 * peak into a running maximum. Once the period has passed, it pushes one smoothed reading to every
 * registered handler. The ring buffer and the peak are shared under lock, and handlers are called
 * outside it.
 */
package com.talvetra.mediacore.audio;

import com.talvetra.mediacore.coninf.MRtcAudioHandler;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Volume indication for the local speaker: measures the 16-bit PCM put in and, once every
 * interval ms (after enableAudioVolumeIndication), tells each audio handler the user's volume
 * (0..255), smoothed over the last smooth readings. A muted user reports 0.
 */
public class audio_Indicator {

    private final List<MRtcAudioHandler> handlers = new CopyOnWriteArrayList<>();
    private long userId;
    private int interval;
    private int smooth = 1;
    private boolean muted;
    private long lastReport;
    private final Object lock = new Object();
    /**
     * Ring of the last smooth readings: historyPos is the next slot and historyCount how many
     * slots are filled.
     */
    private int[] history = new int[1];
    private int historyCount;
    private int historyPos;
    private int peak;

    public void setUserID(long uid) {
        userId = uid;
    }

    public void addMRtcAudioHandler(MRtcAudioHandler handler) {
        if (handler != null && !handlers.contains(handler)) {
            handlers.add(handler);
        }
    }

    /** interval <= 0 switches the indication off. */
    public void enableAudioVolumeIndication(int interval, int smooth) {
        synchronized (lock) {
            this.interval = interval;
            this.smooth = Math.max(1, smooth);
            history = new int[this.smooth];
            historyCount = 0;
            historyPos = 0;
            peak = 0;
            lastReport = 0;
        }
    }

    public void muteAudio(boolean mute) {
        muted = mute;
    }

    /** Little-endian 16-bit PCM, as the recorder delivers it. */
    public void putAudioData(byte[] pcm) {
        if (pcm == null || interval <= 0 || handlers.isEmpty()) {
            return;
        }
        int level = 0;
        // Finds the peak absolute sample. A trailing odd byte is ignored, and -32768 gives 32768
        // because the cast happens before abs.
        for (int i = 0; i + 1 < pcm.length; i += 2) {
            int sample = Math.abs((short) ((pcm[i] & 0xff) | (pcm[i + 1] << 8)));
            if (sample > level) {
                level = sample;
            }
        }
        int volume;
        synchronized (lock) {
            peak = Math.max(peak, level);
            long now = System.currentTimeMillis();
            // The first buffer after enabling reports at once because lastReport is 0. Later
            // buffers only raise peak until interval ms have passed.
            if (lastReport != 0 && now - lastReport < interval) {
                return;
            }
            lastReport = now;
            // Scales the peak of all buffers since the last report to 0..255, for example 16384
            // gives 127 and 32768 gives 255. Muting still clears peak.
            history[historyPos] = muted ? 0 : peak * 255 / 32768;
            historyPos = (historyPos + 1) % history.length;
            historyCount = Math.min(historyCount + 1, history.length);
            peak = 0;
            int sum = 0;
            for (int i = 0; i < historyCount; i++) {
                sum += history[i];
            }
            // Averages only the filled slots, for example readings 90, 120 and 60 with smooth 3
            // give 90.
            volume = sum / historyCount;
        }
        AudioVolumeWeight[] speakers = {new AudioVolumeWeight(userId, volume)};
        for (MRtcAudioHandler handler : handlers) {
            handler.onAudioVolumeIndication(speakers, volume);
        }
    }

    public void release() {
        handlers.clear();
        interval = 0;
    }
}
