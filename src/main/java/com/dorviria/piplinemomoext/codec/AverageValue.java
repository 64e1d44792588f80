/*
 * Keeps a moving average of the gaps between successive timestamps, over at most the latest 30
 * gaps.
 */
package com.dorviria.piplinemomoext.codec;

import java.util.LinkedList;
import java.util.List;

public class AverageValue {
    private boolean isFistTimeStamp = true;
    private long lastDts = -1;
    private List<Long> durationList = new LinkedList<>();
    private long totalDts = 0;
    private int defaultDuration = 65;

    private static final String TAG = "AverageValue";

    private static int MAX_SIZE = 30;

    /**
     * The first call only records dts and returns 0. For example, calls with 0, 40 and 100 return
     * 0, 40, then (40+60)/2 = 50.
     */
    public long GetAverageDuration(long dts) {
        if (isFistTimeStamp) {
            isFistTimeStamp = false;
            totalDts = 0;
        } else {
            long duration = dts - lastDts;
            durationList.add(duration);
            totalDts += duration;
        }
        lastDts = dts;

        // When a 31st gap arrives, the oldest gap is dropped and subtracted, so totalDts stays
        // equal to the list's sum.
        if (durationList.size() > MAX_SIZE) {
            long s = durationList.remove(0);
            totalDts -= s;
        }
        long averageDuration = 0;
        if (durationList.size() > 0) {
            averageDuration = totalDts / durationList.size();
        }
        return averageDuration;
    }

}
