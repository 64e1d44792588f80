/*
 * Stamps mLastUpdateTime with the current time at construction and on each addData. With a
 * positive interval, notifyTimer then delays by a full interval instead of firing at once.
 */
package com.talvetra.medialog.util.utilcode.updatetimer;

public abstract class DelayUpdateDataTimerHelper<T> extends UpdateDataTimerHelper<T> {

    public DelayUpdateDataTimerHelper(long updateInterval) {
        super(updateInterval);
        mLastUpdateTime = System.currentTimeMillis();
    }

    @Override
    public void addData(T item) {
        mLastUpdateTime = System.currentTimeMillis();
        super.addData(item);
    }
}
