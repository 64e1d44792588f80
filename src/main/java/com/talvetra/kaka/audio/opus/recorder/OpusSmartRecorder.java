/*
 * Captures microphone PCM with AudioRecord on a background thread and passes each chunk to a
 * buffer queue manager, keyed by the audio file's name. The manager's listener callbacks receive
 * the processed data, forward it to the state listener, and write it to the target file with the
 * cached header first. A volatile state field drives all of this: start moves it to started. The
 * first of stop, cancel or an error moves it on through releaseInner, which ends the read loop,
 * waits for the read thread, then tells the queue to stop or cancel.
 */
package com.talvetra.kaka.audio.opus.recorder;

import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.text.TextUtils;

import com.talvetra.kaka.audio.opus.recorder.buffer.BufferQueueManager;
import com.talvetra.kaka.audio.opus.recorder.buffer.IBufferQueueManager;
import com.talvetra.kaka.audio.opus.utils.Utils;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.ByteBuffer;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

public class OpusSmartRecorder extends com.talvetra.kaka.audio.IAudioRecorder {

    private final static String TAG = OpusSmartRecorder.class.getName();

    /**
     * Only STATE_STARTED keeps the read loop running, and releaseInner does nothing once state has
     * left it.
     */
    private static final int STATE_NONE = 0;
    private static final int STATE_STARTED = 1;
    private static final int STATE_CANCEL = 2;
    private static final int STATE_STOP = 3;
    private static final int STATE_ERROR = 5;

    private static volatile OpusSmartRecorder oRecorder = null;

    /**
     * Peak positive sample seen by the read loop since the last getMaxAmplitude call, which reads
     * and resets it.
     */
    private int cAmplitude = 0;

    /**
     * 保护 mOnStateChangeListener 在录音线程与调用线程之间的访问
     */
    private Lock listenerLock = new ReentrantLock();
    /**
     * Header bytes per tid, held until the first non-header chunk arrives; chunks for a tid with
     * no cached header are dropped.
     */
    private Map<String, byte[]> headDataMap = new ConcurrentHashMap<>();
    /**
     * Single stream shared by the callbacks, opened on the first data chunk after a header and
     * closed by closeFile.
     */
    private FileOutputStream fos;

    private volatile int state = STATE_NONE;

    public OpusSmartRecorder() {
        mQueueManager.setBufferQueueListener(new IBufferQueueManager.BufferQueueListener() {

            // Drops the tid's header and closes the stream; a later chunk reopens mAudioFile with
            // a FileOutputStream without append, which truncates it.
            private void closeFile(String tid) {
                try {
                    headDataMap.remove(tid);
                    if (fos != null) {
                        fos.flush();
                        fos.close();
                        fos = null;
                    }
                } catch (Exception e) {
                    Utils.printE(TAG, e);
                }
            }

            @Override
            public void onError(String tid, int errorCode) {
                closeFile(tid);
                // callError runs releaseInner on this callback thread, so the recording ends if it
                // is still started.
                callError(errorCode);
            }

            @Override
            public void onRealData(String tid, byte[] realData, boolean isHeaderData) {
                try {
                    listenerLock.lock();
                    if (mOnStateChangeListener != null) {
                        mOnStateChangeListener.onRealData(mAudioFile, tid, realData);
                    } else if (isShowAmplitude) {
                        Utils.onRealData(tid, realData);
                    }
                } finally {
                    listenerLock.unlock();
                }

                if (isHeaderData) {//先缓存文件头，收到后续数据时再写入文件。
                    headDataMap.put(tid, realData);
                    return;
                }

                if (!headDataMap.containsKey(tid)) {
                    return;
                }

                try {
                    // The cached header is written once, when the stream is opened for this
                    // recording.
                    if (fos == null) {
                        fos = new FileOutputStream(mAudioFile);
                        // 先写入缓存的文件头
                        byte[] head = headDataMap.get(tid);
                        fos.write(head, 0, head.length);
                    }
                    fos.write(realData, 0, realData.length);
                } catch (Exception exception) {
                    Utils.printE(TAG, exception);
                    // A write racing cancel's close is no error; cancel already ended the recording.
                    if (state != STATE_CANCEL) {
                        onError(tid, -4);
                    }
                }
            }

            @Override
            public void onStop(String tid) {
                try {
                    listenerLock.lock();
                    if (mOnStateChangeListener != null) {
                        mOnStateChangeListener.onRealStop(mAudioFile, tid);
                    } else if (isShowAmplitude) {
                        Utils.onRealStop(tid);
                    }
                } finally {
                    listenerLock.unlock();
                }

                // The listener gets onRealStop before the file is flushed and closed.
                closeFile(tid);
            }

            @Override
            public void onCancel(String tid) {
                closeFile(tid);
            }
        });
    }

