/*
 * Tests that NotifyClickReceiver turns a clicked push into the activity it starts. The push
 * arrives either as JSON or as a MoNotify object. Each case calls onReceive directly and then
 * takes the next start that Robolectric recorded on the shadow application. A null result means
 * nothing was opened. Behaviour depends on PhotonPushManager.APP_ID, which tearDown nulls after
 * every test.
 */
package com.galravan.photon.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;

import com.galravan.photon.push.notification.MoNotify;
import com.pelrotia.avatar.App;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.HashMap;

/** Push clicks in the app as it starts (App sets the push app id with the IM's). */
@RunWith(RobolectricTestRunner.class)
@Config(application = App.class)
public class NotifyClickReceiverTest {

    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
    }

    @After
    public void tearDown() {
        // APP_ID is a static field, so it is reset here rather than left holding whatever value a
        // test gave it.
        PhotonPushManager.APP_ID = null;
    }

    private Intent click(String json) {
        // JSON pushes travel under the key_push_json_data extra, while the MoNotify case below
        // uses key_push_data.
        new NotifyClickReceiver().onReceive(app, new Intent().putExtra("key_push_json_data", json));
        // getNextStartedActivity returns and removes the oldest recorded start, or returns null
        // when there was none, which is what the last test asserts on.
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void clickOpensTheAppWithThePushTarget() {
        // actionType 1 with a toPkg is expected to open the app's LaunchActivity and to carry
        // data.to along as the push_to extra.
        Intent started = click("{\"actionType\":1,\"toPkg\":\"com.pelrotia.avatar\",\"data\":{\"to\":\"avatarapp://feed?id=7\"}}");
        assertEquals("com.pelrotia.avatar.LaunchActivity", started.getComponent().getClassName());
        assertEquals("avatarapp://feed?id=7", started.getStringExtra("push_to"));
    }

    @Test
    public void intentUriAndUrlActionsOpenWhatTheyName() throws Exception {
        MoNotify notify = new MoNotify();
        notify.actionType = 2;
        // actionType 2 carries a whole intent as an intent-scheme URI, and the started intent is
        // expected to keep its data. push_to still comes from the data map.
        notify.action = new Intent(Intent.ACTION_VIEW, Uri.parse("avatarapp://chat?uid=3")).toUri(Intent.URI_INTENT_SCHEME);
        notify.data = new HashMap<>();
        notify.data.put("to", "chat");
        new NotifyClickReceiver().onReceive(app, new Intent().putExtra("key_push_data", notify));
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(Uri.parse("avatarapp://chat?uid=3"), started.getData());
        assertEquals("chat", started.getStringExtra("push_to"));

        // actionType 3 carries a plain URL, which is expected to be opened as an ACTION_VIEW
        // intent on that URL.
        started = click("{\"actionType\":3,\"action\":\"https://h5.app.example/event\"}");
        assertEquals(Intent.ACTION_VIEW, started.getAction());
        assertEquals(Uri.parse("https://h5.app.example/event"), started.getData());
    }

    @Test
    public void clickWithoutAppIdOrDataOpensNothing() {
        // Text that does not parse as JSON starts nothing.
        assertNull(click("not json"));
        PhotonPushManager.APP_ID = null;
        // Even a well-formed URL action starts nothing once APP_ID is null.
        assertNull(click("{\"actionType\":3,\"action\":\"https://h5.app.example/event\"}"));
    }
}
