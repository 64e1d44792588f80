package com.pelrotia.framework.player;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Surface;
import android.view.TextureView;

import androidx.annotation.NonNull;

import app.player.MxPreparedListener;

/**
 * Plays one video source into a TextureView with a MediaPlayer. {@link #state} is the state the
 * view wants: setDataSource opens the source and asks for PREPARED, which MxPreparedListener turns
 * into playback once the player is ready; STOPPED at that point reopens the source.
 */
public class MxVideoView extends TextureView implements TextureView.SurfaceTextureListener {

    public enum State {
        IDLE, PREPARED, STARTED, PAUSED, STOPPED, ERROR
    }

    /** Objects that take part in a view's playback callbacks. */
    public interface PlayListener {
    }

    public interface OnStartedListener {
        void onStarted();
    }

    public interface OnErrorListener {
        void onError(MxVideoView view);
    }

    public MediaPlayer mediaPlayer;
    public State state = State.IDLE;
    public String source;
    public Surface surface;
    public OnStartedListener startedListener;
    public OnErrorListener errorListener;
    public MediaPlayer.OnCompletionListener completionListener;
    /** Told each time a new frame reaches the view. */
    public SurfaceTexture.OnFrameAvailableListener frameListener;

    public MxVideoView(Context context) {
        this(context, null);
    }

    public MxVideoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MxVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setSurfaceTextureListener(this);
    }

    /** Plays the source as soon as the view has a surface. */
    public void setDataSource(String path) {
        source = path;
        if (surface != null) {
            openVideo();
        }
    }

    /** Opens the current source from the start on a new player. */
    public void openVideo() {
        if (TextUtils.isEmpty(source) || surface == null) {
            return;
        }
        releasePlayer();
        MediaPlayer player = new MediaPlayer();
        mediaPlayer = player;
        try {
            player.setSurface(surface);
            player.setDataSource(source);
            player.setOnPreparedListener(new MxPreparedListener(this));
            player.setOnErrorListener((mp, what, extra) -> {
                onPlayerError();
                return true;
            });
            player.setOnCompletionListener(mp -> {
                state = State.STOPPED;
                if (completionListener != null) {
                    completionListener.onCompletion(mp);
                }
            });
            state = State.PREPARED;
            player.prepareAsync();
        } catch (Exception e) {
            onPlayerError();
        }
    }

    /** Runs the task on the view's thread after the current callback returns. */
    public void reopen(ReopenTask task) {
        post(task);
    }

    public void pause() {
        if (mediaPlayer != null && state == State.STARTED) {
            mediaPlayer.pause();
            state = State.PAUSED;
        }
    }

    public void resume() {
        if (mediaPlayer != null && state == State.PAUSED) {
            mediaPlayer.start();
            state = State.STARTED;
        }
    }

    public void stop() {
        if (mediaPlayer != null && (state == State.STARTED || state == State.PAUSED)) {
            mediaPlayer.stop();
        }
        state = State.STOPPED;
    }

    public boolean isPlaying() {
        return state == State.STARTED;
    }

    public void release() {
        releasePlayer();
        state = State.IDLE;
    }

    private void releasePlayer() {
        if (mediaPlayer != null) {
            try {
                mediaPlayer.reset();
                mediaPlayer.release();
            } catch (Exception ignore) {
            }
            mediaPlayer = null;
        }
    }

    private void onPlayerError() {
        releasePlayer();
        state = State.ERROR;
        if (errorListener != null) {
            errorListener.onError(this);
        }
    }

    @Override
    public void onSurfaceTextureAvailable(@NonNull SurfaceTexture surfaceTexture, int width, int height) {
        surface = new Surface(surfaceTexture);
        if (source != null && mediaPlayer == null && state != State.ERROR) {
            openVideo();
        }
    }

    @Override
    public void onSurfaceTextureSizeChanged(@NonNull SurfaceTexture surfaceTexture, int width, int height) {
    }

    @Override
    public boolean onSurfaceTextureDestroyed(@NonNull SurfaceTexture surfaceTexture) {
        release();
        if (surface != null) {
            surface.release();
            surface = null;
        }
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(@NonNull SurfaceTexture surfaceTexture) {
        if (frameListener != null) {
            frameListener.onFrameAvailable(surfaceTexture);
        }
    }
}
