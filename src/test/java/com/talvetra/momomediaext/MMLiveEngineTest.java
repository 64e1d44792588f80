package com.talvetra.momomediaext;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;



import com.talvetra.momomediaext.adapter.MMLiveEnginePusherListener;
import com.talvetra.momomediaext.utils.MMLiveMediaConfig;
import com.talvetra.momomediaext.utils.MMLiveRoomParams;
import com.talvetra.momomediaext.utils.MMLiveUserConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.CountDownLatch;

import io.agora.rtc2.RtcEngine;
import java.util.concurrent.TimeUnit;

/** The live room's audio-only entry, as LiveRoomPusher makes it, on the RTC stand-in. */
@RunWith(RobolectricTestRunner.class)
public class MMLiveEngineTest {

    @Test
    public void entersAndLeavesAnAudioOnlyRoom() throws Exception {
        MMLiveUserConfig user = new MMLiveUserConfig();
        user.appid = "app";
        user.businessType = "1";
        user.provider = "1";
        user.roomid = "room-7";
        user.userid = "1001";
        MMLiveEngine engine = new MMLiveEngine(user, MMLiveEngine.MMLiveEngineType.LIVE_ENGINE_TYPE_PUSH,
                RuntimeEnvironment.getApplication());
        engine.setEnableVideo(false);

        final CountDownLatch joined = new CountDownLatch(1);
        final CountDownLatch left = new CountDownLatch(1);
        final String[] joinedChannel = new String[1];
        final long[] joinedUid = new long[1];
        engine.setPusherListener(new MMLiveEnginePusherListener() {
            @Override
            public void onLocalJoinChannel(String channel, long uid, MMLiveRoomParams.MMLivePushType rtcType) {
                joinedChannel[0] = channel;
                joinedUid[0] = uid;
                joined.countDown();
            }

            @Override
            public void onLocalLeaveChannel(long uid, int reason, MMLiveRoomParams.MMLivePushType rtcType) {
                left.countDown();
            }
        });

        MMLiveRoomParams room = new MMLiveRoomParams();
        room.linkType = MMLiveRoomParams.MMLivePushType.MMLiveTypeConfAG;
        room.userId = "1001";
        room.channel = "room-7";
        room.channelKey = "token";
        room.isHost = true;
        MMLiveMediaConfig media = new MMLiveMediaConfig();
        media.audioSampleRate = 48000;
        media.audioChannels = 1;
        media.audioBitrate = 128000;

        assertEquals(0, engine.enterRoom(media, room, null, true));
        assertTrue("joined the channel", joined.await(5, TimeUnit.SECONDS));
        assertEquals("room-7", joinedChannel[0]);
        assertEquals(1001L, joinedUid[0]);

        engine.leaveRoom();
        assertTrue("left the channel", left.await(5, TimeUnit.SECONDS));
        engine.release();
    }

    /** A user muted before entering comes in with the microphone at 0 in the RTC engine. */
    @Test
    public void aUserMutedBeforeEnteringIsSilentInTheEngine() {
        MMLiveUserConfig user = new MMLiveUserConfig();
        user.appid = "app";
        user.businessType = "1";
        user.provider = "1";
        user.userid = "1002";
        MMLiveEngine engine = new MMLiveEngine(user, MMLiveEngine.MMLiveEngineType.LIVE_ENGINE_TYPE_PUSH,
                RuntimeEnvironment.getApplication());
        engine.setEnableVideo(false);
        engine.setLocalAudioMute(true);
        MMLiveRoomParams room = new MMLiveRoomParams();
        room.linkType = MMLiveRoomParams.MMLivePushType.MMLiveTypeConfAG;
        room.userId = "1002";
        room.channel = "room-8";
        room.channelKey = "token";

        assertEquals(0, engine.enterRoom(new MMLiveMediaConfig(), room, null, true));
        assertEquals(0, RtcEngine.lastCreated().getRecordingSignalVolume());
        engine.release();
    }

    @Test
    public void refusesARoomWithoutAChannel() {
        MMLiveUserConfig user = new MMLiveUserConfig();
        user.appid = "app";
        user.businessType = "1";
        user.provider = "1";
        user.userid = "1001";
        MMLiveEngine engine = new MMLiveEngine(user, MMLiveEngine.MMLiveEngineType.LIVE_ENGINE_TYPE_PUSH,
                RuntimeEnvironment.getApplication());
        MMLiveRoomParams room = new MMLiveRoomParams();
        room.linkType = MMLiveRoomParams.MMLivePushType.MMLiveTypeConfAG;
        room.userId = "1001";
        assertEquals(-1, engine.enterRoom(new MMLiveMediaConfig(), room, null, true));
    }
}