    private void callError(int errorCode) {
        if (errorCode == -8) {
            Utils.callback(7);
        }
        // If the recorder is not started, releaseInner returns at once and only the log and
        // listener call follow.
        releaseInner(STATE_ERROR);
        Utils.printE(TAG, "OpusRecorder has an error:" + errorCode);
        if (mOnStateChangeListener != null) {
            mOnStateChangeListener.onError(mAudioFile, errorCode);
        }
    }

    public static OpusSmartRecorder getInstance() {
        if (oRecorder == null) {
            synchronized (OpusSmartRecorder.class) {
                if (oRecorder == null) {
                    oRecorder = new OpusSmartRecorder();
                }
            }
        }
        return oRecorder;
    }

    private int recordPCMSize;
    private boolean recordSuccess;

    @Override
    public void start(String fileName) {
        // These are cleared before the started check, so a repeated start during a recording also
        // clears them.
        recordSuccess = false;
        recordPCMSize = 0;

        if (state == STATE_STARTED) {
            return;
        }
        if (TextUtils.isEmpty(fileName)) {
            callError(-1);
            return;
        }
        try {
            mAudioFile = new File(fileName);
            // Example: a minimum of 3840 bytes gives 1920 * (2 + 1) = 5760, and 1280 gives 1920;
            // an exact multiple still gains one extra frame.
            int minBufferSize = AudioRecord.getMinBufferSize(
                    16000
                    , 16
                    , 2);
            // 缓冲区大小取 1920 字节帧的整数倍
            bufferSize = 1920 * (minBufferSize / 1920 + 1);
            Utils.printI(TAG, "duanqing OpusSmartRecorder start " + bufferSize);
            recorder = new AudioRecord(
                    MediaRecorder.AudioSource.MIC
                    , 16000
                    , 16
                    , 2
                    , bufferSize);
            if (recorder.getState() != AudioRecord.STATE_INITIALIZED) {
                // The recorder's own state value is passed as the error code here.
                callError(recorder.getState());
                return;
            }
            state = STATE_STARTED;
            if (mOnStateChangeListener != null) {
                mOnStateChangeListener.onStart(mAudioFile);
            }
        } catch (Exception e) {
            callError(-2);
            return;
        }

        onRecordStart();
        readThread = new Thread(new RecordThread(), "OpusRecord");
        readThread.start();
    }

    private void releaseInner(int targetState) {
        if (state != STATE_STARTED) {
            return;
        }
        // Setting state before the join makes the read loop's while test fail, so the thread can
        // finish and release the recorder.
        state = targetState;
        Utils.printI(TAG, "duanqing releaseInner state:" + state);

        // An error raised on the read thread itself must not wait for that thread.
        if (readThread != null && readThread != Thread.currentThread()) {
            try {
                readThread.join();
            } catch (Exception e) {
                Utils.printE(TAG, e);
            }
        }

        // The file name is the tid the read loop passed to recordBuffer, so the queue ends that
        // same stream.
        if (state == STATE_STOP) {
            mQueueManager.recordStop(mAudioFile.getName());
        } else {
            mQueueManager.recordCancel(mAudioFile.getName());
        }
    }

