/*
 * Gathers a pusher's audio sources behind one interface. Microphone frames from an
 * AudioRecorderWrapper pass through deliver, which zeroes them while either mute flag is set,
 * shows them to the wrapper listener and returns what the frame callback gives back. PCM passed in
 * through onPcmDateCallback takes the same path. Surround music is a single MediaPlayer played at
 * the music volume times the slave level. Effect sounds are MediaPlayers keyed by play id, each at
 * its own volume times a shared one. releaseStaticInstance stops all of these.
 */
package com.dorviria.piplinemomoext.input.audio;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.MediaPlayer;

import androidx.annotation.NonNull;

import com.talvetra.baseutil.SavedFrames;
import com.dorviria.pipline.MomoInterface.audio.AudioPlayerManagerListenerAdapter;
import com.dorviria.pipline.input.audio.AudioInput;

import java.util.HashMap;
import java.util.Map;

/**
 * A pusher's sound: the microphone (an AudioRecorderWrapper) whose frames go to the frame callback,
 * plus the surround music and the numbered effect sounds, played on the platform media player with
 * their own volumes. Muting the local stream sends silence in place of the microphone. The voice
 * effects (sound-effect type, tune, EQ, Sabine, pitch) belong to the native audio engine, which this
 * build does not carry: those calls change nothing.
 */
public class ExtAudioWrapper implements ISurroundMusicExt {

    /** Hears each frame this wrapper sends on, after mixing and muting. */
    public interface PushFilterAudioWrapperListener {
        /**
         * Called before the frame callback sees the frame, with the bytes already zeroed when
         * muting is on.
         */
        void onWrapperAudioFrame(SavedFrames frames);
    }

    private final Context mContext;
    private final boolean mManualInputHeadset;
    private int mSampleRate;
    private int mChannelNum;
    /**
     * Owner name passed to openRecorderDevice; setAudioRecorderBuffSize replaces it.
     */
    private String mRecorderOwner = "Momo";
    private AudioRecorderWrapper mRecorder;
    private OnAudioFrameAvailabel mFrameCallback;
    private PushFilterAudioWrapperListener mWrapperListener;
    /**
     * volatile because deliver reads both mute flags on whatever thread delivers frames, while the
     * setters run elsewhere.
     */
    private volatile boolean mLocalMuted;
    private volatile boolean mSingerMuted;
    private int mPusherType;
    private int mExtAudioProvider;
    private boolean mPlayDataCallback;
    private BroadcastReceiver mHeadsetReceiver;
    private AudioInput.OnSurroundMusicStatusListener mMusicStatusListener;
    private AudioInput.OnWiredHeadsetStatusListener mHeadsetStatusListener;
    private AudioPlayerManagerListenerAdapter mAudioPlayListener;

    /**
     * The one surround-music player; null when nothing is loaded.
     */
    private MediaPlayer mMusic;
    /**
     * Kept for startPlayMusic. startSurroundMusic and setMusicPath set it, and only
     * clearSurroundMusic clears it.
     */
    private String mMusicPath;
    private float mMusicVolume = 1f;
    private float mMasterLevel = 1f;
    /**
     * Multiplies the music volume: a slave level of 0.5 with a music volume of 0.8 plays at 0.4.
     */
    private float mSlaveLevel = 1f;
    /**
     * Players by play id. Starting an id again releases its old player first, so each id has at
     * most one player.
     */
    private final Map<Integer, MediaPlayer> mPlays = new HashMap<>();
    /**
     * Per-id volumes outlive their players, so a volume set before startAudioPlay applies when
     * that id starts.
     */
    private final Map<Integer, Float> mPlayVolumes = new HashMap<>();
    private float mAllPlayVolume = 1f;

    public ExtAudioWrapper(int sampleRate, int channelNum, Context context, boolean manualInputHeadset) {
        mSampleRate = sampleRate;
        mChannelNum = channelNum;
        mContext = context;
        mManualInputHeadset = manualInputHeadset;
    }

