/*
 * Declares the callbacks an audio player manager uses to report headset changes, the decoding of
 * each added file and the playback of each channel. Ten of the thirteen callbacks carry a playId,
 * and the seven add and decode callbacks also carry the path, so a listener can tie each event
 * back to one source.
 */
package com.dorviria.pipline.MomoInterface.audio;

import android.media.MediaFormat;

public interface AudioPlayerManagerListener {

    // 播放时相关回调
    void onPlayerManagerHeadsetChanaged(boolean isPluggedIn, int microPhoneState);

    // 文件解码相关回调
    void onPlayManagerAddSucess(int playId, String path);

    void onPlayManagerAddFail(int playId, String path, int errorCode, String errorMessage);

    void onPlayManagerDeocdeFormatChage(int playId, String path, MediaFormat mediaFormat);

    void onPlayManagerDecodeError(int playId, String path, int errorCode, String errorMessage);

    void onPlayManagerDecodeFinish(int playId, String path);

    void onPlayManagerDecodeStart(int playId, String path);

    void onPlayManagerDecodeResampleOpen(int playId, String path, int frameSize, int channelLayout, int inputFormat, int sampleRate);

    // 通道播放相关回调
    void onPlayManagerRemoved(int playId);

    void onPlayManagerPlayExit();

    void onPlayManagerPlayStart(int playId);

    void onPlayManagerPlayFinish(int playId);

    /**
     * This overload takes no playId, unlike onPlayManagerPlayStart(int) above, so it cannot name
     * which channel started.
     */
    void onPlayManagerPlayStart();
}
