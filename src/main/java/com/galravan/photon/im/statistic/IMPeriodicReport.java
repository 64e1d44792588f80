/*
 * Holds one statistics event and offers setters only. Values leave the object through Gson field
 * reflection, so the field names indicator, time and attributes become the JSON keys.
 */
package com.galravan.photon.im.statistic;

import java.util.Map;

/**
 * One event of the periodic statistics, written as a JSON line (Gson) to the "PIM_REPORT" log
 * file that is uploaded later.
 */
public class IMPeriodicReport {
    private String indicator;
    private long time;
    /**
     * Stays null until setAttributes is called.
     */
    private Map<String, Object> attributes;

    public void setIndicator(String indicator) {
        this.indicator = indicator;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public void setAttributes(Map<String, Object> attributes) {
        this.attributes = attributes;
    }
}
