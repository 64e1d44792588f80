/*
 * Declares the contract for a background-music source that is also an AudioInput. It takes
 * recorded PCM frames along with their format, and reports whether it holds music. It also
 * controls the channel count, muting of the singer and local streams, the pusher type and
 * provider, headset-event listening, and clearing the music.
 */
package com.dorviria.piplinemomoext.input.audio;

import androidx.annotation.NonNull;

import com.dorviria.pipline.MomoInterface.audio.ISurroundMusic;
import com.dorviria.pipline.input.audio.AudioInput;

public interface ISurroundMusicExt extends ISurroundMusic,  AudioInput{

    //录制音频帧回调
    void onPcmDateCallback(byte[] pcmData, int sampleBit, int sampleRate, Object timeObj, int channel);

    //设置音频包装监听
    void setAudioWrapperListener(@NonNull ExtAudioWrapper.PushFilterAudioWrapperListener audioWrapperListener);

    //设置推流类型
    void setPusherType(int pusherType);

    //判断是否为背景音
    boolean getIsMusic();

    //是否播放音乐数据回调
    void enablePlayDataCallback(boolean enable);

    //监听耳机事件广播
    void registerHeadsetPlugReceiver(boolean isBluetooth);

    //取消监听耳机事件广播
    void unRegisterHeadsetPlugReceiver();

    //设置推流渠道
    void setExtAudioProvider(int provider);

    //获取推流渠道
    int getExtAudioProvider();

    //设置背景音频的通道数
    void setChannelNum(int numChannel);

    //获取背景音通道数
    int getChannelNum();

    //静音歌唱者音频流
    void muteSingerAudioStream(boolean mute);

    //静音本地音频流
    void muteLocalAudioStream(boolean mute);

    //清理背景音
    void clearSurroundMusic();
}
