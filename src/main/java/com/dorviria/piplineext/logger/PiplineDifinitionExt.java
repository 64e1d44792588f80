/*
 * Extends the inherited PiplineDifinition constants with three statistics tags.
 */
package com.dorviria.piplineext.logger;

import com.dorviria.pipline.logger.PiplineDifinition;

/**
 * All three tags share the prefix "Pipeline_Normal_pip->PIPLINE->" and differ only in their last
 * segment.
 */
public class PiplineDifinitionExt extends PiplineDifinition {
    /**
     * 声网统计TAG
     */
    public static final String AGORA_TAG = "Pipeline_Normal_pip->PIPLINE->AGORA";
    /**
     * TX统计TAG
     */
    public static final String TX_TAG = "Pipeline_Normal_pip->PIPLINE->TX";
    /**
     * WEILA统计TAG
     */
    public static final String WEILA_TAG = "Pipeline_Normal_pip->PIPLINE->WEILA";
}
