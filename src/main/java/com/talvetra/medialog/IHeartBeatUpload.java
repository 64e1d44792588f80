/*
 * Sink for a stream's periodic heartbeat, identified by a command and ids.
 */
package com.talvetra.medialog;

/**
 * Receives the push/pull heartbeat of a stream.
 */
public interface IHeartBeatUpload {
    void heartBeat(String cmd, String eid, String bizID);
}
