/*
 * Callback with the server's mixed-picture layout as text.
 */
package com.talvetra.mediacore.coninf;

/**
 * The layout of the mixed picture as the server made it (JSON text).
 */
public interface MRtcRealLayoutNotifyHander {
    void onRealLayoutNotify(String layout);
}
