/*
 * Checks the messages tab (SessionFragment) against sessions written straight into the IM
 * database, with no IM login. Setup wires the database's session-change observer to
 * SessionChangeRelay, sets the IM user, signs "me" into the app, and stores only Leo in the app
 * database. The receive helper saves incoming text messages whose times set the order. The idle
 * helper pumps the main looper while letting background work finish, and row lays the list out so
 * view holders exist. The test then checks ordering, names, previews and unread count, the chat
 * intent from a tap, and deletion through a long-press dialog.
 */
package com.pelrotia.avatar.im.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import java.time.Duration;

import com.galravan.photon.im.ImSessionState;
import com.galravan.photon.im.PhotonIMDatabase;
import com.galravan.photon.im.PhotonIMMessage;
import com.galravan.photon.im.messagebody.PhotonIMTextBody;
import com.galravan.photon.im.util.UserAgent;
import com.mm.mmutil.app.AppContext;
import com.pelrotia.avatar.R;
import com.pelrotia.commonuitl.ext.Args;
import com.pelrotia.framework.domain.User;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import app.account.SessionStore;
import app.chat.item.SessionItemModel;
import app.db.DbUtils;
import app.session.ActivityTracker;
import im.sdk.SessionChangeRelay;
import prefs.AccountPreferences;

/**
 * The messages tab (SessionFragment) over the stored sessions: newest first with the peer's name
 * (the id while the app has not stored him), the last message and unread count; a tap opens the
 * chat with that peer; long-press + confirm removes the session.
 */
@RunWith(RobolectricTestRunner.class)
public class SessionListTest {

    /**
     * Builds an incoming text message (status RECEIVED, addressed to "me") and saves it directly.
     * The database groups it into the session keyed by chatWith, and time orders the sessions.
     */
    private static void receive(String from, String id, String text, long time) {
        PhotonIMMessage m = new PhotonIMMessage();
        m.chatWith = from;
        m.from = from;
        m.to = "me";
        m.id = id;
        m.time = time;
        m.messageType = PhotonIMMessage.TEXT;
        m.status = PhotonIMMessage.RECEIVED;
        PhotonIMTextBody body = new PhotonIMTextBody();
        body.content = text;
        m.body = body;
        PhotonIMDatabase.getInstance().saveMessage(m);
    }

    /**
     * Twenty rounds of draining the main looper with a 20 ms real sleep between them, about 400 ms
     * in all. This lets background work post its results back and have them run.
     */
    private static void idle() {
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                // Re-thrown unchecked so the helper needs no throws clause.
                throw new IllegalStateException(e);
            }
        }
    }

    /**
     * The list is measured and laid out at an exact 1080 by 1920, so the RecyclerView binds
     * holders for the visible positions. Without layout, findViewHolderForAdapterPosition returns
     * null.
     */
    private static SessionItemModel.SessionViewHolder row(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return (SessionItemModel.SessionViewHolder) list.findViewHolderForAdapterPosition(position);
    }

    @Test
    public void listsNewestFirstOpensTheChatAndDeletesOnConfirm() {
        // The app context is set before anything reads AppContext.sContext, such as the database.
        AppContext.sContext = RuntimeEnvironment.getApplication();
        // what IMConnector.start does for the IM database at start-up (no IM login needed here)
        UserAgent.init(RuntimeEnvironment.getApplication(), "");
        // Session changes in the database reach the fragment only through this relay.
        PhotonIMDatabase.getInstance().addSessionDataChangeObserver(SessionChangeRelay.instance);
        ImSessionState.setUserInfo("me", "t", 0);
        // signed in as "me", with 2002 stored in the app's database as a chat with him keeps him
        ActivityTracker.register(RuntimeEnvironment.getApplication());
        AccountPreferences.accountPreferences.edit().putString("uid", "me").putString("session", "s").commit();
        SessionStore.setSession("s");
        User leo = new User();
        leo.id = "2002";
        leo.name = "Leo";
        leo.avatar2D = "http://api.primary.example/files/avatar_2002.png";
        // Only 2002 is stored, so his row shows "Leo" while 2001's row falls back to the raw id.
        DbUtils.instance.save(leo);
        // Times 1000, 2000 and 3000 give 2002 the newest message, 3000, so his session sorts
        // first. His two messages give an unread count of 2.
        receive("2001", "a1", "早上好", 1_000);
        receive("2002", "b1", "你好", 2_000);
        receive("2002", "b2", "在吗", 3_000);

        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        activity.setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light);
        SessionFragment fragment = new SessionFragment();
        activity.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, fragment).commitNow();
        idle();
        RecyclerView list = fragment.getView().findViewById(R.id.recyclerView);
        // Three messages make only two rows, one session per peer.
        assertEquals(2, fragment.adapter.getItemCount());
        SessionItemModel.SessionViewHolder first = row(list, 0);
        assertEquals("在吗", first.getBinding().secondText.getText().toString());
        // firstText holds the unread count: two received messages from 2002.
        assertEquals("2", first.getBinding().firstText.getText().toString());
        assertEquals("Leo", first.getBinding().thirdText.getText().toString());
        assertEquals("早上好", row(list, 1).getBinding().secondText.getText().toString());
        assertEquals("2001", row(list, 1).getBinding().thirdText.getText().toString());

        // the row's click guard lets a tap through once 800 ms of uptime have passed
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        first.itemView.performClick();
        // The started intent is captured by the shadow, not launched.
        Intent chat = shadowOf(activity).getNextStartedActivity();
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        // The chat arguments are stored under the key ChatActivity.class.toString().
        Args.ChatArgs args = chat.getExtras().getParcelable(ChatActivity.class.toString());
        assertEquals("2002", args.getChatWith());

        // Position 1 is the older session, 2001's.
        row(list, 1).itemView.performLongClick();
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        // Deletion happens only after the positive button is pressed.
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(1, fragment.adapter.getItemCount());
        // The 2001 session is gone from the database, while 2002's is untouched.
        assertNull(PhotonIMDatabase.getInstance().findSession(1, "2001"));
        assertNotNull(PhotonIMDatabase.getInstance().findSession(1, "2002"));
    }
}
