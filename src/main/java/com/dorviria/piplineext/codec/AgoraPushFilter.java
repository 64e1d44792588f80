/*
 * Wraps a lazily created RTC engine behind the room push codec interface. Room calls (join, leave,
 * channel key, mute, volume, video enable) go straight to the engine. The engine's callbacks fan
 * out to the handler lists registered here and flip mJoined, which getIsStart and the data-stream
 * methods read. The remaining setters only store a value in a field of this class. A room is
 * joined either directly through JoinRoom or through startRecord with link-mic parameters. Leaving
 * is sent only when the engine already exists.
 */
package com.dorviria.piplineext.codec;

import android.content.Context;
import android.opengl.EGLContext;

import com.talvetra.mediacore.audio.AudioVolumeWeight;
import com.talvetra.mediacore.coninf.MRtcAudioHandler;
import com.talvetra.mediacore.coninf.MRtcChannelHandler;
import com.talvetra.mediacore.coninf.MRtcEventHandler;
import com.talvetra.mediacore.coninf.MRtcExitRoomHandler;
import com.talvetra.mediacore.coninf.MRtcPusherHandler;
import com.talvetra.mediacore.coninf.MRtcReceiveSeiHandler;
import com.talvetra.mediacore.coninf.MRtcTokenWillExpireHander;
import com.dorviria.pipline.MomoEventHandler;
import com.dorviria.pipline.MomoSurfaceRender;
import com.dorviria.pipline.config.MRRecordParameters;
import com.dorviria.piplineext.config.LinkMicParameters;
import com.dorviria.piplineext.emptyclass.MoMoRtcPushFilter;
import com.dorviria.pub.bean.VideoFrameInfo;

import java.nio.ByteBuffer;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import io.agora.rtc2.IRtcEngineEventHandler;
import io.agora.rtc2.RtcEngine;

/**
 * The push codec of an Agora link-mic room: JoinRoom joins the RTC channel with the room's user id
 * and LeaveRoom leaves it; the engine's events go to the handlers added here (join, leave, error,
 * token expiry, push start and stop). Mute, the microphone level, volume indication and
 * channel-key calls go to the engine. Everything else is the inert RTC push filter it extends.
 */
public class AgoraPushFilter extends MoMoRtcPushFilter {

    private final String mAppId;
    private final MRRecordParameters mParameters;
    private final MomoEventHandler.IMomoPostEvent mPostEvent;
    /**
     * Copy-on-write lists let the engine callbacks iterate while handlers are added from another
     * thread, without a ConcurrentModificationException.
     */
    private final List<MRtcEventHandler> mEventHandlers = new CopyOnWriteArrayList<>();
    private final List<MRtcChannelHandler> mChannelHandlers = new CopyOnWriteArrayList<>();
    private final List<MRtcAudioHandler> mAudioHandlers = new CopyOnWriteArrayList<>();
    private final List<MRtcPusherHandler> mPusherHandlers = new CopyOnWriteArrayList<>();
    private final List<MRtcExitRoomHandler> mExitRoomHandlers = new CopyOnWriteArrayList<>();
    private final List<MRtcTokenWillExpireHander> mTokenHandlers = new CopyOnWriteArrayList<>();
    private final List<MRtcReceiveSeiHandler> mSeiHandlers = new CopyOnWriteArrayList<>();
    /**
     * Kept apart from mEventHandlers and merged in by eventHandlers at each dispatch.
     */
    private RtcEventHandlerAdapter mAdapter;
    private RtcEngine mEngine;
    /**
     * Token used by the next JoinRoom; null until setChannelkey or updateChannelkey stores one.
     */
    private String mChannelKey;
    /**
     * Set and cleared by the join and leave callbacks; volatile, so a read on any thread sees the
     * latest write.
     */
    private volatile boolean mJoined;
    private boolean mVideoEnabled = true;
    /**
     * Stored by the setters below; -1 means no delay has been set.
     */
    private long mAudioMaxDelay = -1;
    private long mVideoMaxDelay = -1;
    private int mAudioMixingVolume = 100;
    private int mDataStreams;
    private boolean mInEarMonitoring;
    private boolean mWebSdkInteroperability;
    private int mAudioTrack;
    private boolean mOpusCodec;
    private int mAudioEffectPreset;
    private int mDualMonoMode;
    private boolean mYuvCallback;

    public AgoraPushFilter(Context context, MomoSurfaceRender render, MomoEventHandler.IMomoPostEvent postEvent,
                           MRRecordParameters parameters) {
        this(context, render, postEvent, parameters, null);
    }

    public AgoraPushFilter(Context context, MomoSurfaceRender render, MomoEventHandler.IMomoPostEvent postEvent,
                           MRRecordParameters parameters, String appId) {
        super(context, render, postEvent, parameters);
        mAppId = appId;
        mParameters = parameters;
        mPostEvent = postEvent;
    }

