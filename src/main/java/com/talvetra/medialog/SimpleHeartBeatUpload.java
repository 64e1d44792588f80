/*
 * Implements IHeartBeatUpload with a heartBeat that ignores its arguments.
 */
package com.talvetra.medialog;

public class SimpleHeartBeatUpload implements IHeartBeatUpload {
    @Override
    public void heartBeat(String cmd, String eid, String bizID) {
    }
}
