/*
 * Holds one effect's time-window state: the window list, the current stream time and a global
 * flag. It answers whether the effect is on and how far into its window the time is. The list
 * methods are synchronized on this object; currentTime and global are plain fields that the
 * filters write directly.
 */
package project.android.imageprocessing.filter.processing.fdk;

import java.util.ArrayList;
import java.util.List;

import project.android.imageprocessing.EffectTimeBean;

/** The time windows of an effect and the current time (milliseconds). */
class EffectWindows {
    final List<EffectTimeBean> windows = new ArrayList<EffectTimeBean>();
    long currentTime;
    /**
     * Starts true, so a new effect applies at every time until it is made windowed.
     */
    boolean global = true;

    synchronized void add(EffectTimeBean bean) {
        windows.add(bean);
    }

    synchronized void remove(EffectTimeBean bean) {
        windows.remove(bean);
    }

    synchronized void clear() {
        windows.clear();
    }

    synchronized List<EffectTimeBean> copy() {
        return new ArrayList<EffectTimeBean>(windows);
    }

    /** Global, or the current time lies in a window (both ends inclusive). */
    synchronized boolean active() {
        if (global) {
            return true;
        }
        for (EffectTimeBean bean : windows) {
            if (currentTime >= bean.mStartTime && currentTime <= bean.mEndTime) {
                return true;
            }
        }
        return false;
    }

    /** Seconds since the start of the window the current time lies in (of the stream if global). */
    synchronized float seconds() {
        long start = 0;
        if (!global) {
            // With overlapping windows, the first one added that covers the time gives the start.
            // Outside every window, start stays 0 and the raw stream time is returned.
            for (EffectTimeBean bean : windows) {
                if (currentTime >= bean.mStartTime && currentTime <= bean.mEndTime) {
                    start = bean.mStartTime;
                    break;
                }
            }
        }
        return (currentTime - start) / 1000f;
    }
}
