/*
 * Stand-in for the Agora RTC engine's event handler (io.agora.rtc2.IRtcEngineEventHandler): the
 * callbacks the RtcEngine stand-in gives. Only the members the app's code uses.
 */
package io.agora.rtc2;

public abstract class IRtcEngineEventHandler {

    public void onJoinChannelSuccess(String channel, int uid, int elapsed) {
    }

    /**
     * The real Agora handler's onLeaveChannel receives an RtcStats object, not a uid.
     */
    public void onLeaveChannel(int uid) {
    }

    public void onError(int err) {
    }

    public void onTokenPrivilegeWillExpire(String token) {
    }
}
