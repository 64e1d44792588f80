/*
 * Immutable holder of one log entry: the three values are set once in the constructor and only
 * read back through the getters.
 */
package com.mm.rifle.log;

/**
 * One buffered SDK log line: its text, level name and the time it was logged.
 */
public class LogInfo {

    private final String log;
    private final String level;
    private final long time;

    public LogInfo(String log, String level, long time) {
        this.log = log;
        this.level = level;
        this.time = time;
    }

    public String getLog() {
        return log;
    }

    public String getLevel() {
        return level;
    }

    public long getTime() {
        return time;
    }
}
