/*
 * Tests MMLiveEngine in push mode entering an Agora-type room without video, checked through
 * io.agora.rtc2.RtcEngine. pushEngine builds the engine from a user config, and room builds the
 * room parameters. enterRoom returns a code at once, while joining and leaving are reported later
 * through the pusher listener.
 */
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
        MMLiveEngine engine = pushEngine("1001", "room-7");
        engine.setEnableVideo(false);

        // Latches with a timeout, because the listener is called after enterRoom and leaveRoom
        // return, possibly on another thread.
        final CountDownLatch joined = new CountDownLatch(1);
        final CountDownLatch left = new CountDownLatch(1);
        // One-element arrays let the anonymous listener hand values back to the test.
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

        MMLiveRoomParams room = room("1001", "room-7");
        // The entering user is the room's host.
        room.isHost = true;
        MMLiveMediaConfig media = new MMLiveMediaConfig();
        media.audioSampleRate = 48000;
        media.audioChannels = 1;
        media.audioBitrate = 128000;

        // 0 means the room was accepted; the join itself is only confirmed by the latch below.
        assertEquals(0, engine.enterRoom(media, room, null, true));
        assertTrue("joined the channel", joined.await(5, TimeUnit.SECONDS));
        assertEquals("room-7", joinedChannel[0]);
        // The uid the listener reports is the numeric value of the string user id "1001".
        assertEquals(1001L, joinedUid[0]);

        engine.leaveRoom();
        assertTrue("left the channel", left.await(5, TimeUnit.SECONDS));
        engine.release();
    }

    /** A user muted before entering comes in with the microphone at 0 in the RTC engine. */
    @Test
    public void aUserMutedBeforeEnteringIsSilentInTheEngine() {
        MMLiveEngine engine = pushEngine("1002", null);
        engine.setEnableVideo(false);
        // Mute is set before enterRoom, so the engine must carry it into the RTC engine it
        // creates.
        engine.setLocalAudioMute(true);

        assertEquals(0, engine.enterRoom(new MMLiveMediaConfig(), room("1002", "room-8"), null, true));
        // lastCreated gives the RtcEngine instance this engine made, and a recording signal volume
        // of 0 is how the mute shows there.
        assertEquals(0, RtcEngine.lastCreated().getRecordingSignalVolume());
        engine.release();
    }

    @Test
    public void refusesARoomWithoutAChannel() {
        MMLiveEngine engine = pushEngine("1001", null);
        // room() leaves channel and key unset for a null channel, and enterRoom refuses that with
        // -1.
        assertEquals(-1, engine.enterRoom(new MMLiveMediaConfig(), room("1001", null), null, true));
    }

    private static MMLiveEngine pushEngine(String userId, String roomId) {
        MMLiveUserConfig user = new MMLiveUserConfig();
        user.appid = "app";
        user.businessType = "1";
        user.provider = "1";
        // The room id may be null; the second test still enters because the channel comes from the
        // room parameters.
        user.roomid = roomId;
        user.userid = userId;
        return new MMLiveEngine(user, MMLiveEngine.MMLiveEngineType.LIVE_ENGINE_TYPE_PUSH,
                RuntimeEnvironment.getApplication());
    }

    /** An Agora room for userId; a null channel has no key either. */
    private static MMLiveRoomParams room(String userId, String channel) {
        MMLiveRoomParams room = new MMLiveRoomParams();
        room.linkType = MMLiveRoomParams.MMLivePushType.MMLiveTypeConfAG;
        room.userId = userId;
        if (channel != null) {
            room.channel = channel;
            room.channelKey = "token";
        }
        return room;
    }
}
