/*
 * Stand-in for the Agora RTC engine (io.agora.rtc2.RtcEngine). Maven Central serves the real SDK, but
 * it runs only on Android's native libraries, which do not load on this JVM. This stand-in carries
 * no audio or video and reaches no server: joining a channel succeeds at once with the caller as
 * its only member, and leaving, mute and volume settings are only recorded. It holds only what the
 * app's code calls, and shows what it was told (the last engine made, its mute, recording volume
 * and volume-indication interval) to the tests.
 */
package io.agora.rtc2;

import android.os.SystemClock;

public class RtcEngine {

    public static final int ERR_INVALID_ARGUMENT = -2;
    public static final int ERR_REFUSED = -5;

    private final String appId;
    private final IRtcEngineEventHandler handler;
    private String channel;
    private int uid;
    private String token;
    private boolean localAudioMuted;
    private boolean remoteAudioMuted;
    private boolean videoEnabled = true;
    private int volumeInterval;
    private int recordingVolume = 100;
    private static volatile RtcEngine last;

    private RtcEngine(String appId, IRtcEngineEventHandler handler) {
        this.appId = appId;
        this.handler = handler;
    }

    /** The engine made last, or null. */
    public static RtcEngine lastCreated() {
        return last;
    }

    /** Names this stand-in where the real SDK would give its version. */
    public static String getSdkVersion() {
        return "stand-in";
    }

    /**
     * The context is ignored and appId never checked, whereas the real create loads native code
     * and throws if it cannot initialize.
     */
    public static RtcEngine create(android.content.Context context, String appId, IRtcEngineEventHandler handler) {
        last = new RtcEngine(appId, handler);
        return last;
    }

    /** 0 once joined; ERR_INVALID_ARGUMENT without a channel; ERR_REFUSED while in another one. */
    public synchronized int joinChannel(String token, String channelName, String optionalInfo, int uid) {
        if (channelName == null || channelName.isEmpty()) {
            return ERR_INVALID_ARGUMENT;
        }
        if (channel != null && !channel.equals(channelName)) {
            return ERR_REFUSED;
        }
        this.token = token;
        this.channel = channelName;
        this.uid = uid;
        if (handler != null) {
            // The real engine reports a join later on its own callback thread, while this stub
            // calls the handler at once under the lock.
            handler.onJoinChannelSuccess(channelName, uid, 0);
        }
        return 0;
    }

    public synchronized int leaveChannel() {
        if (channel == null) {
            return 0;
        }
        channel = null;
        if (handler != null) {
            handler.onLeaveChannel(uid);
        }
        return 0;
    }

    public synchronized int renewToken(String token) {
        this.token = token;
        return 0;
    }

    public int muteLocalAudioStream(boolean muted) {
        localAudioMuted = muted;
        return 0;
    }

    public boolean isLocalAudioMuted() {
        return localAudioMuted;
    }

    /** The microphone's volume, 0..400; 100 is as recorded, 0 silent. */
    public int adjustRecordingSignalVolume(int volume) {
        if (volume < 0 || volume > 400) {
            return ERR_INVALID_ARGUMENT;
        }
        recordingVolume = volume;
        return 0;
    }

    public int getRecordingSignalVolume() {
        return recordingVolume;
    }

    public int muteAllRemoteAudioStreams(boolean muted) {
        remoteAudioMuted = muted;
        return 0;
    }

    public int enableVideo() {
        videoEnabled = true;
        return 0;
    }

    public int disableVideo() {
        videoEnabled = false;
        return 0;
    }

    /**
     * smooth and reportVad are ignored, and no volume callbacks ever fire here.
     */
    public int enableAudioVolumeIndication(int interval, int smooth, boolean reportVad) {
        volumeInterval = interval;
        return 0;
    }

    /** The volume indication's interval in ms; 0 while it is off. */
    public int getVolumeIndicationInterval() {
        return volumeInterval;
    }

    public long getCurrentMonotonicTimeInMs() {
        return SystemClock.elapsedRealtime();
    }




    /**
     * Does nothing, unlike the real destroy, which releases the engine and its resources.
     */
    public static void destroy() {
    }
}
