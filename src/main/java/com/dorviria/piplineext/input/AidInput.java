/*
 * Plays dataPath with the platform MediaPlayer, which starts as soon as asynchronous preparation
 * ends, and routes its picture into the texture the pipeline later hands in. Volume is worked out
 * in one place from the mute flag, the audio-open switch and the set volume, and it is applied on
 * prepare and on each change. Playback calls act only while a player exists. An empty path or a
 * stop leaves no player, after which those calls do nothing and position and duration read 0.
 * Setup and player errors go to the event poster under MEDIA_ERROR.
 */
package com.dorviria.piplineext.input;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.view.Surface;

import com.talvetra.medialog.MediaCfgParams;
import com.dorviria.pipline.MomoEventHandler;
import com.dorviria.pipline.MomoInterface.input.ISourceInput;
import com.dorviria.pipline.MomoSurfaceRender;
import com.dorviria.piplinemomoext.input.audio.ISurroundMusicExt;

import project.android.imageprocessing.ext.MMTextureResourceInput;
import project.android.imageprocessing.input.GLTextureOutputRenderer;

import tv.danmaku.ijk.media.player.OnPlayerStateCallback;

/**
 * A played stream or file (dataPath) as a pipeline source, on the platform media player: it
 * starts once prepared, its picture goes to the input's texture once the pipeline hands one in
 * (setOutputTexture), and a player error is posted to the pipeline's event handler as
 * (MEDIA_ERROR, what, source).
 */
public class AidInput extends MMTextureResourceInput implements ISourceInput {

    /**
     * The what code posted with every player error; after it comes the player's own error code, or
     * -1 when setup failed.
     */
    public static final int MEDIA_ERROR = 100;

    private final Context context;
    private final String dataPath;
    private final MomoEventHandler.IMomoPostEvent postEvent;
    private final int source;
    private final boolean isMute;
    private final MediaCfgParams cfgParams;
    /**
     * Null when dataPath is empty or after stop. open runs only from the constructor, so a stopped
     * input cannot play again.
     */
    private MediaPlayer player;
    private MomoSurfaceRender surfaceRender;
    private ISurroundMusicExt audioOwner;
    private OnPlayerStateCallback playerStateCallback;
    private int fps;
    private float volume = 1f;
    private boolean audioOpen = true;
    private int sampleRate;
    private int channelCount;
    private int bitPerChannel;

    public AidInput(Context context, String dataPath, MomoEventHandler.IMomoPostEvent postEvent, int source) {
        this(context, dataPath, postEvent, source, false, null);
    }

    public AidInput(Context context, String dataPath, MomoEventHandler.IMomoPostEvent postEvent, int source, boolean isMute) {
        this(context, dataPath, postEvent, source, isMute, null);
    }

    public AidInput(Context context, String dataPath, MomoEventHandler.IMomoPostEvent postEvent, int source,
                    boolean isMute, MediaCfgParams cfgParams) {
        this.context = context;
        this.dataPath = dataPath;
        this.postEvent = postEvent;
        this.source = source;
        this.isMute = isMute;
        this.cfgParams = cfgParams;
        // Because opening happens in the constructor, the player may start before any texture or
        // surface is attached.
        open();
    }

    private void open() {
        if (dataPath == null || dataPath.isEmpty()) {
            return;
        }
        player = new MediaPlayer();
        player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                // Volume is applied before start so a muted input never sounds.
                applyVolume();
                mp.start();
            }
        });
        player.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                if (postEvent != null) {
                    postEvent.postEventFromNative(MEDIA_ERROR, what, source, AidInput.this);
                }
                // Returning true marks the error as handled, so MediaPlayer does not also call an
                // OnCompletionListener.
                return true;
            }
        });
        try {
            player.setDataSource(dataPath);
            player.prepareAsync();
        } catch (Exception e) {
            // A failing setDataSource or prepareAsync is posted with what -1; the player object is
            // kept but never prepares.
            if (postEvent != null) {
                postEvent.postEventFromNative(MEDIA_ERROR, -1, source, this);
            }
        }
    }

    /** The texture the pipeline draws this input from; the player renders into it. */
    public void setOutputTexture(int texture, SurfaceTexture surfaceTexture) {
        loadTexture(texture, surfaceTexture);
        if (player != null && surfaceTexture != null) {
            // Each call wraps the SurfaceTexture in a new Surface for the player to draw into.
            player.setSurface(new Surface(surfaceTexture));
        }
    }

    private void applyVolume() {
        if (player != null) {
            // For example, volume 0.6 with audio closed plays at 0; reopening restores 0.6, which
            // was kept all along.
            float v = isMute || !audioOpen ? 0f : volume;
            player.setVolume(v, v);
        }
    }

    @Override
    public void setMomoSurfaceRender(MomoSurfaceRender render) {
        surfaceRender = render;
    }

    @Override
    public void setFps(int fps) {
        this.fps = fps;
    }

    @Override
    public GLTextureOutputRenderer getInput() {
        return this;
    }

    public long getCurrentPosition() {
        // Milliseconds from the player, or 0 when there is no player.
        return player != null ? player.getCurrentPosition() : 0;
    }

    public long getDuration() {
        return player != null ? player.getDuration() : 0;
    }

    public void openAudioTracks(boolean isOpen) {
        audioOpen = isOpen;
        applyVolume();
    }

    public void pause() {
        // Pauses only a playing player, so a second pause does nothing.
        if (player != null && player.isPlaying()) {
            player.pause();
        }
    }

    public void resume() {
        if (player != null && !player.isPlaying()) {
            player.start();
        }
    }

    public void seek(long ms) {
        if (player != null) {
            // The position is narrowed to int milliseconds, the type MediaPlayer.seekTo takes.
            player.seekTo((int) ms);
        }
    }

    public void stop() {
        if (player != null) {
            // The player is released whether or not stop succeeded.
            try {
                player.stop();
            } catch (IllegalStateException ignored) {
                // never started: nothing to stop
            }
            player.release();
            player = null;
        }
    }

    public void setAudioOwner(ISurroundMusicExt owner) {
        audioOwner = owner;
    }

    public void setAudioParameters(int sampleRate, int channelCount, int bitPerChannel) {
        this.sampleRate = sampleRate;
        this.channelCount = channelCount;
        this.bitPerChannel = bitPerChannel;
    }

    public void setAudioTrackIndex(int index) {
        if (player != null) {
            // index is a position in the player's track list.
            player.selectTrack(index);
        }
    }

    public void setPlayerStateCallback(OnPlayerStateCallback callback) {
        playerStateCallback = callback;
    }

    public void setVolume(float volume) {
        this.volume = volume;
        applyVolume();
    }
}
