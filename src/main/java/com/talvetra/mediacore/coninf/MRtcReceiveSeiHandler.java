/*
 * Callback with SEI text and the uid of the member that sent it.
 */
package com.talvetra.mediacore.coninf;

/**
 * SEI text (the mixed layout) a member sent along with its stream.
 */
public interface MRtcReceiveSeiHandler {
    void onReceiveSEI(long uid, String sei);
}
