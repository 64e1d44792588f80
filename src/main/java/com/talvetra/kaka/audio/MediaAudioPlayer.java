/*
 * Every start builds a new MediaPlayer, prepares it synchronously and only then stores it in
 * mediaPlayer, so a failed start leaves no player behind. start, stop and release run under this
 * object's lock; the completion and error callbacks take the lock only to check and release, then
 * call the listener outside it. Each callback compares the MediaPlayer it came from with the
 * current one, so events from a player already replaced are dropped. Codes -1 (no file) and -2
 * (setup failed) come from this class; any other code is MediaPlayer's own.
 */
package com.talvetra.kaka.audio;

import android.media.AudioAttributes;
import android.media.MediaPlayer;

/**
 * {@link IAudioPlayer} on Android's MediaPlayer: plays the set file once, from the start.
 */
public class MediaAudioPlayer extends IAudioPlayer implements MediaPlayer.OnCompletionListener,
        MediaPlayer.OnErrorListener {

    private MediaPlayer mediaPlayer;
    private volatile boolean playing;

    @Override
    public synchronized void start() {
        if (audioFile == null || !audioFile.exists()) {
            notifyError(-1);
            return;
        }
        // Lets go of any previous player first, so a second start restarts playback instead of
        // playing twice; that player gets no onStop or onFinish.
        release();
        MediaPlayer mp = new MediaPlayer();
        try {
            mp.setAudioAttributes(new AudioAttributes.Builder()
                    .setUsage(AudioAttributes.USAGE_MEDIA)
                    .setContentType(AudioAttributes.CONTENT_TYPE_SPEECH)
                    .build());
            mp.setDataSource(audioFile.getAbsolutePath());
            mp.setOnCompletionListener(this);
            mp.setOnErrorListener(this);
            // Blocks the calling thread until the file is ready.
            mp.prepare();
            mp.start();
        } catch (Exception e) {
            mp.release();
            notifyError(-2);
            return;
        }
        mediaPlayer = mp;
        playing = true;
        OnStateChangedListener l = onStateChangedListener;
        if (l != null) {
            l.onStart();
        }
    }

    @Override
    public synchronized void stop() {
        // A second stop, or a stop after completion or an error, sends no callbacks.
        if (!playing) {
            return;
        }
        release();
        OnStateChangedListener l = onStateChangedListener;
        if (l != null) {
            l.onStop();
            l.onFinish();
        }
    }

    @Override
    public boolean isPlaying() {
        return playing;
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        synchronized (this) {
            if (mp != mediaPlayer) {
                return;
            }
            release();
        }
        OnStateChangedListener l = onStateChangedListener;
        if (l != null) {
            l.onComplete();
            l.onFinish();
        }
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        synchronized (this) {
            if (mp != mediaPlayer) {
                // Returning true marks the error as handled, so MediaPlayer does not then call
                // onCompletion too.
                return true;
            }
            release();
        }
        notifyError(what);
        return true;
    }

    private void notifyError(int code) {
        OnStateChangedListener l = onStateChangedListener;
        if (l != null) {
            l.onError(code);
        }
    }

    private void release() {
        playing = false;
        if (mediaPlayer != null) {
            try {
                // stop throws IllegalStateException in some states, such as after an error;
                // release runs after it either way.
                mediaPlayer.stop();
            } catch (IllegalStateException ignored) {
            }
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }
}
