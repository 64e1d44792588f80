/*
 * Plays several audio files at once through one Android AudioTrack and can also forward the same
 * decoded PCM to an AudioProcess for mixing into an outgoing stream. prepare must succeed first:
 * it checks the format, creates the track and tells the decode manager to resample to that format.
 * addPlay registers a file and starts a background PlayThread when the track is not playing. The
 * thread repeatedly asks AudioFileDecodeManager for frames, writing playback frames to the track
 * and passing send-out frames to sendoutFrame. Headset changes raise a flag that the thread reads
 * to rebuild the track, and stopPlay ends the thread by setting bStopPlay and joining it.
 */
package com.dorviria.piplinemomoext.input.audio.MultiAudioPlay;

import android.annotation.TargetApi;
import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;
import android.os.Build;

import com.talvetra.baseutil.SavedFrames;
import com.talvetra.mediabase.AudioParameter;
import com.talvetra.mediabase.MultiAudioPlayer.PLAYSTATUS;
import com.talvetra.mediacore.audio.AudioProcess;
import com.dorviria.pipline.MomoInterface.audio.AudioPlayerManagerListenerAdapter;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.util.Arrays;

public class AudioPlayerManager {

    private static final int MAX_PLAYER = 5;
    private static final String TAG = "AudioPlayerManager";
    private static int mPlayerId = 0;

    /**
     * Static, so it is shared by every instance. In prepare, types 0 and 4 select STREAM_MUSIC and
     * any other value selects STREAM_VOICE_CALL. In updateHeadsetStatus, types 0 and 5 ignore
     * headset changes.
     */
    private static int mPusherType = 1;

    private int mAudioSampleRate = 0;
    private int mAudioChannels = 0;
    private int mAudioBits = 0;
    private int mAudioBufSize = 0;
    private AudioTrack mAudioPlayer = null;
    private int mStreamType = AudioManager.STREAM_MUSIC;
    /**
     * Length in milliseconds of the silence that sendoutFrame inserts once while mDiffTimeFlag is
     * true.
     */
    private int mDiffedTime = 200;
    private boolean mDiffTimeFlag = false;
    private int mOutputChannelNum = 2;
    private boolean changeChannelNumFlag = false;

    /**
     * Written under mLock by updateHeadsetStatus and read by the play thread at the top of each
     * loop pass.
     */
    private boolean mUpdateAudioTrack = false;
    private int mAudioStreamType = 0;
    private Object mLock = new Object();
    private boolean mMixOutput = true;
    private AudioPlayerManagerListenerAdapter playerManagerListenerAdapter = null;

    private AudioProcess mAudioProcess;
    private AudioFileDecodeManager audioFileDecodeManager;
    private PlayThread playThread = null;
    private boolean bStopPlay = false;
    /**
     * Collects mono send-out data. Each 2048-byte stereo frame shrinks to 1024 bytes, so two
     * frames fill it before it is forwarded.
     */
    private ByteBuffer mSendoutBuffer = ByteBuffer.allocate(2048);

    /**
     * Keeps the AudioProcess that receives send-out frames; when it is null, sendoutFrame returns
     * at once.
     */
    public AudioPlayerManager(int mX264pel, AudioProcess mAudioProcess) {
        this.mAudioProcess = mAudioProcess;
        audioFileDecodeManager = new AudioFileDecodeManager();
    }

    /**
     * The constructor is private, so only startPlay creates this thread.
     */
    public class PlayThread extends Thread {
        private PlayThread() {}

