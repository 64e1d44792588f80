/*
 * Callback that receives the previous and the new client role codes.
 */
package com.talvetra.mediacore.coninf;

/**
 * The local role changed (1 broadcaster, 2 audience).
 */
public interface MRtcClientRoleChangedHandler {
    void onClientRoleChanged(int oldRole, int newRole);
}
