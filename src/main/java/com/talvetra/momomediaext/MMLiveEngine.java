/*
 * Wraps one MMLiveRTC at a time on a pipeline module register that the constructor builds from the
 * user config and keeps for the engine's whole life. The setters for video, mutes and audio delay
 * store their value and forward it to the current rtc if there is one. enterRoom leaves any
 * previous room, builds a fresh rtc and replays those stored values onto it. attachListener adapts
 * the rtc's handler callbacks to the pusher listener, and release leaves the room and stops the
 * register. Calls made while there is no rtc do nothing or return -1.
 */
package com.talvetra.momomediaext;

import android.content.Context;

import com.talvetra.mediacore.audio.AudioVolumeWeight;
import com.talvetra.mediacore.audio.pcmDataAvailableCallback;
import com.talvetra.mediacore.coninf.MRtcAudioHandler;
import com.talvetra.mediacore.coninf.MRtcChannelHandler;
import com.talvetra.mediacore.coninf.MRtcPusherHandler;
import com.talvetra.mediacore.coninf.MRtcReceiveSeiHandler;
import com.talvetra.mediacore.coninf.MRtcTokenWillExpireHander;
import com.talvetra.medialog.MediaCfgParams;
import com.talvetra.momomediaext.interfaces.IMMLiveEnginePusherListener;
import com.talvetra.momomediaext.utils.MMLiveMediaConfig;
import com.talvetra.momomediaext.utils.MMLiveRoomParams;
import com.talvetra.momomediaext.utils.MMLiveTranscoding;
import com.talvetra.momomediaext.utils.MMLiveUserConfig;
import com.dorviria.pipline.MomoInterface.audio.IAudioCodecInput;
import com.dorviria.piplineext.MomoPipelineExtFactory;
import com.dorviria.piplineext.codec.RtcEventHandlerAdapter;
import com.dorviria.pub.MomoPipelineModuleRegister;
import com.dorviria.pub.bean.VideoFrameInfo;
import com.talvetra.baseutil.SavedFrames;

import java.nio.ByteBuffer;

/**
 * The live engine the app drives: one user's RTC room on a media pipeline of its own. enterRoom
 * makes the MMLiveRTC for the room's push type and replays what was set before; the room's
 * events come back to the pusher listener.
 */
public class MMLiveEngine {

    public enum MMLiveEngineType {
        LIVE_ENGINE_TYPE_PUSH,
        LIVE_ENGINE_TYPE_PLAY
    }

    private final MMLiveUserConfig userConfig;
    private final MMLiveEngineType engineType;
    private final MomoPipelineModuleRegister moduleRegister;
    /**
     * Null until the first enterRoom and again after release; each enterRoom replaces it, so
     * forwarding calls reach only the latest room.
     */
    private MMLiveRTC rtc;
    private String channel;
    /**
     * enterRoom copies this from the room params and attachListener captures it, so events report
     * the push type that was current when the listener was attached.
     */
    private MMLiveRoomParams.MMLivePushType pushType = MMLiveRoomParams.MMLivePushType.MMLiveTypeConfNONE;
    private IMMLiveEnginePusherListener pusherListener;
    private boolean enableVideo = true;
    private boolean allRemoteAudioMuted;
    private boolean localAudioMuted;
    /**
     * -1 means the delay was never set, and enterRoom then leaves the rtc's own delay untouched.
     */
    private long audioMaxDelay = -1;

    public MMLiveEngine(MMLiveUserConfig userConfig, MMLiveEngineType engineType, Context context) {
        this.userConfig = userConfig;
        this.engineType = engineType;
        MediaCfgParams params = new MediaCfgParams();
        params.setAppid(userConfig.appid);
        params.setUserid(userConfig.userid);
        params.setRoomid(userConfig.roomid);
        // Integer.parseInt throws NumberFormatException when provider or businessType is null or
        // not a decimal integer, so such a config fails construction.
        params.setProvider(Integer.parseInt(userConfig.provider));
        params.setBusinessType(Integer.parseInt(userConfig.businessType));
        // Every MMLiveRTC this engine makes is built on this one register, so the audio record
        // listener set on it survives each enterRoom.
        this.moduleRegister = MomoPipelineExtFactory.createMomoModuleRegister(context, params);
    }

    public void setEnableVideo(boolean enable) {
        enableVideo = enable;
        if (rtc != null) {
            rtc.setEnableVideo(enable);
        }
    }

