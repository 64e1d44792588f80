/*
 * Input pipeline contract driven by an ijk player. It covers playback control (pause, resume,
 * seek, volume, position, duration, audio track choice) and a player state callback. It also sets
 * the audio format and an ISurroundMusicExt owner for packing player audio into the pipeline.
 */
package com.dorviria.pub.momoInterface.input;

import com.dorviria.piplinemomoext.input.audio.ISurroundMusicExt;

import tv.danmaku.ijk.media.player.OnPlayerStateCallback;

public interface IIjkInputPipline extends IInputPipline {

    /**
     * 设置播放器播放媒体的一些参数
     *
     * @param sampleRate  采样率
     * @param channels    声道
     * @param sampleBytes 位深
     */
    void setAudioParameters(int sampleRate, int channels, int sampleBytes);

    /**
     * 把ijk的audio数据打包到pipeline
     *
     * @param owner
     */
    void setAudioOwner(ISurroundMusicExt owner);

    void openAudioTracks(boolean enable);

    long getCurrentPosition();

    long getDuration();

    void setPlayerStateCallback(OnPlayerStateCallback mPlayerStateCallback);

    void pause();

    void resume();

    void seek(long duration);

    void setVolume(float volume);

    void setAudioTrackIndex(int index);
}