        @TargetApi(Build.VERSION_CODES.CUPCAKE)
        @Override
        public void run() {
            // Needs a track built by a successful prepare; otherwise mAudioPlayer is null here.
            mAudioPlayer.play();
            while (!bStopPlay) {
                // A new listener is built on every loop pass.
                AudioFileDecodeManager.onAudioFrameListener listener = new AudioFileDecodeManager.onAudioFrameListener() {
                    @Override
                    public void onPlaybackFrame(ByteBuffer buffer) {
                        // Always writes 2048 bytes from the start of the backing array, whatever
                        // the buffer's position, so the buffer must be array-backed and hold at
                        // least that many bytes. A blocking streaming write paces the loop to
                        // playback speed.
                        mAudioPlayer.write(buffer.array(), 0, 2048);
                    }

                    @Override
                    public void onSendoutFrame(ByteBuffer buffer) {
                        sendoutFrame(buffer);
                    }
                };
                if (mUpdateAudioTrack) {
                    // The track is rebuilt only when the requested type differs. If it matches,
                    // mUpdateAudioTrack stays true and this check repeats on every pass.
                    if (mStreamType != mAudioStreamType) {
                        mAudioPlayer.stop();
                        mAudioPlayer.release();
                        mStreamType = mAudioStreamType;
                        int streamType = mStreamType;
                        try {
                            int channel = (mAudioChannels == 2) ? AudioFormat.CHANNEL_OUT_STEREO : AudioFormat.CHANNEL_OUT_MONO;
                            int bits = (mAudioBits == 16) ? AudioFormat.ENCODING_PCM_16BIT : AudioFormat.ENCODING_PCM_8BIT;
                            mAudioBufSize = AudioTrack.getMinBufferSize(mAudioSampleRate, channel, bits);
                            mAudioPlayer = new AudioTrack(streamType, mAudioSampleRate, channel, bits, mAudioBufSize, AudioTrack.MODE_STREAM);
                        } catch (Exception e) {
                            // On failure the thread ends with no track. playThread still refers to
                            // it until stopPlay joins and clears it.
                            mAudioPlayer = null;
                            return;
                        }
                        mAudioPlayer.play();
                        mUpdateAudioTrack = false;
                    }
                }
                audioFileDecodeManager.getAudioFrame(listener);
            }
            // The track is stopped but not released, so a later startPlay can play it again.
            mAudioPlayer.stop();
        }
    }


    /**
     * 增加一个播放任务
     */
    public boolean addPlay(int index, String path, boolean isLoop, boolean isAutoStart) {
        // Start and end positions of 0 are passed through to the decode manager unchanged.
        return addPlay(index, path, 0, 0, isLoop, isAutoStart);
    }

    public boolean addPlay(int playerKey, String path, long startPos, long endPos, boolean isLoop, boolean isAutoStart) {
        boolean success = audioFileDecodeManager.addPlay(playerKey, path, startPos, endPos, isLoop, isAutoStart);
        if (success) {
            if (playerManagerListenerAdapter != null) {
                playerManagerListenerAdapter.onPlayManagerAddSucess(playerKey, path);
            }
            // 播放器未在播放时重新启动播放
            if (mAudioPlayer != null && mAudioPlayer.getPlayState() != AudioTrack.PLAYSTATE_PLAYING) {
                // Runs only when a prepared track exists and is not playing. startPlay itself does
                // nothing while a thread already exists.
                startPlay();
            }
        }

        return success;
    }

    /**
     * 移除某一个播放任务
     */
    public void removePlay(int index) {
        audioFileDecodeManager.removePlay(index);
        if (playerManagerListenerAdapter != null) {
            playerManagerListenerAdapter.onPlayManagerRemoved(index);
        }
        // Playback stops once no decode tasks remain.
        if (audioFileDecodeManager.getDecodeCount() <= 0) {
                stopPlay();
        }
    }

    /**
     * 移除所有播放任务
     */
    public void removeAll() {
        audioFileDecodeManager.removeAll();
        stopPlay();
    }

    @TargetApi(Build.VERSION_CODES.CUPCAKE)
    public boolean prepare(int sampleRate, int bits, int channelCount) {
        // Any zero parameter is rejected before an AudioTrack is built.
        if (sampleRate == 0 || channelCount == 0 || bits == 0) {
            return false;
        }
        if ((mPusherType == 0) || (mPusherType == 4)) {
            mStreamType = AudioManager.STREAM_MUSIC;
        } else {
            mStreamType = AudioManager.STREAM_VOICE_CALL;
        }
        mAudioSampleRate = sampleRate;
        mAudioBits = bits;
        mAudioChannels = channelCount;
        try {
            // A channel count of 2 means stereo and any other count means mono. Likewise, 16 bits
            // means 16-bit PCM and anything else means 8-bit.
            int channel = (mAudioChannels == 2) ? AudioFormat.CHANNEL_OUT_STEREO : AudioFormat.CHANNEL_OUT_MONO;
            int audioBit = (mAudioBits == 16) ? AudioFormat.ENCODING_PCM_16BIT : AudioFormat.ENCODING_PCM_8BIT;
            mAudioBufSize = AudioTrack.getMinBufferSize(mAudioSampleRate, channel, audioBit);
            mAudioPlayer = new AudioTrack(mStreamType, mAudioSampleRate, channel, audioBit, mAudioBufSize, AudioTrack.MODE_STREAM);
        } catch (Exception e) {
            mAudioPlayer = null;
            return false;
        }

        AudioParameter decoderAudioParam = new AudioParameter();
        decoderAudioParam.setNumChannels(channelCount);
        decoderAudioParam.setSampleBits(bits);
        decoderAudioParam.setSamplingRate(sampleRate);
        // Decoded frames are resampled to the track's format so they can be written to it
        // directly.
        audioFileDecodeManager.setEnableResample(true, decoderAudioParam);
        return true;
    }

