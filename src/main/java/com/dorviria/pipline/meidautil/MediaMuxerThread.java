/*
 * Drains one MediaCodec encoder on its own thread and hands each encoded packet to a shared
 * MuxerWrapper. The run loop polls the encoder for output; on a format change it may register the
 * track and start the muxer, and each real packet gets a fresh non-decreasing timestamp before
 * being written. While the muxer reports it is not started, packets are copied into a FIFO queue
 * of PacketFrame objects, and later writes flush that queue oldest first so sample order is kept.
 * quit() stops the loop by flag and waits for the thread to end.
 */
package com.dorviria.pipline.meidautil;

import android.media.MediaCodec;
import android.os.Build;
import android.os.Process;

import androidx.annotation.RequiresApi;

import com.core.glcore.util.Log4Cam;
import com.dorviria.pipline.PipeLineUtil;

import java.nio.ByteBuffer;
import java.security.InvalidParameterException;
import java.util.LinkedList;

public class MediaMuxerThread extends Thread{
    private static final String TAG = "MediaMuxerThread";

    /**
     * Timeout in microseconds for dequeueOutputBuffer, so each poll blocks for at most 10 ms.
     */
    private static final long WAIT_TIME = 10000;


    private MuxerWrapper mMuxer = null;

    private  MediaCodec mMediaEncoder;

    private int mMediaType = 1;

    /**
     * Checked once per loop pass; set by quit() to end run().
     */
    private boolean shouldQuit = false;

    /**
     * A negative index makes run() add the track itself when the encoder reports its output
     * format; otherwise the given index is used as is.
     */
    private int mMediaTrackId = 0;

    //编码数据帧pts不用系统生成的，需要重新生成,并且要保证递增
    private long mLastMeidaOutputPTSUs = 0;


    private LinkedList<PacketFrame> mPacketFrameQueue = null;

    /**
     * Accumulate the milliseconds between real output buffers and the number of such buffers seen.
     */
    private long mPassedTime = 0;
    private int mSampleCnt = 0;

    private MediaCodec.BufferInfo mBufferInfo = new MediaCodec.BufferInfo();


    public MediaMuxerThread(String name,  MediaCodec encoder, MuxerWrapper muxer, int mediaType, int trackIndex) throws InvalidParameterException {
        super(name);
        // Rejects a null encoder or muxer and any media type outside 1..2.
        if (encoder == null || muxer == null || mediaType > 2 || mediaType < 1) {
            throw new InvalidParameterException("encoder parameter is null");
        }
        mMediaEncoder = encoder;
        mMuxer = muxer;
        mMediaType = mediaType;
        mMediaTrackId = trackIndex;
        mPacketFrameQueue = new LinkedList<PacketFrame>();
    }

    /**
     * Reads the monotonic clock in microseconds and never returns less than the last stamped PTS:
     * with a last PTS of 5000 and a clock of 4000, the result is (5000 - 4000) + 4000 = 5000.
     */
    private long getPTSUs() {
        long result = System.nanoTime() / 1000L;
        if (result < mLastMeidaOutputPTSUs)
            result = (mLastMeidaOutputPTSUs - result) + result;
        return result;
    }