    /**
     * Creates the engine on first use from the context and app id. It is synchronized so two
     * callers cannot create two engines. Every room call except LeaveRoom goes through here, so
     * even a mute or volume call made before joining creates the engine.
     */
    private synchronized RtcEngine engine() {
        if (mEngine == null) {
            mEngine = RtcEngine.create(mContext, mAppId, new IRtcEngineEventHandler() {
                @Override
                public void onJoinChannelSuccess(String channel, int uid, int elapsed) {
                    // Marked joined before any handler runs, so a handler that calls getIsStart or
                    // createDataStream already sees the room.
                    mJoined = true;
                    for (MRtcEventHandler handler : eventHandlers()) {
                        handler.onJoinChannelSuccess(channel, uid, elapsed);
                    }
                    for (MRtcPusherHandler handler : mPusherHandlers) {
                        handler.onPushStarted(channel, uid);
                    }
                }

                @Override
                public void onLeaveChannel(int uid) {
                    mJoined = false;
                    for (MRtcChannelHandler handler : mChannelHandlers) {
                        // Channel handlers get reason 0 and pusher handlers a null stream id;
                        // neither value comes from the engine.
                        handler.onLeaveChannel(uid, 0);
                    }
                    for (MRtcPusherHandler handler : mPusherHandlers) {
                        handler.onPushStopped(null, uid);
                    }
                    for (MRtcExitRoomHandler handler : mExitRoomHandlers) {
                        handler.onExitRoom(0);
                    }
                }

                @Override
                public void onError(int err) {
                    for (MRtcEventHandler handler : eventHandlers()) {
                        handler.onError(err);
                    }
                }

                @Override
                public void onTokenPrivilegeWillExpire(String token) {
                    for (MRtcTokenWillExpireHander handler : mTokenHandlers) {
                        handler.onTokenPrivilegeWillExpire(token);
                    }
                }
            });
        }
        return mEngine;
    }

    /**
     * Builds a fresh list for each dispatch: the registered handlers plus the adapter. The adapter
     * is added last and only when it is not already registered, so it is never called twice.
     */
    private List<MRtcEventHandler> eventHandlers() {
        List<MRtcEventHandler> all = new java.util.ArrayList<>(mEventHandlers);
        if (mAdapter != null && !all.contains(mAdapter)) {
            all.add(mAdapter);
        }
        return all;
    }

    @Override
    public boolean getIsStart() {
        return mJoined;
    }

    @Override
    public void JoinRoom(String roomName, int peerId) {
        // A result of 0 means the request was accepted; the joined state itself arrives later
        // through onJoinChannelSuccess.
        int result = engine().joinChannel(mChannelKey, roomName, null, peerId);
        if (result != 0) {
            // A non-zero result reaches event handlers with 0 as the reason and pusher handlers
            // with the engine's result code.
            for (MRtcEventHandler handler : eventHandlers()) {
                handler.onJoinChannelfail(roomName, peerId, 0);
            }
            for (MRtcPusherHandler handler : mPusherHandlers) {
                handler.onPushFailed(result, 0);
            }
        }
    }

    /** Starting the push joins the room the link-mic parameters name, as their user. */
    @Override
    public void startRecord(MRRecordParameters parameters, EGLContext eglContext) {
        // The base push filter is started before the room is joined; other parameter types only
        // start the base filter.
        super.startRecord(parameters, eglContext);
        if (parameters instanceof LinkMicParameters) {
            LinkMicParameters link = (LinkMicParameters) parameters;
            JoinRoom(link.mChannel, link.mUid);
        }
    }

    /** Stopping the conference leaves the room. */
    @Override
    public void stopConf() {
        LeaveRoom();
    }

    @Override
    public void LeaveRoom() {
        // Creates no engine, so leaving before any other engine call does nothing.
        if (mEngine != null) {
            mEngine.leaveChannel();
        }
    }

    @Override
    public void setRtcHandlerAdapter(RtcEventHandlerAdapter eventHandler) {
        mAdapter = eventHandler;
    }

    @Override
    public void addEventHandler(MRtcEventHandler handler) {
        // Event handlers are deduplicated; the other handler lists accept the same handler more
        // than once.
        if (handler != null && !mEventHandlers.contains(handler)) {
            mEventHandlers.add(handler);
        }
    }

    @Override
    public void addMRtcChannelHandler(MRtcChannelHandler handler) {
        if (handler != null) {
            mChannelHandlers.add(handler);
        }
    }

    @Override
    public void addMRtcAudioHandler(MRtcAudioHandler handler) {
        if (handler != null) {
            mAudioHandlers.add(handler);
        }
    }

    @Override
    public void addMRtcPusherHandler(MRtcPusherHandler handler) {
        if (handler != null) {
            mPusherHandlers.add(handler);
        }
    }

    @Override
    public void addMRtcReceiveSeiHandler(MRtcReceiveSeiHandler handler) {
        if (handler != null) {
            mSeiHandlers.add(handler);
        }
    }

    @Override
    public void addMRtcTokenWillExpireHander(MRtcTokenWillExpireHander handler) {
        if (handler != null) {
            mTokenHandlers.add(handler);
        }
    }

