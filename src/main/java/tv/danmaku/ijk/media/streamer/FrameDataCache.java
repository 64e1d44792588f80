/*
 * Recycles frame byte arrays through a bounded queue that holds at most five. Producers return
 * arrays through offer. take reuses the oldest queued array, or allocates a new buffer sized for
 * the frame when the queue is empty.
 */
package tv.danmaku.ijk.media.streamer;

import com.talvetra.baseutil.DebugLog;

import java.util.concurrent.LinkedBlockingQueue;

public class FrameDataCache {
    private static final int CACHE_SIZE = 5;
    private int mWidth, mHeight;
    private LinkedBlockingQueue<DataWrapper> cachedData = new LinkedBlockingQueue<>(CACHE_SIZE);

    public FrameDataCache(int width,int height){
        mWidth = width;
        mHeight = height;
    }

    public static class DataWrapper {
        private byte[] dataWrapped;

        // NV21/YUV420 frame buffer: width * height * 3 / 2 bytes
        public DataWrapper(int width,int height) {
            dataWrapped = new byte[width * height * 3 / 2];
        }

        public DataWrapper() {

        }
    }

    public void offer(byte[] data) {
        if (data == null) {
            return;
        }
        DataWrapper item = new DataWrapper();
        item.dataWrapped = data;
        // When five arrays are already queued, this one is dropped and only an error is logged.
        if(!cachedData.offer(item)){
            DebugLog.e("streamer","队列居然满了，消费的太慢了?");
        }
    }

    public byte[] take() {
        // poll does not block, so an empty queue falls through to allocation. At 640x480 the new
        // buffer is 460800 bytes.
        DataWrapper take = cachedData.poll();
        if(take==null){
            take = new DataWrapper(mWidth,mHeight);
        }
        return take.dataWrapped;
    }

    public void reset(){
        cachedData.clear();
    }
}
