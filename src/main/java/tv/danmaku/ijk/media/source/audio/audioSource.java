/*
 * Base class for audio sources that hand captured PCM data to registered listeners. Subclasses
 * call postPcmData or postExtPcmData, which pass each chunk to every callback in the matching
 * list, in the order they were registered. The set and remove methods ignore null and keep each
 * list free of duplicates. mAudioQuality starts as a copy of the requested quality, and the
 * channel, bit-rate and sampling-rate setters edit only that copy.
 */
package tv.danmaku.ijk.media.source.audio;

import com.talvetra.mediacore.audio.AudioQuality;
import com.talvetra.mediacore.sink.SinkBase;

import java.util.ArrayList;
import java.util.List;

public abstract class audioSource {

    public AudioQuality mAudioRequestedQuality = AudioQuality.DEFAULT_AUDIO_QUALITY.clone();
    /**
     * Cloned so that setter edits leave mAudioRequestedQuality unchanged.
     */
    public AudioQuality mAudioQuality = mAudioRequestedQuality.clone();
    private List<SinkBase.PcmDateCallback> mPcmDateCallback = new ArrayList();
    private List<SinkBase.ExtPcmDateCallback> mExtPcmDateCallback = new ArrayList();

    public int mStatus = 0;

    public void postExtPcmData(byte[] data, int size, long ts){
        for (SinkBase.ExtPcmDateCallback extPcmDateCallback : mExtPcmDateCallback) {
            if(extPcmDateCallback != null){
                extPcmDateCallback.onPcmDateCallback(data,size,ts);
            }
        }
    }

    /**
     * Callbacks run one after another on the caller's thread, so one that blocks holds up the rest
     * for this chunk.
     */
    public void postPcmData(long ts,byte[] data, int mReadSize, boolean aecSupported) {
        for (SinkBase.PcmDateCallback pcmDateCallback : mPcmDateCallback) {
            if (pcmDateCallback != null) {
                pcmDateCallback.onPcmDateCallback(ts,data,mReadSize, aecSupported);
            }
        }
    }

    /**
     * A null callback, or one that was never registered, is ignored.
     */
    public void removeExtPcmDataCallback(SinkBase.ExtPcmDateCallback ExtPcmDateCallback){
        if(mExtPcmDateCallback!=null && ExtPcmDateCallback!=null){
            if(mExtPcmDateCallback.contains(ExtPcmDateCallback)){
                mExtPcmDateCallback.remove(ExtPcmDateCallback);
            }
        }
    }

    public void removePcmDataCallback(SinkBase.PcmDateCallback pcmDateCallback) {
        if(mPcmDateCallback!=null && pcmDateCallback!=null){
            if(mPcmDateCallback.contains(pcmDateCallback)){
                mPcmDateCallback.remove(pcmDateCallback);
            }
        }
    }

    public void setExtPcmDataCallback(SinkBase.ExtPcmDateCallback extPcmDateCallback){
        if(mExtPcmDateCallback!=null && extPcmDateCallback!=null){
            // A callback that is already listed is not added again, so it gets each chunk only
            // once.
            if(!mExtPcmDateCallback.contains(extPcmDateCallback)){
                mExtPcmDateCallback.add(extPcmDateCallback);
            }
        }
    }

    public void setPcmDataCallback(SinkBase.PcmDateCallback pcmDateCallback) {
        if(mPcmDateCallback!=null && pcmDateCallback!=null){
            if(!mPcmDateCallback.contains(pcmDateCallback)){
                mPcmDateCallback.add(pcmDateCallback);
            }
        }
    }

    /**
     * Returns the live object, so anyone holding it sees later setter calls.
     */
    public AudioQuality getAudioQuality() {
        return mAudioQuality;
    }

    public int getStatus() {
        return mStatus;
    }

    /**
     * Empties only the plain PCM list, and extended callbacks stay registered.
     */
    public void release() {
        mPcmDateCallback.clear();
    }

    public void setAudioChannelNum(int audioChannelNum) {
        mAudioQuality.channelNum = audioChannelNum;
    }

    public void setAudioEncodingBitRate(int bitRate) {
        mAudioQuality.bitRate = bitRate;
    }

    public void setAudioSamplingRate(int audioSamplingRate) {
        mAudioQuality.samplingRate = audioSamplingRate;
    }

    public void setStatus(int status){
        mStatus = status;
    }

    /**
     * Empty in this base class.
     */
    public void startAudioCapture() {
    }

    public void stopAudioCapture() {
        mPcmDateCallback.clear();
    }


}
