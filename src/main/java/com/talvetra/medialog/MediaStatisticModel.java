/*
 * Eager singleton holding video-effect counters behind the instance lock. resetFeatureTimeCost
 * zeroes the per-tick values, and print logs everything on one line. Each accessor is
 * synchronized, so each single read is consistent. Reading several getters in a row is not atomic,
 * though, and a reset between them can mix values from two ticks.
 */
package com.talvetra.medialog;

/**
 * Time costs and counts of the video effects (face detection, filters, beauty steps) that the
 * push watch records read per tick, with the business id and the gesture seen.
 */
public class MediaStatisticModel {

    private static final String TAG = "MediaStatisticModel";
    private static final MediaStatisticModel sInstance = new MediaStatisticModel();

    /**
     * Kept across resets, as are gestureInfo, useDoki, signalStrength and haveFaces.
     */
    private long bid;
    /**
     * Starts as an empty string rather than null, so callers can concatenate it directly.
     */
    private String gestureInfo = "";
    /**
     * Costs pair with counts: print shows them as cost/count. A faceDetect of 60 with a
     * faceDetectCount of 3 logs face=60/3, an average of 20 per detection.
     */
    private long faceDetect;
    private long faceDetectCount;
    private long filterCost;
    private long filterCount;
    private long faceSmooth;
    private long faceLighting;
    private long bigEye;
    private long thinFace;
    private long bodyDetect;
    private long expressDetect;
    private long gestureDetect;
    private long imageDetect;
    private int useDoki;
    private int signalStrength;
    private boolean haveFaces;

    public static MediaStatisticModel getInstance() {
        return sInstance;
    }

    /**
     * Clears the per-tick costs and counts; the business id, gesture, signal and face flags stay.
     */
    public synchronized void resetFeatureTimeCost() {
        // The chained assignments zero every group under one lock, so no reader sees a
        // half-cleared tick.
        faceDetect = faceDetectCount = filterCost = filterCount = 0;
        faceSmooth = faceLighting = bigEye = thinFace = 0;
        bodyDetect = expressDetect = gestureDetect = imageDetect = 0;
    }

    public synchronized void print() {
        // Right after a reset with nothing else set, this logs bid=0 face=0/0 filter=0/0
        // beauty=0,0,0,0 detect=0,0,0,0 doki=0 signal=0 faces=false.
        MediaDebugLog.d(TAG, "bid=" + bid + " face=" + faceDetect + "/" + faceDetectCount
                + " filter=" + filterCost + "/" + filterCount
                + " beauty=" + faceSmooth + "," + faceLighting + "," + bigEye + "," + thinFace
                + " detect=" + bodyDetect + "," + expressDetect + "," + gestureDetect + "," + imageDetect
                + " doki=" + useDoki + " signal=" + signalStrength + " faces=" + haveFaces);
    }

    public synchronized long getBid() {
        return bid;
    }

    public synchronized String getGestureInfo() {
        return gestureInfo;
    }

    public synchronized long getFaceDetect() {
        return faceDetect;
    }

    public synchronized long getFaceDetectCount() {
        return faceDetectCount;
    }

    public synchronized long getFilterCost() {
        return filterCost;
    }

    public synchronized long getFilterCount() {
        return filterCount;
    }

    public synchronized long getFaceSmooth() {
        return faceSmooth;
    }

    public synchronized long getFaceLighting() {
        return faceLighting;
    }

    public synchronized long getBigEye() {
        return bigEye;
    }

    public synchronized long getThinFace() {
        return thinFace;
    }

    public synchronized long getBodyDetect() {
        return bodyDetect;
    }

    public synchronized long getExpressDetect() {
        return expressDetect;
    }

    public synchronized long getGestureDetect() {
        return gestureDetect;
    }

    public synchronized long getImageDetect() {
        return imageDetect;
    }

    public synchronized int getUseDoki() {
        return useDoki;
    }

    public synchronized int getSignalStrength() {
        return signalStrength;
    }

    public synchronized boolean getHaveFaces() {
        return haveFaces;
    }

}
