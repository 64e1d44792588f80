/*
 * Keeps only the newest item. The first item after a flush starts the timer, and handleUpdate
 * passes the latest item to pushData and then clears it.
 */
package com.talvetra.medialog.util.utilcode.updatetimer;

import android.os.Looper;

public abstract class UpdateDataTimerHelper<T> extends UpdateTimerHelper {
    public T pushItem;

    public UpdateDataTimerHelper(long updateInterval, Looper looper) {
        super(updateInterval, looper);
    }

    public UpdateDataTimerHelper(long updateInterval) {
        super(updateInterval);
    }

    public abstract void pushData(T item);

    public T getData() {
        return pushItem;
    }

    public void addData(T item) {
        if (null == item) {
            return;
        }

        // With a 1000 ms interval, B added 200 ms after a flush schedules a run 1000 ms later. C
        // added at 500 ms only replaces B, and C is the one pushed.
        if (null == pushItem) {
            notifyTimer();
        }
        pushItem = item;
    }

    @Override
    public final void handleUpdate() {
        if (null == pushItem) {
            return;
        }

        T tmpItem = pushItem;
        pushData(tmpItem);
        pushItem = null;
    }

    @Override
    public void reset() {
        super.reset();
        pushItem = null;
    }
}
