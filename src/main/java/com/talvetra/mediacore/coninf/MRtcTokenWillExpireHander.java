/*
 * Callback warning that the current channel token is about to expire.
 */
package com.talvetra.mediacore.coninf;

/**
 * The channel key will expire soon: the app fetches a new one and hands it to updateChannelKey.
 */
public interface MRtcTokenWillExpireHander {
    void onTokenPrivilegeWillExpire(String token);
}
