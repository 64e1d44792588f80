/*
 * One callback that takes a log line together with its tag.
 */
package com.dorviria.pipline.logger;

/**
 * Receives the pipeline's local log lines, under their tag.
 */
public interface LogListener {
    void onLog(String tag, String msg);
}
