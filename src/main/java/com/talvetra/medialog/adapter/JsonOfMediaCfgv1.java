/*
 * Holds a configuration reply as three nested groups of numeric lists (log, pull and push) plus
 * one int flag, all named in snake_case. It has only getters and setters and no checks, so any
 * list may be null or empty and callers must test before indexing. As a BaseApiBean subclass it
 * can be the type argument of a request, whose parseResponseBean then hands the reply body and
 * this type to the JSON helper.
 */
package com.talvetra.medialog.adapter;

import com.talvetra.medialog.api.base.BaseApiBean;

import java.util.List;

public class JsonOfMediaCfgv1 extends BaseApiBean {

    /**
     * Each group stays null until its setter runs, and toString prints it as the default Object
     * text (class name and hash) because the nested classes do not override toString.
     */
    private LogConfigBean log_config;
    private PullConfigBean pull_config;
    private PushConfigBean push_config;

    public LogConfigBean getLog_config() {
        return log_config;
    }

    public PullConfigBean getPull_config() {
        return pull_config;
    }

    public PushConfigBean getPush_config() {
        return push_config;
    }

    public void setLog_config(LogConfigBean log_config) {
        this.log_config = log_config;
    }

    public void setPull_config(PullConfigBean pull_config) {
        this.pull_config = pull_config;
    }

    public void setPush_config(PushConfigBean push_config) {
        this.push_config = push_config;
    }

    @Override
    public String toString() {
        return "JsonOfMediaCfgv1{" +
                "pull_config=" + pull_config +
                ", push_config=" + push_config +
                ", log_config=" + log_config +
                '}';
    }

    /**
     * Getters hand back the stored list itself, not a copy, so a caller's change shows up in this
     * bean.
     */
    public static class LogConfigBean {

        private List<Integer> comm;
        private List<Integer> push;
        private List<Integer> pull;

        public List<Integer> getComm() {
            return comm;
        }

        public List<Integer> getPull() {
            return pull;
        }

        public List<Integer> getPush() {
            return push;
        }

        public void setComm(List<Integer> comm) {
            this.comm = comm;
        }

        public void setPull(List<Integer> pull) {
            this.pull = pull;
        }

        public void setPush(List<Integer> push) {
            this.push = push;
        }
    }

    public static class PullConfigBean {

        private List<Integer> pull_comm;
        private List<Integer> pull_delay;

        public List<Integer> getPull_comm() {
            return pull_comm;
        }

        public List<Integer> getPull_delay() {
            return pull_delay;
        }

        public void setPull_comm(List<Integer> pull_comm) {
            this.pull_comm = pull_comm;
        }

        public void setPull_delay(List<Integer> pull_delay) {
            this.pull_delay = pull_delay;
        }
    }

    public static class PushConfigBean {

        /**
         * The only list of Double; every other list in the file holds Integer.
         */
        private List<Double> beautify_scale;
        private List<Integer> push_drop;
        private List<Integer> beauty_config;
        /**
         * Primitive, so an unset value reads as 0 rather than null.
         */
        private int focus_enable;

        public List<Double> getBeautify_scale() {
            return beautify_scale;
        }

        public List<Integer> getPush_drop() {
            return push_drop;
        }

        public List<Integer> getBeauty_config() {
            return beauty_config;
        }

        public int getFocus_enable() {
            return focus_enable;
        }

        public void setBeautify_scale(List<Double> beautify_scale) {
            this.beautify_scale = beautify_scale;
        }

        public void setPush_drop(List<Integer> push_drop) {
            this.push_drop = push_drop;
        }

        public void setBeauty_config(List<Integer> beauty_config) {
            this.beauty_config = beauty_config;
        }

        public void setFocus_enable(int focus_enable) {
            this.focus_enable = focus_enable;
        }
    }
}