    /**
     * The PCM the microphone records, as the pipeline captures it.
     */
    public void setAudioRecordDateCallback(final pcmDataAvailableCallback callback) {
        // A null callback clears the register's listener; otherwise the wrapper passes the PCM
        // bytes and size on and returns the frames unchanged.
        moduleRegister.setAudioRecordListener(callback == null ? null : new IAudioCodecInput.AudioFrameAvailabelCallback() {
            @Override
            public SavedFrames onAudioFrameAvailable(SavedFrames frames) {
                if (frames != null && frames.frameBytesData != null) {
                    callback.onPcmDataAvailable(frames.frameBytesData, frames.frameSize);
                }
                return frames;
            }
        });
    }

    public void setPusherListener(IMMLiveEnginePusherListener listener) {
        pusherListener = listener;
        // Attaching again lets a listener set during a room take effect without entering the room
        // again.
        if (rtc != null) {
            attachListener(rtc);
        }
    }

    /**
     * Enters the room of params with this engine's user: 0 on success, else MMLiveRTC.enterRoom's
     * refusal (-1 no user id or channel, -2 no push type, -3 no pusher).
     */
    public int enterRoom(MMLiveMediaConfig config, MMLiveRoomParams params, MMLiveTranscoding transcoding,
                         boolean enableAudio) {
        // Any earlier room is left before its rtc is dropped.
        if (rtc != null) {
            rtc.leaveRoom();
        }
        // pushType must be set before attachListener below, because attachListener captures it;
        // the channel handler instead reads channel when each callback fires.
        pushType = params.linkType;
        channel = params.channel;
        rtc = new MMLiveRTC(moduleRegister, userConfig, pushType);
        // The stored settings are applied before entering, so a mute or video change made earlier
        // carries over to the new rtc.
        rtc.setEnableVideo(enableVideo);
        rtc.setEnableAudio(enableAudio);
        rtc.setLocalAudioMute(localAudioMuted);
        if (audioMaxDelay != -1) {
            rtc.setAudioMaxDelay(audioMaxDelay);
        }
        // Attached before enterRoom so that callbacks raised while entering already reach the
        // listener.
        attachListener(rtc);
        int result = rtc.enterRoom(config, params, transcoding);
        // Remote muting is replayed only when entering returned 0; a refused entry leaves it
        // unapplied.
        if (result == 0) {
            rtc.setAllRemoteAudioMute(allRemoteAudioMuted);
        }
        return result;
    }

    public void leaveRoom() {
        if (rtc != null) {
            rtc.leaveRoom();
        }
    }

    /** Leaves the room and stops the pipeline's pushers and microphone; the engine is done. */
    public void release() {
        leaveRoom();
        // With rtc cleared, later setters only store their value and the forwarding calls do
        // nothing.
        rtc = null;
        moduleRegister.setAudioRecordListener(null);
        moduleRegister.stopRegister();
    }

    /**
     * Speakers' volumes every interval ms to the listener's onAudioVolumeIndication.
     */
    public void enableAudioVolumeIndication(int interval, int smooth) {
        // Unlike the mute and delay setters, this is not stored, so it has no effect before
        // enterRoom and must be called again after each enterRoom.
        if (rtc != null) {
            rtc.enableAudioVolumeIndication(interval, smooth, true);
        }
    }

    public void setAudioMaxDelay(long delayMs) {
        // Passing -1 stores the never-set marker, so the next enterRoom skips this setting, while
        // the current rtc still receives -1.
        audioMaxDelay = delayMs;
        if (rtc != null) {
            rtc.setAudioMaxDelay(delayMs);
        }
    }

    public void setAllRemoteAudioMute(boolean mute) {
        allRemoteAudioMuted = mute;
        if (rtc != null) {
            rtc.setAllRemoteAudioMute(mute);
        }
    }

    public void setLocalAudioMute(boolean mute) {
        localAudioMuted = mute;
        if (rtc != null) {
            rtc.setLocalAudioMute(mute);
        }
    }

    public void updateChannelKey(String channelKey) {
        // This is not stored either, so a key for the next room has to be passed again after its
        // enterRoom.
        if (rtc != null) {
            rtc.updateChannelKey(channelKey);
        }
    }

    /** The track for pushExternalEncodedVideoFrameEx, or -1 before the room is entered. */
    public int getCustomEncodedVideoTrack() {
        return rtc != null ? rtc.getCustomEncodedVideoTrack() : -1;
    }

