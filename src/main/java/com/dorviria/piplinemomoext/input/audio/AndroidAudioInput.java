/*
 * Wraps an AudioRecorderWrapper behind the IAudioCodecInput contract. startAudioRecord builds,
 * opens and starts a recorder from the stored parameters, and stopAudioRecord stops, releases and
 * drops it; both are synchronized on this instance. Each captured frame reaches the inner
 * listener, which passes it to the externally set callback and returns that callback's result.
 * With no callback set, the frame comes back unchanged. Stopping also clears the callback, so it
 * has to be set again after a restart.
 */
package com.dorviria.piplinemomoext.input.audio;

import com.talvetra.baseutil.SavedFrames;
import com.dorviria.pipline.MomoEventHandler;
import com.dorviria.pipline.MomoInterface.audio.IAudioCodecInput;
import com.dorviria.pipline.config.MRRecordParameters;
import com.dorviria.pipline.input.audio.AudioInput;
import com.dorviria.pipline.logger.PipelineLog;

public class AndroidAudioInput implements IAudioCodecInput {
    private AudioRecorderWrapper audioRecorder = null;
    private MRRecordParameters parameter;
    private MomoEventHandler.IMomoPostEvent postEventHandler;
    public IAudioCodecInput.AudioFrameAvailabelCallback callback;
    private boolean mVoicebackwardsEnable = false;

    public AndroidAudioInput(MRRecordParameters params, MomoEventHandler.IMomoPostEvent event) {
        parameter = params;
        postEventHandler = event;
    }

    @Override
    public synchronized void startAudioRecord() {
        // Calls made while a recorder exists do nothing, so only the first start creates one.
        if (audioRecorder == null) {
            PipelineLog.getInstance().d("Pipeline_Normal_pip->PIPLINE", " startAudioRecord");
            int samplerate = parameter.audioRecoderSampleRate;
            int channelCount = parameter.audioRecoderChannelConfig;
            int bufferSize =  parameter.audioBitrate;

            // The fixed 2048 is the byte count per read; the channel value is treated as a count,
            // where 1 selects mono and anything else stereo.
            audioRecorder = new AudioRecorderWrapper(samplerate, channelCount, 2048);
            audioRecorder.setAudioSampleRate(samplerate);
            audioRecorder.setEventHandler(postEventHandler);
            boolean openSuc = audioRecorder.openRecorderDevice(
                    "",
                    samplerate,
                    16,
                    channelCount,
                    2048);
            // An open failure is reported as event 37120 with arg 0, but recording is still
            // started; the record thread then exits at once because no AudioRecord exists.
            if (postEventHandler != null && !openSuc) {
                postEventHandler.postEventFromNative(37120, 0, 0, null);
            }
            audioRecorder.setOnFrameAvailabelCallback(new myAudioFrameAvailabelListener());
            audioRecorder.startRecording();
        }
    }

    @Override
    public synchronized void stopAudioRecord() {
        if (audioRecorder != null) {
            PipelineLog.getInstance().d("Pipeline_Normal_pip->PIPLINE", " stopAudioRecord");
            audioRecorder.stopRecording();
            audioRecorder.releaseRecoding();
            audioRecorder = null;
            callback = null;
        }
    }

    @Override
    public boolean getIsStart() {
        // This stays true from start until stop, even if the device failed to open.
        return audioRecorder != null;
    }

    @Override
    public void setOnFrameAvailabelCallback(IAudioCodecInput.AudioFrameAvailabelCallback cb) {
        callback = cb;
    }

    /**
     * The recorder reads parameters only inside startAudioRecord, so this affects the next start
     * only.
     */
    public void setParameters(MRRecordParameters params) {
        parameter = params;
    }

    public class myAudioFrameAvailabelListener implements AudioInput.OnAudioFrameAvailabel {

        private myAudioFrameAvailabelListener() {
        }

        public SavedFrames onAudioFrameAvailable(SavedFrames frame) {
            if (callback != null) {
                return callback.onAudioFrameAvailable(frame);
            } else {
                return frame;
            }
        }
    }
}
