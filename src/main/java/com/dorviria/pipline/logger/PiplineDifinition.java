package com.dorviria.pipline.logger;

/**
 * Log tags of the media pipeline.
 */
public class PiplineDifinition {
    /**
     * 管线统计TAG
     */
    public static final String PIPLINE_TAG = "Pipeline_Normal_pip->PIPLINE";
}