    public void addExitRoomHandler(MRtcExitRoomHandler handler) {
        if (handler != null) {
            mExitRoomHandlers.add(handler);
        }
    }

    @Override
    public void setChannelkey(String channelkey) {
        mChannelKey = channelkey;
    }

    @Override
    public void updateChannelkey(String channelkey) {
        // Stored as well as renewed, so a later JoinRoom uses the new token.
        mChannelKey = channelkey;
        engine().renewToken(channelkey);
    }

    @Override
    public void muteLocalAudioStream(boolean mute) {
        engine().muteLocalAudioStream(mute);
    }

    /** The runtime mute (MMLiveRTC.setLocalAudioMute) stops publishing the local audio. */
    @Override
    public void muteLocalAudioStreamForEx(boolean mute) {
        engine().muteLocalAudioStream(mute);
    }

    /** The microphone's level, 0..1 (the room entry's mute sets 0): the engine's 0..100 volume. */
    @Override
    public void setMasterAudioLevel(float level) {
        // For example, 0.5 becomes 50, 1.0 becomes 100 and 0.004 rounds to 0.
        engine().adjustRecordingSignalVolume(Math.round(level * 100));
    }

    @Override
    public void muteAllRemoteAudioStream(boolean mute) {
        engine().muteAllRemoteAudioStreams(mute);
    }

    @Override
    public void enableAudioVolumeIndication(int interval, int smooth) {
        engine().enableAudioVolumeIndication(interval, smooth, true);
    }

    @Override
    public void enableVideo(boolean enable) {
        setVideoEnable(enable);
    }

    public void setVideoEnable(boolean isVideo) {
        // Recorded before the engine call, and getCustomEncodedVideoTrack answers from it.
        mVideoEnabled = isVideo;
        if (isVideo) {
            engine().enableVideo();
        } else {
            engine().disableVideo();
        }
    }

    public RtcEngine getAgoraEngine() {
        return engine();
    }

    public long getCurrentMonotonicTimeInMs() {
        return engine().getCurrentMonotonicTimeInMs();
    }

    /** The engine's one custom encoded video track. */
    public int getCustomEncodedVideoTrack() {
        // 0 while video is enabled, -1 after setVideoEnable(false).
        return mVideoEnabled ? 0 : -1;
    }

    /** Encoded frames reach no one on this engine: the stand-in carries no video. */
    public void pushExternalEncodedVideoFrameEx(ByteBuffer buffer, VideoFrameInfo info, int track) {
    }

    public void setAudioMaxDelay(long delayMs) {
        mAudioMaxDelay = delayMs;
    }

    public void setVideoMaxDelay(long delayMs) {
        mVideoMaxDelay = delayMs;
    }

    public void adjustAudioMixingVolume(int volume) {
        mAudioMixingVolume = volume;
    }

    public void changeVBitrate(int bitrate) {
        // Only changes the stored parameters; nothing is sent to the engine here.
        if (mParameters != null) {
            mParameters.videoBitrate = bitrate;
        }
    }

    /** A new data stream's id (1, 2, ...), or -1 outside a room. */
    public synchronized int createDataStream(boolean reliable, boolean ordered) {
        // Ids start at 1 and grow by one per call while joined. The counter is not reset on
        // leaving, so ids in a second room continue the count.
        return mJoined ? ++mDataStreams : -1;
    }

    /** 0 once sent on the room; -1 outside one. The stand-in room has no other member to get it. */
    public int sendConferenceDate(int streamId, byte[] data) {
        // For example, after two createDataStream calls, ids 1 and 2 return 0 and id 3 returns -1;
        // any id returns -1 once the room is left.
        return mJoined && streamId > 0 && streamId <= mDataStreams && data != null ? 0 : -1;
    }

    public int enableInEarMonitoring(boolean enabled) {
        mInEarMonitoring = enabled;
        return 0;
    }

    public void enableWebSdkInteroperability(boolean enable) {
        mWebSdkInteroperability = enable;
    }

    /** Audio tracks of the playing music: one while music plays, else none. */
    public int getAudioTrackCount() {
        // Relies on the inherited music duration: any positive duration counts as one track.
        return getSurroundMusicDuration() > 0 ? 1 : 0;
    }

    public int selectAudioTrack(int index) {
        // With one track only index 0 is accepted; with none, every index gives -1.
        if (index < 0 || index >= getAudioTrackCount()) {
            return -1;
        }
        mAudioTrack = index;
        return 0;
    }

    public void setAudioCodecOPUS() {
        mOpusCodec = true;
    }

    public int setAudioEffectPreset(int preset) {
        mAudioEffectPreset = preset;
        return 0;
    }

    public int setAudioMixingDualMonoMode(int mode) {
        mDualMonoMode = mode;
        return 0;
    }

    /** 1 hands remote users' frames to the YUV listeners, 0 stops it. */
    public void setYuvCallback(int enable) {
        // Any value other than exactly 1, such as 2, turns it off.
        mYuvCallback = enable == 1;
    }
}
