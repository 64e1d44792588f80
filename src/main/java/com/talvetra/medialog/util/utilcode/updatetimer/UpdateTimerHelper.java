/*
 * Throttles handleUpdate through a Handler on a given Looper, triggered by messages with what 0.
 * notifyTimer runs at once when the last run is at least mUpdateInterval old; otherwise it queues
 * one delayed message. The callback stamps mLastUpdateTime, runs handleUpdate, then clears queued
 * messages.
 */
package com.talvetra.medialog.util.utilcode.updatetimer;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

public abstract class UpdateTimerHelper {
    public Handler mHandler;
    public long mUpdateInterval;
    public volatile long mLastUpdateTime;
    public boolean mDebug;

    public UpdateTimerHelper(long updateInterval){
        this(updateInterval, Looper.myLooper());
    }

    public UpdateTimerHelper(long updateInterval, Looper looper) {
        mUpdateInterval = updateInterval;
        mLastUpdateTime = 0;
       mHandler = new Handler(looper,mHandlerCallback);

    }

    public Handler.Callback mHandlerCallback = new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {

            mLastUpdateTime = System.currentTimeMillis();

            if (mDebug) {
                // In debug mode, exceptions from handleUpdate propagate. Otherwise they are
                // printed, and the message clearing after handleUpdate is skipped.
                handleUpdate();
                mHandler.removeCallbacksAndMessages(null);
            } else {
                try {
                    handleUpdate();
                    mHandler.removeCallbacksAndMessages(null);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            return true;
        }
    };

    public abstract void handleUpdate();

    /**
     * 定时器
     * 会根据距离上次执行的时间进行相应的判断，在更新间隔内不会多次执行handleUpdate
     */
    public void notifyTimer() {
        if (System.currentTimeMillis() - mLastUpdateTime < mUpdateInterval) {
            if (!mHandler.hasMessages(0)) {
                // The delay is the full interval, not the time remaining: a run 400 ms ago with a
                // 1000 ms interval fires 1000 ms from now. An already queued message is kept as
                // is.
                mHandler.sendEmptyMessageDelayed(0, mUpdateInterval);
            }
        } else {
            notifyTimerImmediately();
        }
    }

    /**
     * 立即执行时间
     */
    public void notifyTimerImmediately() {
        mHandler.removeMessages(0);
        mHandler.sendEmptyMessage(0);
        mLastUpdateTime = System.currentTimeMillis();
    }

    /**
     * 推迟执行时间 给开发者选项用的
     */
    public void notifyTimerImmediatelyForDev() {
        mHandler.removeMessages(0);
        mHandler.sendEmptyMessageDelayed(0, 300);
        mLastUpdateTime = System.currentTimeMillis();
    }

    public void reset() {
        mLastUpdateTime = 0;
        mHandler.removeCallbacksAndMessages(null);
    }



    public void notifyImmediatelySync() {
        Message msg = Message.obtain(mHandler , 0);
        // dispatchMessage runs the callback on the caller's thread right away and bypasses the
        // queue.
        mHandler.dispatchMessage(msg);
    }
}
