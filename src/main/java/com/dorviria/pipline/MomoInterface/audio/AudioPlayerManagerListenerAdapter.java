/*
 * Implements every AudioPlayerManagerListener callback with an empty body, so a listener can
 * extend this class and override only the events it needs. ISurroundMusic.setAudioPlayListener
 * takes this adapter type rather than the interface.
 */
package com.dorviria.pipline.MomoInterface.audio;

import android.media.MediaFormat;

/**
 * Every method here does nothing, so any event a subclass does not override is dropped silently,
 * including add failures and decode errors.
 */
public class AudioPlayerManagerListenerAdapter implements AudioPlayerManagerListener {

    @Override
    public void onPlayerManagerHeadsetChanaged(boolean isPluggedIn, int microPhoneState) {

    }

    @Override
    public void onPlayManagerAddSucess(int playId, String path) {

    }

    @Override
    public void onPlayManagerAddFail(int playId, String path, int errorCode, String errorMessage) {

    }

    @Override
    public void onPlayManagerDeocdeFormatChage(int playId, String path, MediaFormat mediaFormat) {

    }

    @Override
    public void onPlayManagerDecodeError(int playId, String path, int errorCode, String errorMessage) {

    }

    @Override
    public void onPlayManagerDecodeFinish(int playId, String path) {

    }

    @Override
    public void onPlayManagerDecodeStart(int playId, String path) {

    }

    @Override
    public void onPlayManagerDecodeResampleOpen(int playId, String path, int frameSize, int channelLayout, int inputFormat, int sampleRate) {

    }

    @Override
    public void onPlayManagerRemoved(int playId) {

    }

    @Override
    public void onPlayManagerPlayExit() {

    }

    @Override
    public void onPlayManagerPlayStart(int playId) {

    }

    @Override
    public void onPlayManagerPlayFinish(int playId) {

    }

    /**
     * This overload is empty as well, so a subclass that overrides only
     * onPlayManagerPlayStart(int) will not see calls to this one.
     */
    @Override
    public void onPlayManagerPlayStart() {

    }
}
