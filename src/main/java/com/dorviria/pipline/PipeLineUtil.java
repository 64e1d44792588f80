/*
 * Builds a text dump of the calling thread's stack, one frame a line, logs it at debug level
 * through PipelineLog and returns the same text.
 */
package com.dorviria.pipline;

import com.dorviria.pipline.logger.PipelineLog;

/**
 * Small helpers of the pipeline.
 */
public class PipeLineUtil {

    /** The calling thread's stack, one frame a line, as the pipeline logs it when a stage stalls. */
    public static String getStackInfo() {
        StringBuilder sb = new StringBuilder();
        StackTraceElement[] stack = Thread.currentThread().getStackTrace();
        // 0 is getStackTrace, 1 is this method
        for (int i = 2; i < stack.length; i++) {
            sb.append(stack[i].toString()).append('\n');
        }
        // The result ends with a newline after the last frame.
        String info = sb.toString();
        PipelineLog.getInstance().d("PipeLineUtil", info);
        return info;
    }
}