    /**
     * 释放
     */
    public void release() {
        stopPlay();
        audioFileDecodeManager.removeAll();
        audioFileDecodeManager.release();
        // After this, any method that calls audioFileDecodeManager throws NullPointerException.
        // Only setAudioPlayerManagerListener checks for null.
        audioFileDecodeManager = null;
    }

    /**
     * get the current playback position(ms)
     */
    public long getCurrentPos(int index) {
        return audioFileDecodeManager.getCurrentPos(index);
    }

    /**
     * get the duration of music file(ms)
     */
    public long getDuration(int index) {
        return audioFileDecodeManager.getDuration(index);
    }

    public long getDurationByPcmSize(long size) {
        // Assumes 2 bytes per sample whatever mAudioBits is. For example, 176400 bytes at 44100 Hz
        // stereo gives 1000 * 176400 / (44100 * 2 * 2) = 1000 ms.
        long duration = (long) (1000f * size / (mAudioSampleRate * mAudioChannels * 2));
        return duration;
    }

    public long getPcmSizeByDuration(long ms) {
        // The sample count is truncated before it is multiplied, so the result is a whole number
        // of frames. For example, 200 ms at 44100 Hz stereo gives 8820 * 2 * 2 = 35280 bytes.
        long size = (long) (1.0f * (ms) * mAudioSampleRate / 1000) * mAudioChannels * 2;
        return size;
    }

    /**
     * get the pitch of index music architecture
     */
    public int getPitch(int index) {
        return audioFileDecodeManager.getPitch(index);
    }

    /**
     * get voice of index music
     */
    public float getVolume(int index) {
        return audioFileDecodeManager.getVolume(index);
    }

    /**
     * whether the architecture at index position is being played
     */
    public boolean isPlaying(int index) {
        // True only for the PLAY status.
        return audioFileDecodeManager.getPlayStatus(index) == PLAYSTATUS.PLAY;
    }

    /**
     * pause the index music
     */
    public void pausePlay(int index) {
        audioFileDecodeManager.pausePlay(index);
    }

    /**
     * recover the index music
     */
    public void resumePlay(int index) {
        audioFileDecodeManager.resumePlay(index);
    }

    public void setVolume(float volume) {
        audioFileDecodeManager.setVolume(volume);
    }

    /**
     * set the volume of index music architecture
     */
    public void setVolume(int index, float volume) {
        // The same value sets both the local playback volume and the send-out volume.
        audioFileDecodeManager.setVolume(index, volume);
        audioFileDecodeManager.setSendVolume(index, volume);
    }

    /**
     * set the pitch of architecture
     */
    public void setPitch(int index, int pitch) {
        audioFileDecodeManager.setPitch(index, pitch);
    }

    /**
     * set the playback position of architecture
     *
     * @param msec  the playback position(ms)
     */
    public void seek(int index, long msec) {
        audioFileDecodeManager.seek(index, msec);
    }

    public void startPlay() {
        // At most one play thread exists at a time. bStopPlay is reset before the thread starts,
        // so a previous stop does not end it at once.
        if (playThread == null) {
            bStopPlay = false;
            playThread = new PlayThread();
            playThread.start();
            if (playerManagerListenerAdapter != null) {
                playerManagerListenerAdapter.onPlayManagerPlayStart();
            }
        }
    }

