/*
 * Captures microphone PCM through Android AudioRecord on its own thread and hands each read buffer
 * to the frame callback. Expected order: openRecorderDevice creates the device, startRecording
 * sets the flag and starts the thread, stopRecording clears the flag and waits, and
 * releaseRecoding releases the device and drops the callback. The thread starts the device, loops
 * on reads into a reused array and stops the device on exit. Failures go out as event 37120 with
 * arg 1 (creation), 2 (start or stop) or 3 (read). mIsRecording is the stop signal, and mSyncObj
 * keeps callback delivery and callback clearing apart.
 */
package com.dorviria.piplinemomoext.input.audio;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;

import com.core.glcore.util.Log4Cam;
import com.talvetra.baseutil.EventHandler;
import com.talvetra.baseutil.SavedFrames;
import com.dorviria.pipline.MomoEventHandler;
import com.dorviria.pipline.input.audio.AudioInput;

import java.nio.ByteBuffer;

public class AudioRecorderWrapper extends MixAudioWrap implements AudioInput {
    /**
     * These codes are sent with event 4096 through EventHandler, and only when an exception
     * listener is set.
     */
    public static int AUDIO_RECORDER_START_ERROR = 1;
    public static int AUDIO_RECORDER_READ_ERROR = 2;
    private final String LOG_TAG = "AudioRecorderWrapper";
    private AudioExceptionListener exceptionListener;
    private MomoEventHandler.IMomoPostEvent mPostEvent;
    private AudioRecord mAudioRecord = null;
    /**
     * Set by openRecorderDevice; it is both the size of each read in bytes and the size of each
     * delivered frame.
     */
    private int mAudiobufferSize = 0;
    private boolean mIsRecording = false;
    private Thread mRecordThread = null;
    private Object mSyncObj = new Object();
    private Runnable mRecordRunable = new Runnable() {
        // Allocated on the first loop pass and reused, which is possible because every frame is
        // copied into its own ByteBuffer.
        private byte[] mAudioFrame = null;
        private int bufferReadResult = 0;

        public void run() {
            android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_URGENT_AUDIO);
            if (mAudioRecord != null) {
                int waitCount = 0;
                // Waits up to 5 × 100 ms for the device to leave STATE_UNINITIALIZED, then tries
                // to start it anyway.
                while (mAudioRecord.getState() == android.media.AudioRecord.STATE_UNINITIALIZED && waitCount < 5) {
                    try {
                        Thread.sleep(100);
                        waitCount++;
                        Log4Cam.e(LOG_TAG, "mAudioRecord.getState " + mAudioRecord.getState());
                    } catch (InterruptedException e) {
                    }
                }

                try {
                    mAudioRecord.startRecording();
                    int waitStartCount = 0;
                    // Retries startRecording every 100 ms, up to 10 times or about one second.
                    while (mAudioRecord.getRecordingState() != AudioRecord.RECORDSTATE_RECORDING && waitStartCount < 10) {
                        try {
                            Thread.sleep(100);
                            waitStartCount++;
                            mAudioRecord.startRecording();
                        } catch (InterruptedException e) {

                        }
                    }
                    // If the device still is not recording, arg 2 is reported and the thread ends
                    // without calling stop.
                    if(mAudioRecord.getRecordingState() != AudioRecord.RECORDSTATE_RECORDING){
                        if (null != mPostEvent) {
                            mPostEvent.postEventFromNative(37120, 2, 0, null);
                        }
                        return;
                    }
                } catch (Exception e) {
                    // Logging and the 4096 post need an exception listener; the 37120 report
                    // depends only on mPostEvent.
                    if (exceptionListener != null) {
                        exceptionListener.onAudioRecordExp(e);
                        Log4Cam.e(LOG_TAG, "call MediaRecord.startRecording error ! [" + e.toString() + "]");
                        EventHandler.postEventToHandler(4096, AUDIO_RECORDER_START_ERROR);
                    }
                    if (null != mPostEvent) {
                        mPostEvent.postEventFromNative(37120, 2, 0, null);
                    }
                    return;
                }
                int zeroReadCount = 0;
                // The loop ends on interrupt, on a cleared flag, on a negative read or after more
                // than 20 empty reads in a row.
                while (!Thread.interrupted() && mIsRecording) {
                    if (mAudioFrame == null) {
                        mAudioFrame = new byte[mAudiobufferSize];
                    }
                    bufferReadResult = mAudioRecord.read(mAudioFrame, 0, mAudiobufferSize);
                    if (bufferReadResult > 0) {
                        zeroReadCount = 0;
                        // Holding mSyncObj keeps releaseRecoding from clearing the callback while
                        // a frame is being delivered.
                        synchronized (mSyncObj) {
                            if (mOnFrameAvailabelCallback != null) {
                                // The buffer is sized to the full read size and holds the whole
                                // array even on a short read. rewind sets the position back to 0
                                // so the consumer reads from the start, and the timestamp is in
                                // microseconds.
                                ByteBuffer audioDataContainer = ByteBuffer.allocate(mAudiobufferSize);
                                audioDataContainer.put(mAudioFrame);
                                audioDataContainer.rewind();
                                mOnFrameAvailabelCallback.onAudioFrameAvailable(new SavedFrames(audioDataContainer, System.nanoTime() / 1000L, 2));
                            }
                        }
                    } else if (bufferReadResult < 0) {
                        if (exceptionListener != null) {
                            Log4Cam.e(LOG_TAG, "1 MediaRecorder.read() return errorcode=" + bufferReadResult);
                            EventHandler.postEventToHandler(4096, AUDIO_RECORDER_READ_ERROR);
                        }

                        if (null != mPostEvent) {
                            mPostEvent.postEventFromNative(37120, 3, 0, null);
                        }
                        break;

                    } else if (bufferReadResult == 0) {
                        zeroReadCount++;
                        // 21 consecutive empty reads are handled like a read error, reported with
                        // arg 3.
                        if (zeroReadCount > 20) {
                            if (exceptionListener != null) {
                                Log4Cam.e(LOG_TAG, "2 MediaRecorder.read() return errorcode=" + bufferReadResult);
                                EventHandler.postEventToHandler(4096, AUDIO_RECORDER_READ_ERROR);
                            }
                            if (null != mPostEvent) {
                                mPostEvent.postEventFromNative(37120, 3, 0, null);
                            }
                            break;
                        }
                    }
                }
                Log4Cam.e(LOG_TAG, " mAudioRecord.stop() and release");
                // Only stop happens on this thread; the release is left to releaseRecoding. An
                // IllegalStateException is reported with arg 2, and other exceptions are ignored.
                try {
                    mAudioRecord.stop();
                } catch (IllegalStateException e) {
                    if (exceptionListener != null) {
                        Log4Cam.e(LOG_TAG, "mAudioRecord stop IllegalStateException");
                        EventHandler.postEventToHandler(4096, AUDIO_RECORDER_READ_ERROR);
                    }

                    if (null != mPostEvent) {
                        mPostEvent.postEventFromNative(37120, 2, 0, null);
                    }
                } catch (Exception e) {

                }

            }
        }
    };

    public AudioRecorderWrapper(int samplerate, int channelCount, int audioBuffferSize) {
        super(audioBuffferSize, samplerate, channelCount, false);
    }

    public boolean openRecorderDevice(String deviceName, int SampleRate, int sampleBit, int sampleChannel, int audiobufferSize) {
        // sampleBit is stored, but the device is always opened as 16-bit PCM.
        mSampleBits = sampleBit;
        mSampleRate = SampleRate;
        mSampleChannels = sampleChannel;
        mAudiobufferSize = audiobufferSize;
        // A count of 1 gives mono; any other value, including 0, gives stereo.
        int channelSettings = sampleChannel == 1 ? AudioFormat.CHANNEL_IN_MONO : AudioFormat.CHANNEL_IN_STEREO;
        // Shift binds after arithmetic, so the whole product is shifted: at 44100 Hz,
        // 44100*120/1000 = 5292, ×2×1×16 = 169344, >>3 = 21168 bytes.
        int buffferSize = SampleRate * 120 / 1000 * 2 * 1 * 16 >> 3;
        // The larger of this and the value above is used. If getMinBufferSize returns a negative
        // error code, temp is negative and the 120 ms size is kept.
        int temp = 16 * AudioRecord.getMinBufferSize(SampleRate, channelSettings, AudioFormat.ENCODING_PCM_16BIT);
        if (buffferSize < temp) {
            buffferSize = temp;
        }
        try {
            // A constructor exception gives false and arg 1. A device that is created but left
            // uninitialized does not throw here and is handled by the thread's state wait.
            mAudioRecord = new AudioRecord(MediaRecorder.AudioSource.MIC, mSampleRate, channelSettings, AudioFormat.ENCODING_PCM_16BIT, buffferSize);
        } catch (Exception e) {
            if (exceptionListener != null) {
                exceptionListener.onAudioRecordExp(e);
                EventHandler.postEventToHandler(4096, AUDIO_RECORDER_START_ERROR);
            }
            if (null != mPostEvent) {
                mPostEvent.postEventFromNative(37120, 1, 0, null);
            }
            return false;
        }

        return true;
    }

    public void releaseRecoding() {
        // Clearing mRecordThread after the stop lets a later startRecording create a new thread.
        if (mIsRecording) {
            stopRecording();
            mRecordThread = null;
        }
        if (mAudioRecord != null) {
            mAudioRecord.release();
            mAudioRecord = null;
        }
        synchronized (mSyncObj) {
            mOnFrameAvailabelCallback = null;
        }
    }

    public void startRecording() {
        // The flag is set before the thread is created, so its loop sees it. A new thread is made
        // only when none is held, and only releaseRecoding clears the held one.
        mIsRecording = true;
        if (mRecordThread == null) {
            mRecordThread = new Thread(mRecordRunable, "live-media-AReThread");
            mRecordThread.start();
        }
    }

    public void stopRecording() {
        if (mIsRecording) {
            mIsRecording = false;
            if (mRecordThread != null) {
                try {
                    // Waits at most 3 s. On a timeout this returns while the thread may still be
                    // running, and interrupt is only called if join throws.
                    mRecordThread.join(3000);
                } catch (Exception e) {
                    mRecordThread.interrupt();
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Only stores the rate; openRecorderDevice overwrites it.
     */
    public void setAudioSampleRate(int samplerate) {
        mSampleRate = samplerate;
    }

    public void setEventHandler(MomoEventHandler.IMomoPostEvent postEventHandler) {
        mPostEvent = postEventHandler;
    }

    public void setExceptionListener(AudioExceptionListener exceptionListener) {
        this.exceptionListener = exceptionListener;
    }

    public interface AudioExceptionListener {
        void onAudioRecordExp(Exception exception);
    }

}