    /**
     * Waits up to 3 s for run() to see the flag; if the join is interrupted, the thread is
     * interrupted as well, so the loop can also exit through interrupted().
     */
    public void quit() {
        shouldQuit = true;
        try {
            this.join(3000);
        } catch (Exception e) {
            this.interrupt();
            e.printStackTrace();
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    @Override
    public void run() {
        long startTime = System.currentTimeMillis();
        while(!interrupted() && !shouldQuit && mMediaEncoder != null){
            Process.setThreadPriority(Process.THREAD_PRIORITY_URGENT_AUDIO);
            try{
                int outputBufferIndex = mMediaEncoder.dequeueOutputBuffer(mBufferInfo, WAIT_TIME);
                switch (outputBufferIndex) {
                    case MediaCodec.INFO_OUTPUT_FORMAT_CHANGED:
                        if (mMediaTrackId < 0) {
                            mMediaTrackId = mMuxer.addMediaTrack(mMediaEncoder.getOutputFormat(), mMediaType);
                            // Started only right after this thread adds its own track.
                            mMuxer.startMuxing();
                        }
                        break;
                    case MediaCodec.INFO_OUTPUT_BUFFERS_CHANGED:
                        // なにもしなくてもいい
                        break;
                    case MediaCodec.INFO_TRY_AGAIN_LATER:
                        // On an idle poll, at most one cached packet is written, so a backlog
                        // drains one frame per timeout.
                        if (mMuxer.isStarting()) {
                            if (mPacketFrameQueue.size() > 0) {
                                PacketFrame packetFrame = mPacketFrameQueue.pollFirst();
                                ByteBuffer byteBuffer = packetFrame.getFrameBuffer();
                                MediaCodec.BufferInfo bufferInfo = packetFrame.getFrameBufferInfo();
                                mMuxer.writeSampleData(mMediaTrackId, byteBuffer, bufferInfo);
                            }
                        }
                        break;
                    default: {
                        long costTime = (System.currentTimeMillis() - startTime );
                        mPassedTime += costTime;
                        mSampleCnt++;
                        startTime = System.currentTimeMillis();
                        try {
                        // We now have a real packet
                        if (mBufferInfo.flags != MediaCodec.BUFFER_FLAG_CODEC_CONFIG && mBufferInfo.size != 0) {
                            // Replaces the encoder's timestamp with getPTSUs() and records it so
                            // that the next stamp cannot be lower.
                            mBufferInfo.presentationTimeUs = getPTSUs();
                            mLastMeidaOutputPTSUs = mBufferInfo.presentationTimeUs;
                            ByteBuffer byteBuffer = mMediaEncoder.getOutputBuffers()[outputBufferIndex];
                            MediaCodec.BufferInfo bufferInfo = mBufferInfo;
                            if (mMuxer.isStarting()) {
                                //总是将以缓存的数据送出
                               if(mPacketFrameQueue.size() > 0) {
                                    mPacketFrameQueue.offerLast(new PacketFrame(byteBuffer, bufferInfo));
                                    PacketFrame packetFrame = mPacketFrameQueue.pollFirst();
                                    byteBuffer = packetFrame.getFrameBuffer();
                                    bufferInfo = packetFrame.getFrameBufferInfo();
                                }

                                mMuxer.writeSampleData(mMediaTrackId, byteBuffer, bufferInfo);
                            } else {
                                Log4Cam.d(TAG, "media muxer is not starting ! cache data ! Muxer thrad name:" + getName());
                                // A copy is needed because the encoder buffer is released in the
                                // finally block below.
                                mPacketFrameQueue.offerLast(new PacketFrame(byteBuffer, bufferInfo));
                            }
                        }
                        } finally {
                            // Always hands the buffer back to the encoder, even if writing throws,
                            // so its output buffers are not held.
                            mMediaEncoder.releaseOutputBuffer(outputBufferIndex, false);
                        }
                        break;
                    }
                }
            } catch (Exception e) {
                // Errors are logged, and the loop keeps polling instead of ending the thread.
                e.printStackTrace();
                PipeLineUtil.getStackInfo();
            }
        }
    }

    /**
     * Holds a private copy of one encoded packet and its metadata, so cached entries are not
     * changed when the encoder reuses its buffer or the shared mBufferInfo is overwritten.
     */
    public class PacketFrame {
        private ByteBuffer mPacketByteBuffer = null;
        private MediaCodec.BufferInfo mPacketBufInfo = null;

        public PacketFrame(ByteBuffer byteBuffer, MediaCodec.BufferInfo bufInfo) {
            // Copies bufInfo.size bytes from byteBuffer's current position, advancing that
            // position; the rewind leaves the copy ready to read from 0.
            mPacketByteBuffer = ByteBuffer.allocate(bufInfo.size);
            byteBuffer.get(mPacketByteBuffer.array());
            mPacketByteBuffer.rewind();

            mPacketBufInfo = new MediaCodec.BufferInfo();
            mPacketBufInfo.size = bufInfo.size;
            mPacketBufInfo.offset = bufInfo.offset;
            mPacketBufInfo.flags = bufInfo.flags;
            mPacketBufInfo.presentationTimeUs = bufInfo.presentationTimeUs;
        }

        public ByteBuffer getFrameBuffer() {
            return mPacketByteBuffer;
        }
        public  MediaCodec.BufferInfo getFrameBufferInfo() {
            return mPacketBufInfo;
        }
    }
}