    public void stopPlay() {
        // Set before joining so the loop exits after its current pass. The caller blocks until
        // that pass and the track stop have finished.
        bStopPlay = true;
        if (playThread != null) {
            try {
                playThread.join();
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            playThread = null;
            if (playerManagerListenerAdapter != null) {
                playerManagerListenerAdapter.onPlayManagerPlayExit();
            }
        }
    }

    public void sendoutFrame(ByteBuffer buffer) {
        if (mAudioProcess == null) {
            return;
        }

        // After updateAudioProcess changes the process or channel count, the new process's pending
        // frames and any half-filled mono data are discarded.
        if (changeChannelNumFlag) {
            changeChannelNumFlag = false;
            mAudioProcess.clearSurroundExtraFrames2();
            ((Buffer) mSendoutBuffer).clear();
        }

        // 插入 mDiffedTime 时长的静音帧
        if (mDiffTimeFlag && mMixOutput) {
            ByteBuffer buf = ByteBuffer.allocate(2048);
            byte[] tmp = buf.array();
            Arrays.fill(tmp, (byte) 0);
            // In mono output the byte count is halved. For example, 35280 becomes 17640, which
            // gives 17640 / 2048 = 8 silent frames, with the remainder dropped.
            long len = getPcmSizeByDuration(mDiffedTime);
            if (mOutputChannelNum == 1) {
                len = len / 2;
            }
            SavedFrames mfs = new SavedFrames(buf.array(), System.nanoTime() / 1000, mAudioChannels);
            for (int i = 0; i < len / buf.limit(); i++) {
                mAudioProcess.putSurroundExtraData2(mfs);
            }
            mDiffTimeFlag = false;
        }

        if (mMixOutput) {
            if (mOutputChannelNum == 1) {
                // A fixed 2048 stereo bytes become 1024 mono bytes.
                byte[] tmp = stereoToMono(buffer.array(), 2048);
                if (mSendoutBuffer.remaining() >= tmp.length) {
                    mSendoutBuffer.put(tmp, 0, tmp.length);
                }
                // A frame is forwarded only when the buffer is full, which happens after two input
                // frames.
                if (mSendoutBuffer.remaining() <= 0) {
                    ((Buffer) mSendoutBuffer).flip();
                    byte[] out = new byte[mSendoutBuffer.limit()];
                    System.arraycopy(mSendoutBuffer.array(), 0, out, 0, 2048);
                    SavedFrames mf = new SavedFrames(out, System.nanoTime() / 1000, mOutputChannelNum);
                    mAudioProcess.putSurroundExtraData2(mf);
                    ((Buffer) mSendoutBuffer).clear();
                }
            } else {
                // In stereo output the decoded frame is forwarded as-is, tagged with the input
                // channel count.
                mAudioProcess.putSurroundExtraData2(new SavedFrames(buffer.array(), System.nanoTime() / 1000, mAudioChannels));
            }
        }
    }

    public void setAudioPlayerManagerListener(AudioPlayerManagerListenerAdapter listener) {
        this.playerManagerListenerAdapter = listener;
        if (audioFileDecodeManager != null) {
            audioFileDecodeManager.setDecodeListenerAdapter(listener);
        }
    }

    /**
     * Changes only the stored type, not a track that already exists. prepare overwrites it, and
     * the play thread compares it with the headset-driven type.
     */
    public void setStreamType(int streamType) {
        this.mStreamType = streamType;
    }

    public static byte[] stereoToMono(byte[] data, int len) {
        // Assumes 16-bit interleaved stereo and keeps only the first channel: from each 4-byte
        // frame it copies the first two bytes. For example, len 2048 gives 512 frames and 1024
        // output bytes.
        byte[] bMonoData = new byte[len / 2];
        for (int i = 0; i < len / 4; i++) {
            bMonoData[2 * i] = data[4 * i];
            bMonoData[2 * i + 1] = data[4 * i + 1];
        }
        return bMonoData;
    }

    // change output channelNum
    public void updateAudioProcess(AudioProcess audioProcess, int channelNum) {
        // Does nothing when the process is null, or when both the process and the channel count
        // are unchanged.
        if (audioProcess != null && (audioProcess != mAudioProcess || channelNum != mOutputChannelNum)) {
            // Frames queued before the switch are cleared here, and sendoutFrame clears the second
            // queue on its next call.
            audioProcess.clearSurroundExtraFrames();
            mAudioProcess = audioProcess;
            mOutputChannelNum = channelNum;
            changeChannelNumFlag = true;
        }
    }

    public static void setPusherType(int pusherType) {
        mPusherType = pusherType;
    }

    public void updateHeadsetStatus(boolean isHeadsetOn) {
        synchronized (mLock) {
            // Pusher types 0 and 5 keep their stream type regardless of the headset.
            if ((mPusherType != 0) && (mPusherType != 5)) {
                if (isHeadsetOn) {
                    mAudioStreamType = AudioManager.STREAM_MUSIC;
                } else {
                    mAudioStreamType = AudioManager.STREAM_VOICE_CALL;
                }
                // Takes effect on the play thread's next pass, or not at all while no thread is
                // running.
                mUpdateAudioTrack = true;

                if (playerManagerListenerAdapter != null) {
                    playerManagerListenerAdapter.onPlayerManagerHeadsetChanaged(isHeadsetOn, mAudioStreamType);
                }
            }
        }
    }
}
