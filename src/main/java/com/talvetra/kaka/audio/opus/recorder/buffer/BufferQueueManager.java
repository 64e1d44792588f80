/*
 * Turns per-key streams of PCM chunks into Opus-encoded bytes that are handed to a listener.
 * recordBuffer queues each chunk under its key. The first chunk for a key also allocates the frame
 * buffers, starts the single worker thread if needed, opens the encoder (and the denoiser when
 * configured) if not already open, and emits the header. The worker serves one key at a time in
 * insertion order, optionally denoises each chunk, packs it into fixed-size frames for the encoder
 * and reports each encoded frame. recordStop lets a key's queue drain before onStop, recordCancel
 * drops the key, and when no key remains the worker releases the encoder; every change to the
 * queue map synchronizes on that map.
 */
package com.talvetra.kaka.audio.opus.recorder.buffer;

import android.text.TextUtils;

import com.talvetra.kaka.audio.AudioConfig;
import com.talvetra.kaka.audio.opus.OpusHelper;
import com.talvetra.kaka.audio.opus.utils.Utils;
import com.talvetra.momo.audio.ns.AudioNS;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.LinkedBlockingQueue;

public class BufferQueueManager implements IBufferQueueManager {

    /****************************************编码与降噪实例*********************************/
    private OpusHelper mOpusHelper;
    /**
     * Denoiser shared by init, per-chunk processing on the worker, and recordDestroy.
     */
    private AudioNS audioProcessor;

    /****************************初始化时要复用的变量****************************/
    private boolean opusLibOpened;
    /**
     * Byte length of the header that startRecording2 wrote into headerBuffer; the same bytes are
     * re-sent for each new key.
     */
    private int headerSize;
    private ByteBuffer fileBuffer = null;//编码pcm的buffer
    private ByteBuffer outBuffer = null;//编码后opus的buffer
    private ByteBuffer headerBuffer = null;//编码后的header信息

    /****************************降噪所需的变量****************************/
    private boolean denoiserOpen = false;
    /**
     * Receives denoiser output, of which run encodes only the count denoiserProcess returns; sized
     * once from the first chunk and cleared by recordDestroy.
     */
    private byte[] denoiserBuffer;
    /**
     * Holds the unconsumed tail of earlier chunks followed by the new chunk, so the denoiser gets
     * continuous input; created the first time a chunk is only partly consumed.
     */
    private byte[] handleBuffer;


    /*****************************多线程队列处理pcm个性*******************************/
    private Map<String, BlockingQueue<byte[]>> mBlockingQueueMap;
    /**
     * 控制当前的key 是否还处于录音状态
     **/
    private Map<String, Boolean> keyStatusMap;
    /**
     * The single worker that drains the queues; recordInit replaces it when it is missing, dead or
     * closed.
     */
    private BufferQueueThread mQueueThread;

    /**
     * May be null; every callback site checks it first.
     */
    private BufferQueueListener mBufferQueueListener;
    private final String TAG = BufferQueueManager.class.getName();

    /**
     * LinkedHashMap keeps keys in insertion order, so the worker picks the oldest pending key
     * next; it is not thread-safe by itself, hence the synchronized blocks around it.
     */
    public BufferQueueManager() {
        mOpusHelper = new OpusHelper();
        mOpusHelper.debugger(Utils.DEBUGABLE ? 1 : 0);
        audioProcessor = new AudioNS();

        mBlockingQueueMap = new LinkedHashMap<>(2);
        keyStatusMap = new ConcurrentHashMap<>(2);
    }


    /**
     * The first chunk for an unknown key goes through recordInit; later chunks are appended to an
     * unbounded queue, so put does not block. A key that is stopped but not yet drained still has
     * its queue, so chunks sent then are appended. Exceptions are logged, not thrown to the
     * caller.
     */
    @Override
    public void recordBuffer(String k, byte[] v) {
        try {
            synchronized (mBlockingQueueMap) {
                if (mBlockingQueueMap.containsKey(k)) {
                    BlockingQueue<byte[]> currentQueue = mBlockingQueueMap.get(k);
                    currentQueue.put(v);
                } else {
                    recordInit(k, v);
                }
            }
        } catch (Exception e) {
            Utils.printE(TAG, e);
        }
    }


