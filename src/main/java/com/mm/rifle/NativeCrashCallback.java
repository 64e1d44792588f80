/*
 * Single-method listener that receives a NativeCrashDescriptor for each native crash.
 */
package com.mm.rifle;

/**
 * Called by the native collector, on the crashing process, once the minidump is written.
 */
public interface NativeCrashCallback {

    void onCrash(NativeCrashDescriptor crashDescriptor);
}
