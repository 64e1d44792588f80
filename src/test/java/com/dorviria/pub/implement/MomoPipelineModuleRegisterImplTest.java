package com.dorviria.pub.implement;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.dorviria.pub.momoInterface.pusher.ILinkMicPusherPipeline;
import com.dorviria.piplineext.config.LinkMicParameters;
import com.dorviria.pub.MomoPipelineModuleRegister;
import com.talvetra.medialog.MediaCfgParams;
import com.talvetra.mediacore.coninf.MRtcPusherHandler;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/** The pipeline facade: an empty input and an Agora pusher registered, then started. */
@RunWith(RobolectricTestRunner.class)
public class MomoPipelineModuleRegisterImplTest {

    @Test
    public void startingJoinsTheRoomOfTheLinkParameters() throws Exception {
        MomoPipelineModuleRegisterImpl register = new MomoPipelineModuleRegisterImpl(RuntimeEnvironment.getApplication());
        LinkMicParameters params = register.getParameters();
        params.mChannel = "room-9";
        params.mUid = 2002;
        assertNotNull(register.registerEmptyInput());
        ILinkMicPusherPipeline pusher = register.registerLinkMicPusher(
                MomoPipelineModuleRegister.LinkType.AGORALINK, new MediaCfgParams());

        final CountDownLatch started = new CountDownLatch(1);
        final String[] channel = new String[1];
        final long[] uid = new long[1];
        pusher.addMRtcPusherHandler(new MRtcPusherHandler() {
            @Override
            public void onPushStarted(String c, long u) {
                channel[0] = c;
                uid[0] = u;
                started.countDown();
            }

            @Override
            public void onPushStopped(String c, long u) {
            }

            @Override
            public void onPushFailed(int what, int extra) {
            }
        });

        register.startRegister();
        assertTrue("joined", started.await(5, TimeUnit.SECONDS));
        assertEquals("room-9", channel[0]);
        assertEquals(2002L, uid[0]);
        register.stopRegister();
    }
}