    /** Reopens the microphone with this buffer, rate and channels for the named pusher. */
    public synchronized void setAudioRecorderBuffSize(int bufferSize, int sampleRate, int channels, String owner) {
        // Only a running recorder is reopened here. Otherwise the new rate, channels and owner
        // wait for startRecord, which opens with a 2048-byte buffer rather than the size given
        // here.
        boolean running = mRecorder != null;
        releaseRecorder();
        mSampleRate = sampleRate;
        mChannelNum = channels;
        mRecorderOwner = owner;
        if (running) {
            openRecorder(bufferSize);
        }
    }

    private void openRecorder(int bufferSize) {
        // The recorder's frames go through deliver, and its return value is handed back to the
        // recorder.
        mRecorder = new AudioRecorderWrapper(mSampleRate, mChannelNum, bufferSize);
        mRecorder.setOnFrameAvailabelCallback(new OnAudioFrameAvailabel() {
            @Override
            public SavedFrames onAudioFrameAvailable(SavedFrames frames) {
                return deliver(frames);
            }
        });
        // 16 bits per sample. If the device fails to open, mRecorder stays set without recording,
        // and startRecord will not try again until stopRecord clears it.
        if (mRecorder.openRecorderDevice(mRecorderOwner, mSampleRate, 16, mChannelNum, bufferSize)) {
            mRecorder.startRecording();
        }
    }

    private void releaseRecorder() {
        if (mRecorder != null) {
            mRecorder.releaseRecoding();
            mRecorder = null;
        }
    }

    /** Starts the microphone; its frames go to the frame callback. */
    public synchronized void startRecord() {
        // Does nothing while a recorder exists, so repeated calls never open the microphone twice.
        if (mRecorder == null) {
            openRecorder(2048);
        }
    }

    public synchronized void stopRecord() {
        releaseRecorder();
    }

    private SavedFrames deliver(SavedFrames frames) {
        // Muting overwrites the frame's own byte array in place, so anything holding that array
        // sees silence too; all-zero 16-bit PCM is silence.
        if (frames != null && (mLocalMuted || mSingerMuted) && frames.frameBytesData != null) {
            java.util.Arrays.fill(frames.frameBytesData, (byte) 0);
        }
        PushFilterAudioWrapperListener listener = mWrapperListener;
        if (listener != null) {
            listener.onWrapperAudioFrame(frames);
        }
        OnAudioFrameAvailabel callback = mFrameCallback;
        // Without a frame callback, the frame is returned unchanged.
        return callback != null ? callback.onAudioFrameAvailable(frames) : frames;
    }

    @Override
    public void onPcmDateCallback(byte[] pcmData, int sampleBit, int sampleRate, Object timeObj, int channel) {
        if (pcmData == null) {
            return;
        }
        // Outside PCM goes through the same muting and listeners as microphone frames, with the
        // frame size set to the array length.
        SavedFrames frames = new SavedFrames();
        frames.frameBytesData = pcmData;
        frames.frameSize = pcmData.length;
        deliver(frames);
    }

    @Override
    public void setOnFrameAvailabelCallback(OnAudioFrameAvailabel callback) {
        mFrameCallback = callback;
    }

    @Override
    public void setAudioWrapperListener(@NonNull PushFilterAudioWrapperListener audioWrapperListener) {
        mWrapperListener = audioWrapperListener;
    }

    @Override
    public void setPusherType(int pusherType) {
        mPusherType = pusherType;
    }

    @Override
    public boolean getIsMusic() {
        // True only while the surround-music player is actually playing, not when it is merely
        // loaded or paused.
        return isMusicPlaying();
    }

    @Override
    public void enablePlayDataCallback(boolean enable) {
        mPlayDataCallback = enable;
    }

