/*
 * Groups the controls for one music track and for live audio processing. These cover start, pause,
 * seek and volume, effect and pitch settings, mix levels for the host's own voice and for a
 * linked-mic guest, and separate sound clips addressed by an integer playId. Status, headset and
 * frame events leave through the listeners registered here, and clip events go to an
 * AudioPlayerManagerListenerAdapter. The track has two families of calls. The SurroundMusic
 * methods start from a url. The PlayMusic start calls take only a time and a loop flag, while the
 * path and pitch come from setMusicPath.
 */
package com.dorviria.pipline.MomoInterface.audio;

import android.os.Bundle;

import com.dorviria.pipline.input.audio.AudioInput;

public interface ISurroundMusic {
    void pauseSurroundMusic();

    void resumeSurroundMusic();

    void seekToSurroundMusic(long time);

    long getSurroundMusicDuration();

    long getSurroundMusicPos();

    /**
     * Returns whether starting from the url succeeded. The _Ijk methods below form their own
     * start, stop and release set.
     */
    boolean startSurroundMusic(String url);

    void stopSurroundMusic();

    void releaseSurroundMusic();

    void releaseSurroundMusic_Ijk();

    boolean startSurroundMusic_Ijk(String url);

    void stopSurroundMusic_Ijk();

    void stopSurroundMusic_NoDelay();

    void releaseStaticInstance();

    void setSoundEffectType(int index);

    void setVoicebackwardsEnable(boolean enable);

    void setOnSurroundMusicStatusListener(AudioInput.OnSurroundMusicStatusListener onSurroundMusicClosedListener);

    AudioInput.OnSurroundMusicStatusListener getOnSurroundMusicStatusListener();

    void startPlayMusic(long startTime, boolean isloop);

    void startPlayMusic(long time);

    void pasePlayMusic();

    void resumePlayMusic();

    void releasePlayMusic();

    void stopPlayMusic();

    void seekMusic(long time);

    /**
     * Takes pitch as a String here, while setMusicPitch and setAudioPlayPitch take an int.
     */
    void setMusicPath(String musicpath, String pitch);

    boolean isMusicPlaying();

    /**
     * Nested callback that receives an int and a Bundle. Nothing else in this interface registers
     * or returns one.
     */
    interface RecordFileListener {
        void onRecordFileListener(int i, Bundle bundle);
    }

    /**
     * 设置音乐音量，对外提供的接口。
     *
     * @param level 实际上传的音量将为收到的参数与mVolumeMusic相乘。
     */
    void setMusicVolume(float level);


    void setOnWiredHeadsetStatusListener(AudioInput.OnWiredHeadsetStatusListener onWiredHeadsetStatusListener);


    /*****************音效相关*********************/
    void setElcTune(boolean autoLevelControl);

    void setMusicPitch(int pitch);

    void setAudioEffectType(int index);

    /*****************波形调节 start *********************/
    void sabineEffectSet(int type, int index, float value);

    void sabineEffectReset();

    void adjustTune(int index, boolean enable);

    void adjustEf(int index, int param);

    void adjustAef(int index, boolean enable);

    void adjustEQ(int index, boolean enable);

    /**
     * This is a different method from sabineEffectReset above, since the names differ in case and
     * suffix, so check which one a caller means.
     */
    void SabineEffectReset_ex();

    //设置回声延迟时间
    void SabineEffectSet_ans(float value);

    //设置重低音 频率(0 to 80kHz(40KHz)， Gain(0.0 to 10.0) ， Q Factor(1 to 40)
    void SabineEffectSet_peq_Shelving(int i, float freq, float gain);

    //设置均衡器滤波器 频率(0 to 80kHz(40KHz)， Gain(-30.0f to 12.0f) ， Q Factor(1 to 40)
    void SabineEffectSet_peq_peak(int i, float freq, float gain, float qFactor);

    // 设置口水音频率(频率(0 to 80kHz(40KHz)， -3dB点阻带宽(0 to 20000)
    void SabineEffectSet_peq_fliter(int type, float fre, int Innerefeeback);

    /**
     * Takes a type and one float, unlike the peq setters above, which take a frequency and a gain.
     */
    void SabineEffectSet_reverb(int type, float value);

    /***************** 混音相关 *********************/
    //计算主播、背景声的强度，动态调整主播实际混音时的音量
    float getMasterAudioLevel();

    //计算观众连麦声音的强度，动态调整观众实际混音时的音量
    float getSlaveAudioLevel();

    //设置主播（自己）的音量实际增大程度,此处对外提供的接口
    void setMasterAudioLevel(float level);

    //设置观众（连麦主播）的基本音量，此处对外提供的接口
    void setSlaveAudioLevel(float level);

    /***************** 音频播放相关 *********************/
    void setAudioMixingPitch(int pitch);


    /**
     * Sets one volume for every clip at once. setAudioPlayVolume sets the volume of a single
     * playId, in the range 0 to 1.
     */
    void setAllAudioPlayVolume(float volume);

    /**
     * @param playId
     * @param pitch  -/+ 1 1/2 step
     */
    void setAudioPlayPitch(int playId, int pitch);

    /**
     * @param playId
     * @param volume 0-1
     */
    void setAudioPlayVolume(int playId, float volume);

    void stopAudioPlay(int playId);

    void stopAllAudioPlay();

    void resumeAudioPlay(int playId);

    void pauseAudioPlay(int playId);

    /**
     * The fullest start overload takes a start and end position plus two flags and returns a
     * boolean. The shorter overloads take subsets of these arguments.
     */
    boolean startAudioPlay(int playId, String url, long startPos, long endPos, boolean rest, boolean pitch);

    boolean startAudioPlay(int playId, String url, long startPos);

    /**
     * This overload returns void, so unlike the other start overloads it gives the caller no
     * success result.
     */
    void startAudioPlay(int playId, String url, boolean pitch);

    boolean startAudioPlay(int playId, String url, boolean exclude, boolean pitch);

    void seekAudioPlay(int playId, long pos);

    long getAudioPlayCurrentPos(int playId);

    long getAudioPlayDuration(int playId);

    boolean isAudioPlaying(int playId);

    /**
     * Takes the adapter class and not AudioPlayerManagerListener, so an object that only
     * implements the interface cannot be passed here.
     */
    void setAudioPlayListener(AudioPlayerManagerListenerAdapter audioPlayerManagerListener);

    /**
     * Takes AudioInput.OnAudioFrameAvailabel, a different callback type from
     * IAudioCodecInput.AudioFrameAvailabelCallback.
     */
    void setOnFrameAvailabelCallback(AudioInput.OnAudioFrameAvailabel onAudioFrameAvailabelCb);

    /**
     * These sit next to getSurroundMusicPos and getSurroundMusicDuration. Which track each one
     * reports is left to the implementation.
     */
    long getCurrentPos();

    long getMusicDuration();

    float getMusicVolume();
}
