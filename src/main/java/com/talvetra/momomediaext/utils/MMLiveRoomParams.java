/*
 * A mutable holder read by MMLiveEngine.enterRoom, which copies linkType and channel into the
 * engine and passes the whole object on to the rtc.
 */
package com.talvetra.momomediaext.utils;

/**
 * The RTC room to enter: which RTC service (linkType), the conference id, the channel and its key
 * (token), the user (numeric id, as text) with its signature, and whether the user broadcasts and
 * hosts.
 */
public class MMLiveRoomParams {

    public enum MMLivePushType {
        MMLiveTypeConfNONE,
        MMLiveTypeConfAG,
        MMLiveTypeConfTX,
        MMLiveTypeConfWL,
        MMLiveTypeConfMM
    }

    public enum MMLiveClientRole {
        MMLiveRTCClientRoleAudience,
        MMLiveRTCClientRoleBroadcaster
    }

    public enum MMLiveRoomMode {
        MMLIVEROOMMODELIVE,
        MMLIVEROOMMODECOMMUNICATION
    }

    /**
     * Defaults to NONE, so the RTC service must be chosen explicitly.
     */
    public MMLivePushType linkType = MMLivePushType.MMLiveTypeConfNONE;
    public String confId;
    public String channel;
    public String channelKey;
    public String userId;
    public String userSig;
    /**
     * Unless changed, a room is entered as broadcaster and not as host.
     */
    public MMLiveClientRole role = MMLiveClientRole.MMLiveRTCClientRoleBroadcaster;
    public boolean isHost;
}