    @Override
    public synchronized void registerHeadsetPlugReceiver(boolean isBluetooth) {
        // Registers at most once: a second call while registered is ignored, as is a null context.
        if (mHeadsetReceiver != null || mContext == null) {
            return;
        }
        mHeadsetReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // a plugged headset changes nothing in the mix here; the route is the system's
            }
        };
        IntentFilter filter = new IntentFilter(AudioManager.ACTION_HEADSET_PLUG);
        if (isBluetooth) {
            // With Bluetooth set, SCO state changes are heard as well as wired plug events.
            filter.addAction(AudioManager.ACTION_SCO_AUDIO_STATE_UPDATED);
        }
        mContext.registerReceiver(mHeadsetReceiver, filter);
    }

    @Override
    public synchronized void unRegisterHeadsetPlugReceiver() {
        // unregisterReceiver throws for a receiver that is not registered; the null check keeps a
        // second call from reaching it.
        if (mHeadsetReceiver != null && mContext != null) {
            mContext.unregisterReceiver(mHeadsetReceiver);
        }
        mHeadsetReceiver = null;
    }

    @Override
    public void setExtAudioProvider(int provider) {
        mExtAudioProvider = provider;
    }

    @Override
    public int getExtAudioProvider() {
        return mExtAudioProvider;
    }

    @Override
    public void setChannelNum(int numChannel) {
        mChannelNum = numChannel;
    }

    @Override
    public int getChannelNum() {
        return mChannelNum;
    }

    @Override
    public void muteSingerAudioStream(boolean mute) {
        mSingerMuted = mute;
    }

    @Override
    public void muteLocalAudioStream(boolean mute) {
        mLocalMuted = mute;
    }

    // ---- surround music ----

    private static MediaPlayer play(String url, float volume, boolean loop, long startMs) {
        // prepare is synchronous, so the caller blocks until the source is ready. Any failure
        // releases the player and returns null, which callers treat as not started.
        MediaPlayer player = new MediaPlayer();
        try {
            player.setDataSource(url);
            player.setLooping(loop);
            player.setVolume(volume, volume);
            player.prepare();
            if (startMs > 0) {
                // The start position is cast to int milliseconds.
                player.seekTo((int) startMs);
            }
            player.start();
            return player;
        } catch (Exception e) {
            player.release();
            return null;
        }
    }

    private static void release(MediaPlayer player) {
        if (player != null) {
            try {
                // stop throws IllegalStateException in states such as idle; the player is released
                // either way.
                player.stop();
            } catch (IllegalStateException ignored) {
                // not started
            }
            player.release();
        }
    }

    private float musicVolume() {
        return mMusicVolume * mSlaveLevel;
    }

    @Override
    public synchronized boolean startSurroundMusic(String url) {
        // The previous player is always released first, so only one surround track plays.
        stopSurroundMusic();
        mMusicPath = url;
        // Surround music plays once; startPlayMusic can loop.
        mMusic = play(url, musicVolume(), false, 0);
        return mMusic != null;
    }

    @Override
    public boolean startSurroundMusic_Ijk(String url) {
        return startSurroundMusic(url);
    }

    @Override
    public synchronized void pauseSurroundMusic() {
        if (mMusic != null && mMusic.isPlaying()) {
            mMusic.pause();
        }
    }

    @Override
    public synchronized void resumeSurroundMusic() {
        // Also restarts a track that has finished, since isPlaying is false then.
        if (mMusic != null && !mMusic.isPlaying()) {
            mMusic.start();
        }
    }

    @Override
    public synchronized void seekToSurroundMusic(long time) {
        if (mMusic != null) {
            mMusic.seekTo((int) time);
        }
    }

    @Override
    public synchronized long getSurroundMusicDuration() {
        return mMusic != null ? mMusic.getDuration() : 0;
    }

    @Override
    public synchronized long getSurroundMusicPos() {
        return mMusic != null ? mMusic.getCurrentPosition() : 0;
    }

    @Override
    public synchronized void stopSurroundMusic() {
        release(mMusic);
        mMusic = null;
    }

    @Override
    public void stopSurroundMusic_Ijk() {
        stopSurroundMusic();
    }

    @Override
    public void stopSurroundMusic_NoDelay() {
        stopSurroundMusic();
    }

    @Override
    public void releaseSurroundMusic() {
        stopSurroundMusic();
    }

    @Override
    public void releaseSurroundMusic_Ijk() {
        stopSurroundMusic();
    }

    @Override
    public void clearSurroundMusic() {
        stopSurroundMusic();
        // Unlike stopSurroundMusic, this also forgets the path, so a later startPlayMusic plays
        // nothing.
        mMusicPath = null;
    }

    @Override
    public void releaseStaticInstance() {
        // Stops music and effect sounds, closes the microphone and drops the headset receiver.
        // Listeners and volumes are kept.
        stopSurroundMusic();
        stopAllAudioPlay();
        stopRecord();
        unRegisterHeadsetPlugReceiver();
    }

    @Override
    public void setOnSurroundMusicStatusListener(AudioInput.OnSurroundMusicStatusListener listener) {
        mMusicStatusListener = listener;
    }

    @Override
    public AudioInput.OnSurroundMusicStatusListener getOnSurroundMusicStatusListener() {
        return mMusicStatusListener;
    }

    @Override
    public void setOnWiredHeadsetStatusListener(AudioInput.OnWiredHeadsetStatusListener listener) {
        mHeadsetStatusListener = listener;
    }

    /** The music set by setMusicPath; the pitch string is the native engine's. */
    @Override
    public void setMusicPath(String musicpath, String pitch) {
        mMusicPath = musicpath;
    }

    @Override
    public synchronized void startPlayMusic(long startTime, boolean isloop) {
        // Stops any current track first; with no path set, nothing plays afterwards.
        stopSurroundMusic();
        if (mMusicPath != null) {
            mMusic = play(mMusicPath, musicVolume(), isloop, startTime);
        }
    }

    @Override
    public void startPlayMusic(long time) {
        startPlayMusic(time, false);
    }

    @Override
    public void pasePlayMusic() {
        pauseSurroundMusic();
    }

    @Override
    public void resumePlayMusic() {
        resumeSurroundMusic();
    }

    @Override
    public void releasePlayMusic() {
        stopSurroundMusic();
    }

    @Override
    public void stopPlayMusic() {
        stopSurroundMusic();
    }

    @Override
    public void seekMusic(long time) {
        seekToSurroundMusic(time);
    }

    @Override
    public synchronized boolean isMusicPlaying() {
        return mMusic != null && mMusic.isPlaying();
    }

    @Override
    public synchronized void setMusicVolume(float level) {
        // The player gets the product with the slave level, e.g. 0.5 × 0.8 = 0.4, while the stored
        // and reported value stays 0.5.
        mMusicVolume = level;
        if (mMusic != null) {
            mMusic.setVolume(musicVolume(), musicVolume());
        }
    }

    @Override
    public float getMusicVolume() {
        return mMusicVolume;
    }

    @Override
    public long getCurrentPos() {
        return getSurroundMusicPos();
    }

    @Override
    public long getMusicDuration() {
        return getSurroundMusicDuration();
    }

    @Override
    public float getMasterAudioLevel() {
        return mMasterLevel;
    }

    @Override
    public float getSlaveAudioLevel() {
        return mSlaveLevel;
    }

    @Override
    public void setMasterAudioLevel(float level) {
        mMasterLevel = level;
    }

    @Override
    public void setSlaveAudioLevel(float level) {
        mSlaveLevel = level;
        // Reapplies the current music volume so the new level reaches a playing track at once.
        setMusicVolume(mMusicVolume);
    }

    // ---- numbered effect sounds ----

    private float playVolume(int playId) {
        Float v = mPlayVolumes.get(playId);
        // A missing per-id volume counts as 1: with a shared volume of 0.6, an id set to 0.5 plays
        // at 0.3 and an unset id at 0.6.
        return (v != null ? v : 1f) * mAllPlayVolume;
    }

    @Override
    public synchronized boolean startAudioPlay(int playId, String url, long startPos, long endPos, boolean rest, boolean pitch) {
        // Any earlier player for this id is released first.
        stopAudioPlay(playId);
        // Effect sounds never loop; playback starts at startPos.
        MediaPlayer player = play(url, playVolume(playId), false, startPos);
        if (player == null) {
            return false;
        }
        // A failed start leaves no entry for the id, so isAudioPlaying reports false for it.
        mPlays.put(playId, player);
        return true;
    }

    @Override
    public boolean startAudioPlay(int playId, String url, long startPos) {
        return startAudioPlay(playId, url, startPos, -1, false, false);
    }

    @Override
    public void startAudioPlay(int playId, String url, boolean pitch) {
        startAudioPlay(playId, url, 0, -1, false, pitch);
    }

    /** exclude stops every other sound first. */
    @Override
    public synchronized boolean startAudioPlay(int playId, String url, boolean exclude, boolean pitch) {
        if (exclude) {
            // Releases every id, this one included, before starting this one.
            stopAllAudioPlay();
        }
        return startAudioPlay(playId, url, 0, -1, false, pitch);
    }

    @Override
    public synchronized void stopAudioPlay(int playId) {
        // remove returns null for an unknown id, and release ignores null.
        release(mPlays.remove(playId));
    }

    @Override
    public synchronized void stopAllAudioPlay() {
        for (MediaPlayer player : mPlays.values()) {
            release(player);
        }
        // Cleared after the loop, because removing entries while iterating values() would break
        // the iteration.
        mPlays.clear();
    }

    @Override
    public synchronized void pauseAudioPlay(int playId) {
        MediaPlayer player = mPlays.get(playId);
        if (player != null && player.isPlaying()) {
            player.pause();
        }
    }

    @Override
    public synchronized void resumeAudioPlay(int playId) {
        MediaPlayer player = mPlays.get(playId);
        if (player != null && !player.isPlaying()) {
            player.start();
        }
    }

    @Override
    public synchronized void seekAudioPlay(int playId, long pos) {
        MediaPlayer player = mPlays.get(playId);
        if (player != null) {
            player.seekTo((int) pos);
        }
    }

    @Override
    public synchronized long getAudioPlayCurrentPos(int playId) {
        MediaPlayer player = mPlays.get(playId);
        return player != null ? player.getCurrentPosition() : 0;
    }

    @Override
    public synchronized long getAudioPlayDuration(int playId) {
        MediaPlayer player = mPlays.get(playId);
        return player != null ? player.getDuration() : 0;
    }

    @Override
    public synchronized boolean isAudioPlaying(int playId) {
        MediaPlayer player = mPlays.get(playId);
        return player != null && player.isPlaying();
    }

    @Override
    public synchronized void setAudioPlayVolume(int playId, float volume) {
        // Stored even when the id has no player, so it applies at a later start.
        mPlayVolumes.put(playId, volume);
        MediaPlayer player = mPlays.get(playId);
        if (player != null) {
            player.setVolume(playVolume(playId), playVolume(playId));
        }
    }

    @Override
    public synchronized void setAllAudioPlayVolume(float volume) {
        mAllPlayVolume = volume;
        for (Map.Entry<Integer, MediaPlayer> e : mPlays.entrySet()) {
            // Each player's volume is recomputed as its own level times the new shared level.
            e.getValue().setVolume(playVolume(e.getKey()), playVolume(e.getKey()));
        }
    }

    @Override
    public void setAudioPlayListener(AudioPlayerManagerListenerAdapter audioPlayerManagerListener) {
        mAudioPlayListener = audioPlayerManagerListener;
    }

    // ---- the native engine's voice effects: nothing to change on this build ----

    @Override
    public void setSoundEffectType(int index) {
    }

    @Override
    public void setVoicebackwardsEnable(boolean enable) {
    }

    @Override
    public void setElcTune(boolean autoLevelControl) {
    }

    @Override
    public void setMusicPitch(int pitch) {
    }

    @Override
    public void setAudioEffectType(int index) {
    }

    @Override
    public void sabineEffectSet(int type, int index, float value) {
    }

    @Override
    public void sabineEffectReset() {
    }

    @Override
    public void adjustTune(int index, boolean enable) {
    }

    @Override
    public void adjustEf(int index, int param) {
    }

    @Override
    public void adjustAef(int index, boolean enable) {
    }

    @Override
    public void adjustEQ(int index, boolean enable) {
    }

    @Override
    public void SabineEffectReset_ex() {
    }

    @Override
    public void SabineEffectSet_ans(float value) {
    }

    @Override
    public void SabineEffectSet_peq_Shelving(int i, float freq, float gain) {
    }

    @Override
    public void SabineEffectSet_peq_peak(int i, float freq, float gain, float qFactor) {
    }

    @Override
    public void SabineEffectSet_peq_fliter(int type, float fre, int Innerefeeback) {
    }

    @Override
    public void SabineEffectSet_reverb(int type, float value) {
    }

    /**
     * Pitch for music and effect sounds is also the native engine's, so these two calls leave
     * playback unchanged as well.
     */
    @Override
    public void setAudioMixingPitch(int pitch) {
    }

    @Override
    public void setAudioPlayPitch(int playId, int pitch) {
    }

}