    /**
     * Drops the key's pending chunks and its queue, so the worker moves on to the next key without
     * reporting onStop for it; onCancel is called outside the lock.
     */
    @Override
    public void recordCancel(String key) {
        Utils.printI(TAG, "xiaolin BufferQueueManager onRecordCancel");
        synchronized (mBlockingQueueMap) {
            keyStatusMap.remove(key);
            if (mBlockingQueueMap.containsKey(key)) {
                BlockingQueue<byte[]> currentQueue = mBlockingQueueMap.get(key);
                currentQueue.clear();
                // An empty marker wakes a worker blocked in take() on this queue.
                currentQueue.offer(new byte[0]);
                mBlockingQueueMap.remove(key);
            }
            // If no key is left, the worker is closed; it calls recordDestroy as it exits.
            if (mBlockingQueueMap.size() == 0) {
                if (mQueueThread != null) {
                    Utils.printI(TAG, "xiaolin BufferQueueManager close is lastone");
                    mQueueThread.close();
                }
            }
        }
        if (mBufferQueueListener != null) {
            mBufferQueueListener.onCancel(key);
        }
    }


    /**
     * Marks the key as no longer recording but keeps its queue, so the worker still encodes every
     * queued chunk and reports onStop once it finds the queue empty.
     */
    @Override
    public void recordStop(String key) {
        Utils.printI(TAG, "xiaolin BufferQueueManager onRecordStop " + key);
        synchronized (mBlockingQueueMap) {
            keyStatusMap.remove(key);
            if (mBlockingQueueMap.containsKey(key)) {
                BlockingQueue<byte[]> currentQueue = mBlockingQueueMap.get(key);
                // A marker is needed only when the queue is empty, because the worker may then be
                // blocked in take(); with data queued, the worker reaches the empty check on its
                // own.
                if (currentQueue.size() == 0) {
                    Utils.printI(TAG, "xiaolin BufferQueueManager onRecordStop " + currentQueue.size());
                    try {
                        currentQueue.put(new byte[0]);
                    } catch (InterruptedException e) {
                    }
                }
                /*这里不要直接删除，等所有的录音数据编码之后再删除*/
            }

        }
    }


    /**
     * Runs while recordBuffer holds the map lock, so a worker started here cannot select the key
     * until the encoder is open and the header has been sent.
     */
    private void recordInit(String key, byte[] buffer) throws Exception {


        // These are null on first use and after recordDestroy. fileBuffer is filled to capacity
        // before each encode, outBuffer receives one encoded frame, and headerBuffer receives the
        // header.
        if (fileBuffer == null) {
            fileBuffer = ByteBuffer.allocateDirect(1920);
            outBuffer = ByteBuffer.allocateDirect(1920).order(ByteOrder.nativeOrder());
            headerBuffer = ByteBuffer.allocateDirect(1000).order(ByteOrder.nativeOrder());
        }


        /**------------------------多线程处理数据队列---------------------**/
        BlockingQueue<byte[]> queue = new LinkedBlockingQueue<>();
        queue.put(buffer);
        mBlockingQueueMap.put(key, queue);
        keyStatusMap.put(key, true);

        Utils.printI(TAG, "xiaolin onRecordBuffer begin " + key);
        // Starts a new worker when none exists, the old one has ended, or it was closed but has
        // not exited yet; the old worker is closed again before the new one starts.
        if (mQueueThread == null || !mQueueThread.isAlive() || !mQueueThread.isRunning) {
            if (mQueueThread != null) {
                mQueueThread.close();
            }
            mQueueThread = new BufferQueueThread("OpusBufferQueue");
            mQueueThread.start();
        }


        /**------------------------opus编码初始化---------------------**/
        if (!opusLibOpened) {
            // Encoder and denoiser are opened once and stay open across keys until recordDestroy
            // clears opusLibOpened.
            headerSize = mOpusHelper.startRecording2(16000, 1, headerBuffer);
            //降噪
            if (AudioConfig.OPEN_NOISE_OPUS) {
                // A nonzero result means init failed: the failure goes out through Utils.callback
                // and chunks are encoded without denoising.
                if (audioProcessor.denoiserInit(16000, 16, AudioConfig.NOISE_MODE, AudioConfig.NOISE_FLOAT) != 0) {
                    Utils.printI(TAG, "xiaolin 降噪Init失败了 ");
                    Utils.callback(9);
                    denoiserOpen = false;
                } else {
                    denoiserOpen = true;
                }
            }
            opusLibOpened = true;
        }
        // Sized from the first buffer after init plus 320 bytes of carry-over; later buffers are
        // assumed to be no longer.
        if (denoiserBuffer == null) {
            denoiserBuffer = new byte[buffer.length + 320];
        }
        Utils.printI(TAG, "xiaolin 初始化denoiserBuffer:" + denoiserBuffer.length);
        // Each new key's output starts with the header bytes, flagged isHead; headerBuffer is
        // rewound afterwards, so the next key reads the same header.
        handleOutBuffer(key, headerBuffer, headerSize, true);

    }