    public long getCurrentMonotonicTimeInMs() {
        // Returns -1 when there is no room, the same marker getCustomEncodedVideoTrack uses.
        return rtc != null ? rtc.getCurrentMonotonicTimeInMs() : -1;
    }

    public void pushExternalEncodedVideoFrameEx(ByteBuffer buffer, VideoFrameInfo info, int track) {
        if (rtc != null) {
            // Frames pushed before enterRoom or after release are dropped without notice.
            rtc.pushExternalEncodedVideoFrameEx(buffer, info, track);
        }
    }

    private void attachListener(MMLiveRTC target) {
        // The listener and the push type are read once here, so the handlers keep reporting to
        // this listener until attachListener runs again.
        final IMMLiveEnginePusherListener listener = pusherListener;
        if (listener == null) {
            // With no listener, nothing is registered on the rtc and its events go nowhere.
            return;
        }
        final MMLiveRoomParams.MMLivePushType type = pushType;
        RtcEventHandlerAdapter events = new RtcEventHandlerAdapter() {
            @Override
            public boolean OnEncodedVideoFrameReceived(ByteBuffer buffer, VideoFrameInfo info) {
                return listener.OnEncodedVideoFrameReceived(buffer, info);
            }

            @Override
            public void onJoinChannelSuccess(String channel, long uid, int elapsed) {
                // The listener receives the rtc's channel name in its userRtcType slot, along with
                // the captured push type.
                listener.onLocalJoinChannel(channel, uid, type);
            }

            @Override
            public void onJoinChannelfail(String channel, long uid, int elapsed) {
                listener.onJoinChannelFailed(channel, uid);
            }

            @Override
            public void onError(int err) {
                // Errors carry only err, and extra is always 0.
                listener.onEngineError(type, err, 0);
            }

            @Override
            public void onFirstRemoteVideoDecoded(long uid, int width, int height, int elapsed) {
                listener.onReceivedFirstVideoFrame(uid, width, height);
            }

            @Override
            public void onUserOffline(long uid, int reason) {
                listener.onMemberLeaveChannel(uid, reason, type);
            }

            @Override
            public void onUserMuteVideo(int uid, boolean muted) {
                // The int uid is widened to long for the listener.
                listener.onMemberVideoMuted(uid, muted);
            }

            @Override
            public void onUserMuteAudio(int uid, boolean muted) {
                listener.onMemberAudioMuted(uid, muted);
            }

            @Override
            public void onConnectionLost() {
                listener.onConnectionLost();
            }

            @Override
            public void onAudioMixingFinished() {
                listener.onMusicPlayCompleted(0);
            }
        };
        // One adapter instance serves both as the rtc listener and as its event handler.
        target.setRtcListener(events, null);
        target.setRtcEventHandler(events);
        target.addMRtcChannelHandler(new MRtcChannelHandler() {
            @Override
            public void onUserJoined(long uid, int elapsed) {
                // channel is the engine field read at callback time, so it names the room of the
                // latest enterRoom, while type stays the one captured at attach time.
                listener.onMemberJoinChannel(channel, uid, type);
            }

            @Override
            public void onLeaveChannel(long uid, int reason) {
                listener.onLocalLeaveChannel(uid, reason, type);
            }
        });
        target.addMRtcAudioHandler(new MRtcAudioHandler() {
            @Override
            public void onAudioVolumeIndication(AudioVolumeWeight[] speakers, int totalVolume) {
                listener.onAudioVolumeIndication(speakers, totalVolume);
            }
        });
        target.addMRtcTokenWillExpireHander(new MRtcTokenWillExpireHander() {
            @Override
            public void onTokenPrivilegeWillExpire(String token) {
                listener.onTokenPrivilegeWillExpire(token);
            }
        });
        target.addReceiveSeiHandler(new MRtcReceiveSeiHandler() {
            @Override
            public void onReceiveSEI(long uid, String sei) {
                // The sender's uid is dropped, and the listener gets only the SEI text.
                listener.onReceiveSEI(sei);
            }
        });
        target.addMRtcPusherHandler(new MRtcPusherHandler() {
            @Override
            public void onPushStarted(String channel, long uid) {
                // Push start and stop always report hasReplaced as 0, and the channel and uid from
                // the rtc are not passed on.
                listener.onEnginePushStarting(type, 0);
            }

            @Override
            public void onPushStopped(String channel, long uid) {
                listener.onEnginePushStopped(type, 0);
            }

            @Override
            public void onPushFailed(int what, int extra) {
                listener.onEnginePushFailed(type, what, extra);
            }
        });
    }
}
