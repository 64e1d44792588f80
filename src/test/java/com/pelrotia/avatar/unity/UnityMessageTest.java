/*
 * Sends raw JSON messages through UnityMessenger.sendMessageToApp and checks which screen reacts.
 * Type 2001 must finish a FigureUnityActivity that is in front. Types 2004, 2000 and 2003, sent
 * while a plain Activity is in front, must leave that activity running.
 */
package com.pelrotia.avatar.unity;

import static com.pelrotia.avatar.social.SocialTestSupport.newUser;
import static com.pelrotia.avatar.social.SocialTestSupport.signIn;
import static com.pelrotia.avatar.social.SocialTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import com.unity3d.player.UnityPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import android.app.Activity;
import android.hardware.Camera;

import org.robolectric.shadows.ShadowCamera;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import app.listen.FigureViewModel;
import backend.BackendState;
import face.CameraPreviewer;
import face.FaceFrameResult;

import static com.pelrotia.avatar.social.SocialTestSupport.state;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/** Job 5: messages from Unity reach only the Unity screen in front. */
@RunWith(RobolectricTestRunner.class)
public class UnityMessageTest {

    /** Job 5: Unity's cancel / room-exit close a Unity screen only; any other screen in front ignores them. */
    @Test
    public void unityCancelClosesTheUnityScreenButNotAnotherScreenInFront() {
        signIn(newUser("Leo"));
        FigureUnityActivity figure = Robolectric.buildActivity(FigureUnityActivity.class).setup().get();
        UnityMessenger.sendMessageToApp("{\"messageType\": 2001}");
        // The close is awaited rather than checked at once, which leaves time for the message to
        // be handled.
        waitFor(figure::isFinishing);

        // A plain Activity built after the figure screen is now the one in front.
        Activity other = Robolectric.buildActivity(Activity.class).setup().get();
        UnityMessenger.sendMessageToApp("{\"messageType\": 2004}");
        UnityMessenger.sendMessageToApp("{\"messageType\": 2000}");
        UnityMessenger.sendMessageToApp("{\"messageType\": 2003}");
        // Running everything queued on the main looper first means any handling of the three
        // messages has happened before the check, so a pass cannot come from checking too early.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertFalse(other.isFinishing());
    }

}
