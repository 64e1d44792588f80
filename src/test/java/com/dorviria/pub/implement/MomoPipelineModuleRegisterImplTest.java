/*
 * Exercises MomoPipelineModuleRegisterImpl and a pipeline from MomoPipelineExtFactory under
 * Robolectric. A link-mic pusher must report the channel and uid put on the register's
 * LinkMicParameters, and a camera input must open the camera of the asked-for facing through
 * ShadowCamera. The tests also cover focus on a tap over the turned and mirrored front preview,
 * error listeners removed from the pipeline, and codec stops queued together. Results that arrive
 * on other threads are awaited through CountDownLatch with a five-second limit, and each camera
 * test ends by unregistering its input.
 */
package com.dorviria.pub.implement;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.graphics.Rect;
import android.hardware.Camera;
import android.view.MotionEvent;

import com.core.glcore.camera.ICamera;
import com.core.glcore.config.MRConfig;
import com.dorviria.pipline.MomoEventHandler;
import com.dorviria.pipline.MomoNewEventHandlerSingleton;
import com.dorviria.pipline.codec.EmptyCodec;
import com.dorviria.piplineext.MomoPipelineExt;
import com.dorviria.piplineext.MomoPipelineExtFactory;
import com.dorviria.pub.momoInterface.input.ICameraInputPipline;
import com.dorviria.pub.momoInterface.pusher.ILinkMicPusherPipeline;
import com.dorviria.piplineext.config.LinkMicParameters;
import com.dorviria.pub.MomoPipelineModuleRegister;
import com.talvetra.medialog.MediaCfgParams;
import com.talvetra.mediacore.coninf.MRtcPusherHandler;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowCamera;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import project.android.imageprocessing.input.GLTextureOutputRenderer;

/** The pipeline facade: an empty input and an Agora pusher registered, then started. */
@RunWith(RobolectricTestRunner.class)
public class MomoPipelineModuleRegisterImplTest {

    @Test
    public void startingJoinsTheRoomOfTheLinkParameters() throws Exception {
        MomoPipelineModuleRegisterImpl register = new MomoPipelineModuleRegisterImpl(RuntimeEnvironment.getApplication());
        // The channel and uid are set on the parameters object the register hands out, before any
        // module is registered or started; the handler below expects exactly these two values back
        // in onPushStarted.
        LinkMicParameters params = register.getParameters();
        params.mChannel = "room-9";
        params.mUid = 2002;
        assertNotNull(register.registerEmptyInput());
        ILinkMicPusherPipeline pusher = register.registerLinkMicPusher(
                MomoPipelineModuleRegister.LinkType.AGORALINK, new MediaCfgParams());

        // The one-element arrays let the anonymous handler, which may run on another thread, pass
        // the reported channel and uid back. The latch of one opens on the first onPushStarted.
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
        // await returns false once five seconds pass without a start, which fails the test with
        // the message "joined"; the values are only read after a start has been reported.
        assertTrue("joined", started.await(5, TimeUnit.SECONDS));
        assertEquals("room-9", channel[0]);
        assertEquals(2002L, uid[0]);
        register.stopRegister();
    }

    @Test
    public void aCameraInputOpensTheCameraAskedForAndHandsItsFramesOn() {
        // Camera id 0 is the back camera and id 1 the front one, so opening the front camera must
        // show up as last opened id 1.
        Camera.CameraInfo back = new Camera.CameraInfo();
        back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        Camera.CameraInfo front = new Camera.CameraInfo();
        front.facing = Camera.CameraInfo.CAMERA_FACING_FRONT;
        ShadowCamera.addCameraInfo(0, back);
        ShadowCamera.addCameraInfo(1, front);
        MomoPipelineModuleRegisterImpl register = new MomoPipelineModuleRegisterImpl(RuntimeEnvironment.getApplication());

        ICameraInputPipline camera = register.registerCameraInput(MRConfig.obtain(), null, ICamera.CAMERA_FRONT);

        // The test expects checkError to report 0 once the front camera is open.
        assertEquals(0, camera.checkError());
        assertTrue(camera.isFrontCamera());
        assertEquals(1, ShadowCamera.getLastOpenedCameraId());
        GLTextureOutputRenderer input = camera.getSourceInput().getInput();
        final List<GLTextureOutputRenderer> handedOnBy = new ArrayList<>();
        // The target records the renderer passed as source on each hand-on, so the assertions can
        // check how many frames went through and from whom.
        input.addTarget((texture, source, newData) -> handedOnBy.add(source));
        // What the input's render thread does for each camera frame.
        input.onDrawFrame();
        assertEquals(1, handedOnBy.size());
        assertSame(input, handedOnBy.get(0));
        // A switch turns to the other camera, from the front and from the back.
        camera.switchCamera(MRConfig.obtain());
        assertEquals(0, ShadowCamera.getLastOpenedCameraId());
        camera.switchCamera(MRConfig.obtain());
        assertEquals(1, ShadowCamera.getLastOpenedCameraId());
        register.unregisterInput(camera);
    }