    @Override
    public void stop() {
        Utils.printI(TAG, "duanqing OpusSmartRecorder stop");
        // recordSuccess is set only after a non-negative read, so stopping before any audio
        // arrived reports error -7 instead.
        if (!recordSuccess) {
            callError(-7);
            return;
        }
        // Example: 64000 bytes read gives 64000 / 32 = 2000 for onFakeStop.
        int maxAmplitude = recordPCMSize / 32;
        if (mOnStateChangeListener != null) {
            mOnStateChangeListener.onFakeStop(mAudioFile, mAudioFile.getName(), maxAmplitude);
        }
        releaseInner(STATE_STOP);
    }

    @Override
    public void cancel() {
        releaseInner(STATE_CANCEL);
        if (mOnStateChangeListener != null) {
            mOnStateChangeListener.onCancel(mAudioFile);
        }
    }

    private short getShort(byte argB1, byte argB2) {
        // Joins two bytes little-endian: the low byte is masked against sign extension and the
        // high byte keeps its sign, so 0x34, 0x12 give 0x1234 and 0x00, 0xFF give -256.
        return (short) ((argB1 & 0xFF) | (argB2 << 8));
    }

    @Override
    public int getMaxAmplitude() {
        // Outside a recording it returns 0 and leaves the stored peak untouched.
        if (state == STATE_STARTED) {
            int amplitude = cAmplitude;
            cAmplitude = 0;
            return amplitude;
        } else {
            return 0;
        }
    }

    private Thread readThread;

    @Override
    public boolean isRecording() {
        return STATE_STARTED == state;
    }

    public class RecordThread implements Runnable {
        public RecordThread() {
        }

        @Override
        public void run() {
            try {
                try {
                    // A cancel issued during this delay is caught by the check below, and the
                    // recorder is then released in finally without starting.
                    Thread.sleep(300);
                } catch (Exception e) {
                }
                if (state != STATE_STARTED) {
                    return;
                }
                if (recorder != null) {
                    recorder.startRecording();
                    Utils.printE(TAG, "duanqing OpusSmartRecorder start: " + recorder.getState());
                    writeAudioDataToFile();
                }
            } catch (Throwable t) {
                Utils.printE(TAG, t);
                callError(-4);
            } finally {
                try {
                    // Runs on every exit, including the early return, so a set recorder is stopped
                    // and released by this thread.
                    if (recorder != null) {
                        recorder.stop();
                        recorder.release();
                        recorder = null;
                    }
                } catch (Throwable tx) {
                    Utils.printE(TAG, tx);
                }
                onRecordStop();
            }
        }
    }

    private void writeAudioDataToFile() {
        if (state != STATE_STARTED) {
            return;
        }

        byte readData[];
        ByteBuffer cPackBuffer = ByteBuffer.allocateDirect(bufferSize);
        int offset = 0;
        while (state == STATE_STARTED) {
            // get below advances the position by offset; rewinding resets it so each pass copies
            // from the start.
            cPackBuffer.rewind();
            offset = recorder.read(cPackBuffer, bufferSize);
            // A zero-byte read counts as success; a negative code reports error -6, which moves
            // state to error and ends the loop.
            if (offset >= 0) {
                recordSuccess = true;
                recordPCMSize += offset;
                readData = new byte[offset];
                cPackBuffer.get(readData, 0, offset);
                try {
                    mQueueManager.recordBuffer(mAudioFile.getName(), readData);
                } catch (Exception e) {
                }
                if (isShowAmplitude) {
                    // offset / 2 samples are scanned; an odd trailing byte is ignored, and
                    // negative samples never raise the peak.
                    for (int i = 0; i < offset / 2; i++) {
                        short temp = getShort(readData[i * 2], readData[i * 2 + 1]);
                        if (temp > cAmplitude) {
                            cAmplitude = temp;
                        }
                    }
                }
            } else {
                if (state == STATE_STARTED) {
                    callError(-6);
                }
            }
        }
    }

    private AudioRecord recorder = null;

    private int bufferSize = 0;

    private IBufferQueueManager mQueueManager = new BufferQueueManager();

    @Override
    public void setOnStateChangeListener(OnStateChangeListener listener) {
        try {
            // Held so the queue callbacks, which read the listener under this lock, never see it
            // mid-change.
            listenerLock.lock();
            mOnStateChangeListener = listener;
        } finally {
            listenerLock.unlock();
        }
    }
}
