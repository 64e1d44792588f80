/*
 * Holds the sender of a real-time upload (app id, user id, user agent) and the list of events it
 * carries. Each event is a LogsBean with the same three fields as a periodic report.
 */
package com.galravan.photon.im.statistic;

import java.util.List;
import java.util.Map;

/**
 * The body of a real-time statistics upload (Gson): who reports, and the logged events.
 */
public class IMRealTimeReport {
    /**
     * Field names are written as JSON keys as they stand, underscores included, so renaming a
     * field changes the uploaded format.
     */
    private String app_id;
    private String user_id;
    private String user_agent;
    /**
     * Null until setLogs is called, so getLogs returns null on a fresh report.
     */
    private List<LogsBean> logs;

    public void setApp_id(String app_id) {
        this.app_id = app_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public void setUser_agent(String user_agent) {
        this.user_agent = user_agent;
    }

    public List<LogsBean> getLogs() {
        return logs;
    }

    /**
     * Stores the caller's list itself, so later additions to that list appear in this report.
     */
    public void setLogs(List<LogsBean> logs) {
        this.logs = logs;
    }

    /** One event: the indicator (e.g. "im-connect-ap"), when, and its attributes. */
    public static class LogsBean {
        private String indicator;
        private long time;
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
}
