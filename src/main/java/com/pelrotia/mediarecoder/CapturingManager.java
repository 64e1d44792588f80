/*
 * Holds a volatile capturing flag that stopCapturing clears; a write on one thread is seen by
 * reads on any other.
 */
package com.pelrotia.mediarecoder;

/**
 * Keeps whether a capture of the engine's output is running. ScriptSessionEngine shares one
 * instance across sessions and stops it when a session stops.
 */
public class CapturingManager {

    private volatile boolean capturing;

    /** Ends the running capture, if any. */
    public void stopCapturing() {
        capturing = false;
    }
}