    /**
     * The worker calls this with the map lock held once no key remains; clearing fileBuffer and
     * opusLibOpened makes the next recordInit allocate buffers and reopen the encoder.
     */
    private void recordDestroy() {
        fileBuffer = null;
        outBuffer = null;
        headerBuffer = null;

        mOpusHelper.stopRecording();
        //销毁降噪实例
        if (AudioConfig.OPEN_NOISE_OPUS) {
            audioProcessor.denoiserDestroy();
        }
        denoiserBuffer = null;
        handleBuffer = null;

        opusLibOpened = false;
        denoiserOpen = false;

    }


    /**
     * Packs PCM into fileBuffer and encodes each time it is full, keeping any remainder for the
     * next call. Example with 1000 of 1920 bytes already held and inSize 3000: 920 bytes fill the
     * buffer and a frame is encoded, the next 1920 fill it again and are encoded, and the last 160
     * stay in fileBuffer.
     */
    private void writeAudioDataToOpus(String key, byte[] inPcmBuffer, int inSize) {
        if (inSize >= fileBuffer.remaining()) {
            int remainBufferSize = fileBuffer.remaining();
            int startPos = 0;
            while (true) {
                fileBuffer.put(inPcmBuffer, startPos, remainBufferSize);
                startPos += remainBufferSize;
                // The buffer is never flipped, so its limit is its capacity and every encode is
                // given a full buffer.
                int encodeInSize = fileBuffer.limit();


                int singleFrameLength = mOpusHelper.writeFrame(fileBuffer, encodeInSize, outBuffer);

                // On a non-positive length the rest of this chunk is not encoded; only -1 reaches
                // the listener as an error.
                if (singleFrameLength <= 0) {
                    if (singleFrameLength == -1 && mBufferQueueListener != null) {
                        mBufferQueueListener.onError(key, -8);
                    }
                    break;
                }

                /********opus处理成真正的音频数据***********/
                handleOutBuffer(key, outBuffer, singleFrameLength, false);

                ((Buffer) fileBuffer).rewind();
                remainBufferSize = inSize - startPos;
                if (remainBufferSize == 0) {
                    break;
                }
                if (remainBufferSize >= fileBuffer.remaining()) {
                    remainBufferSize = fileBuffer.remaining();
                } else {
                    //剩余数据留到下一次编码
                    fileBuffer.put(inPcmBuffer, startPos, remainBufferSize);
                    break;
                }
            }
        } else {
            fileBuffer.put(inPcmBuffer, 0, inSize);
        }

    }

