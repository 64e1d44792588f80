/*
 * Reports counts and durations for CPU and GPU video processing and for face detection, all as
 * longs. ICameraInput extends this interface, and IMomoPipelineWatcher accepts it.
 */
package com.dorviria.pipline.MomoInterface.logger;

public interface ICameraLogger {
    long getCpuVideoProcessingCount();

    long getCpuVideoProcessingDuration();

    long getGpuVideoProcessingCount();

    long getGpuVideoProcessingDuration();

    long getFaceDetectionCount();

    long getFaceDetectionDuration();
}
