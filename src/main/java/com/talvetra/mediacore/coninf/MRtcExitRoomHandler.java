/*
 * Callback fired once the local user has left the room.
 */
package com.talvetra.mediacore.coninf;

/**
 * The local user is out of the room, with the engine's reason (0: asked to).
 */
public interface MRtcExitRoomHandler {
    void onExitRoom(int reason);
}