    /****************** 将Opus编码后的结果传出去***********************/
    private void handleOutBuffer(String key, ByteBuffer out, int size, boolean isHead) {
        try {
            // Copies size bytes from position 0, since every use ends with a rewind; an exception
            // from the listener is logged and the rewind still runs.
            byte[] realData = new byte[size];
            out.get(realData, 0, size);
            if (mBufferQueueListener != null) {
                mBufferQueueListener.onRealData(key, realData, isHead);
            }
        } catch (Exception e) {
            Utils.printE(TAG, e);
        }
        ((Buffer) out).rewind();
    }


    @Override
    public void setBufferQueueListener(BufferQueueListener listener) {
        this.mBufferQueueListener = listener;
    }

    /**
     * Encodes one key at a time: lastKey is the key whose queue it is draining, and remainCount is
     * the denoiser carry-over for that key.
     */
    public class BufferQueueThread extends Thread {
        private boolean isRunning = true;
        private String lastKey;


        public BufferQueueThread(String name) {
            super(name);
        }

        /**
         * The interrupt makes a blocked take() throw, so run leaves its loop even while waiting
         * for data.
         */
        private void close() {
            isRunning = false;
            try {
                interrupt();
            } catch (Exception e) {
            }
        }

        //上一次分界点之后剩下的数据
        private int remainCount;

        /**
         * Returns the count the denoiser reports, or -1 on failure, and carries unconsumed bytes
         * in handleBuffer. Example: with 100 bytes carried and a 640-byte chunk, 740 bytes are
         * passed; if 640 are consumed, the last 100 move to the front and remainCount stays 100.
         */
        private int denoiserProcess(byte[] inbuffer) {
            int removeCount = -1;
            if (remainCount > 0) {
                System.arraycopy(inbuffer, 0, handleBuffer, remainCount, inbuffer.length);
                removeCount = remainCount + inbuffer.length;
                removeCount = audioProcessor.denoiserProcess(removeCount, handleBuffer, denoiserBuffer);
                if (removeCount == -1) {
                    return removeCount;
                }
                remainCount = remainCount + inbuffer.length - removeCount;
                if (remainCount > 0) {
                    System.arraycopy(handleBuffer, removeCount, handleBuffer, 0, remainCount);
                }

            } else {
                // With no carry-over, a chunk whose length is a multiple of 320 is passed whole
                // and nothing is kept; otherwise its unconsumed tail is saved.
                if (inbuffer.length % 320 != 0) {
                    removeCount = inbuffer.length;
                    removeCount = audioProcessor.denoiserProcess(removeCount, inbuffer, denoiserBuffer);
                    if (removeCount == -1) {
                        return removeCount;
                    }
                    remainCount = inbuffer.length - removeCount;
                    if (handleBuffer == null) {
                        handleBuffer = new byte[inbuffer.length + 320];
                    }
                    System.arraycopy(inbuffer, removeCount, handleBuffer, 0, remainCount);
                } else {
                    removeCount = audioProcessor.denoiserProcess(inbuffer.length, inbuffer, denoiserBuffer);
                }
            }
            return removeCount;
        }


        /***
         * 获取下一个要处理的录音任务
         * 当map为空时，结束当前线程并释放编码资源，返回null
         */
        private String freshLastKey(String inputKey) {
            // Every call site holds the map lock. Picks the oldest key and discards the previous
            // key's partial frame and carry-over; when no key is left, it closes this thread and
            // releases the encoder before returning null.
            if (mBlockingQueueMap.size() > 0) {
                Iterator<String> iterator = mBlockingQueueMap.keySet().iterator();
                inputKey = iterator.next();
                if (!TextUtils.isEmpty(inputKey)) {
                    // A new key starts from an empty frame and no denoiser carry-over.
                    ((Buffer) fileBuffer).rewind();
                    remainCount = 0;
                    return inputKey;
                }
            }

            Utils.printI(TAG, "xiaolin 所有任务都完成了");
            close();//结束线程
            recordDestroy();
            inputKey = null;
            return inputKey;
        }

