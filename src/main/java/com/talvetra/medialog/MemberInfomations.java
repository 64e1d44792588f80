/*
 * Holds per-member session state: a user id, a role, optional device text, an audio-only flag, an
 * error code and whether the first video frame has been seen. The first-video flag stays false
 * until setFirstVideoData sets it.
 */
package com.talvetra.medialog;

public final class MemberInfomations {
    private boolean getFirstIDR;
    private int userRole;
    private long userid;
    private String deviceInfo;
    private boolean audioOnly;
    private int errorCode;

    public int getErrorCode() {
        return this.errorCode;
    }

    public int getUserRole() {
        return this.userRole;
    }

    public MemberInfomations(long userid, String deviceInfo, int userRole) {
        this.userid = userid;
        this.deviceInfo = deviceInfo;
        this.userRole = userRole;
    }

    /**
     * Leaves deviceInfo null; both flags start false and the error code starts at 0 by Java field
     * defaults.
     */
    public MemberInfomations(long userid, int userRole) {
        this.userid = userid;
        this.userRole = userRole;
    }

    public boolean isAlreadyGetFirstVideoData() {
        return this.getFirstIDR;
    }

    public void setAudioOnly(boolean isAudioOnly) {
        this.audioOnly = isAudioOnly;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public void setFirstVideoData(boolean isFirstIDR) {
        this.getFirstIDR = isFirstIDR;
    }
}
