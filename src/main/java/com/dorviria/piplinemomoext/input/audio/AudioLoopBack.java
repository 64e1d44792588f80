/*
 * Plays PCM buffers back through a NonBlockingAudioTrack that the constructor creates and starts
 * and DeinitAudioTracks stops and releases. mAudioTrackLock keeps writes and teardown from
 * overlapping, and writes made after teardown are dropped.
 */
package com.dorviria.piplinemomoext.input.audio;

import com.talvetra.mediacore.audio.NonBlockingAudioTrack;

public class AudioLoopBack {
    private NonBlockingAudioTrack mAudioTrack = null;
    private int mChannelNum;
    private boolean mIsMute = false;
    private Object mAudioTrackLock = new Object();

    public AudioLoopBack(int sampleRate, int channelNum){
        mChannelNum = channelNum;

        synchronized (mAudioTrackLock) {
            if (mAudioTrack == null) {
                mAudioTrack = new NonBlockingAudioTrack(sampleRate, channelNum);
                mAudioTrack.play();
            }
        }
    }

    public void DeinitAudioTracks() {
        synchronized (mAudioTrackLock) {
            if (mAudioTrack != null) {
                mAudioTrack.stop();
                mAudioTrack.release();
                mAudioTrack = null;
            }
        }
    }

    /**
     * The first len bytes are copied before the lock is taken, so the caller may reuse its buffer;
     * len above audio.length makes arraycopy throw.
     */
    public void writeLoopBack(byte[] audio, int len) {
        if (!mIsMute) {
            byte[] audioPlay = new byte[len];
            System.arraycopy(audio, 0, audioPlay, 0, len);
            synchronized (mAudioTrackLock) {
                if (mAudioTrack != null) {
                    mAudioTrack.write(audioPlay, len);
                }
            }
        }
    }

    public int getChannelNum() {
        return mChannelNum;
    }

    public void setMute(boolean mute) {
        mIsMute = mute;
    }
}