        /**
         * 获取当前任务的队列，当前任务编码完成时切换到下一个任务，没有任务时返回null
         */
        private BlockingQueue<byte[]> getBufferQueueByLastKey() {
            synchronized (mBlockingQueueMap) {

                if (TextUtils.isEmpty(lastKey)) {
                    lastKey = freshLastKey(lastKey);
                }
                if (TextUtils.isEmpty(lastKey)) {
                    return null;
                }
                BlockingQueue<byte[]> result = mBlockingQueueMap.get(lastKey);
                // The current key was cancelled and its queue removed, so the next oldest key is
                // taken.
                if (result == null) {
                    lastKey = freshLastKey(null);
                    if (TextUtils.isEmpty(lastKey)) {
                        return null;
                    }
                    result = mBlockingQueueMap.get(lastKey);
                }
                // An empty queue for a key still recording is returned, so run blocks in take();
                // once the key is stopped, the empty queue means it is finished.
                if (result != null && result.size() == 0) {

                    //当前任务是不是在等待录音的数据，如果是，返回当前对象，如果不是，返回下一个对象
                    if (keyStatusMap.containsKey(lastKey) && keyStatusMap.get(lastKey)) {
                        //还在等待录音数据
                    } else {
                        //当前任务已经完成了,删除
                        Utils.printI(TAG, "xiaolin 任务编码完成 " + lastKey);
                        // The only place a drained key is removed, which is why recordStop leaves
                        // the queue in place; onStop runs while the lock is held.
                        mBlockingQueueMap.remove(lastKey);
                        if (mBufferQueueListener != null) {
                            mBufferQueueListener.onStop(lastKey);
                        }
                        lastKey = freshLastKey(lastKey);
                        if (TextUtils.isEmpty(lastKey)) {
                            result = null;
                        } else {
                            result = mBlockingQueueMap.get(lastKey);
                        }

                    }
                }
                return result;
            }
        }

        @Override
        public void run() {
            BlockingQueue<byte[]> queue;
            Utils.printI(TAG, "xiaolin bufferQueueThread begin");
            while (isRunning) {
                if (mBlockingQueueMap.size() <= 0) {
                    break;
                }
                try {
                    queue = getBufferQueueByLastKey();
                    if (queue == null) {
                        break;
                    }

                    byte[] temp = queue.take();
                    // The empty marker from recordStop or recordCancel only wakes this loop; the
                    // next pass re-checks the key and may report onStop.
                    if (temp.length <= 0) {
                        /**完成录音了*/
                        continue;
                    }

                    /****************降噪处理********************/
                    try {
                        if (denoiserOpen) {
                            int removeCount = denoiserProcess(temp);
                            if (removeCount == -1) {
                                // Denoising stays off until the next encoder init, and this chunk
                                // and all later ones are encoded raw.
                                denoiserOpen = false;
                                Utils.printI(TAG, "xiaolin 降噪Process失败了 ");
                                //降噪失败后关闭降噪，直接编码原始数据
                                Utils.callback(10);
                                writeAudioDataToOpus(lastKey, temp, temp.length);
                                continue;
                            }
                            // Only removeCount denoised bytes are encoded; the unconsumed rest
                            // waits in handleBuffer for the next chunk.
                            writeAudioDataToOpus(lastKey, denoiserBuffer, removeCount);
                        } else {
                            writeAudioDataToOpus(lastKey, temp, temp.length);
                        }
                    } catch (Exception e) {
                        Utils.printE(TAG, e);
                    }
                } catch (InterruptedException e) {
                    Utils.printE(TAG, e);
                    break;
                }
            }
            // A worker closed by cancel did not reach freshLastKey, so it releases the encoder here.
            synchronized (mBlockingQueueMap) {
                if (mBlockingQueueMap.size() == 0 && opusLibOpened) {
                    recordDestroy();
                }
            }
            Utils.printI(TAG, "xiaolin bufferQueueThread is Dead");

        }
    }
}