    @Test
    public void aTapFocusesWhereItLandsOnTheTurnedMirroredFrontPreview() {
        Camera.CameraInfo front = new Camera.CameraInfo();
        front.facing = Camera.CameraInfo.CAMERA_FACING_FRONT;
        front.orientation = 270;
        ShadowCamera.addCameraInfo(0, front);
        MomoPipelineModuleRegisterImpl register = new MomoPipelineModuleRegisterImpl(RuntimeEnvironment.getApplication());
        ICameraInputPipline camera = register.registerCameraInput(MRConfig.obtain(), null, ICamera.CAMERA_FRONT);
        // The Camera API counts focus areas as supported only when getMaxNumFocusAreas is above
        // zero, so the shadow parameters are given one area before the tap.
        Shadows.shadowOf(camera.getCamera().getParameters()).setMaxNumFocusAreas(1);

        // a tap a tenth of the way in from the view's top left corner
        camera.focusOnTouch(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 100, 200, 0), 1000, 2000);

        // the preview shows the sensor turned a quarter and mirrored, so that is the sensor's far corner
        Rect area = camera.getCamera().getParameters().getFocusAreas().get(0).rect;
        // The tap at (100, 200) in a 1000 by 2000 view lies 0.1 of the way along each axis. Camera
        // focus areas use a scale of -1000 to 1000, so a centre of 800 is -1000 + 0.9 × 2000. That
        // is 0.9 along each sensor axis, the corner opposite the tap.
        assertEquals(800, area.centerX());
        assertEquals(800, area.centerY());
        register.unregisterInput(camera);
    }

    @Test
    public void aListenerTakenOffThePipelineHearsNoMoreErrors() throws Exception {
        MomoPipelineExt pipeline = MomoPipelineExtFactory.createMomoPipeline(new LinkMicParameters());
        // The list is copy-on-write because the removed listener, if it were still called, could
        // add to it from the dispatch thread while the test thread reads it.
        final List<Integer> heardAfterRemoval = new CopyOnWriteArrayList<>();
        final CountDownLatch kept = new CountDownLatch(1);
        MomoEventHandler.OnErrorListener removed = new MomoEventHandler.OnErrorListener() {
            @Override
            public void onError(int what, int error, Object extra) {
                heardAfterRemoval.add(error);
            }

            @Override
            public void onConnectError(int errorCode, int index, Object extra) {
            }
        };
        pipeline.addOnErrorListener(removed);
        pipeline.addOnErrorListener(new MomoEventHandler.OnErrorListener() {
            @Override
            public void onError(int what, int error, Object extra) {
                kept.countDown();
            }

            @Override
            public void onConnectError(int errorCode, int index, Object extra) {
            }
        });
        pipeline.removeOnErrorListener(removed);

        // A single error event is posted the same way the native side would post it. It should
        // reach only the listener still registered.
        MomoNewEventHandlerSingleton.postEventFromNative(MomoEventHandler.MEDIA_RECORDER_EVENT_ERROR, 1, -3, null);

        // Waiting for the kept listener proves the dispatch has run, so the empty-list check below
        // is made after delivery and not before it.
        assertTrue("the error was dispatched", kept.await(5, TimeUnit.SECONDS));
        assertTrue(heardAfterRemoval.isEmpty());
    }

    @Test
    public void twoCodecsStoppedTogetherAreBothStopped() throws Exception {
        MomoPipelineExt pipeline = MomoPipelineExtFactory.createMomoPipeline(new LinkMicParameters());
        final CountDownLatch release = new CountDownLatch(1);
        // Both queued codecs must count down, so the latch starts at two.
        final CountDownLatch stopped = new CountDownLatch(2);
        // a codec slow to stop holds the command thread while the two stops are queued
        pipeline.stopRecord(new EmptyCodec() {
            @Override
            public void stopCodec() {
                try {
                    // The timed wait keeps a stuck queue from blocking the test past five seconds.
                    // An interrupt just ends the wait early.
                    release.await(5, TimeUnit.SECONDS);
                } catch (InterruptedException e) {
                }
            }
        });
        for (int i = 0; i < 2; i++) {
            pipeline.stopRecord(new EmptyCodec() {
                @Override
                public void stopCodec() {
                    stopped.countDown();
                }
            });
        }
        // Opening release lets the blocked stop return, after which the two queued stops run.
        release.countDown();

        // If either queued stop were dropped, the count would stay above zero and the await would
        // fail after five seconds.
        assertTrue("both codecs stopped", stopped.await(5, TimeUnit.SECONDS));
    }
}
