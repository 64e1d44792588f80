package com.pelrotia.avatar;

import static com.pelrotia.avatar.StartSupport.oldUser;
import static com.pelrotia.avatar.StartSupport.openNext;
import static com.pelrotia.avatar.StartSupport.signIn;
import static com.pelrotia.avatar.StartSupport.state;
import static com.pelrotia.avatar.StartSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.galravan.photon.im.ImSessionState;
import com.galravan.photon.im.PhotonIMDatabase;
import com.galravan.photon.im.PhotonIMMessage;
import com.galravan.photon.im.messagebody.PhotonIMTextBody;
import com.pelrotia.avatar.main.MainActivity;
import com.pelrotia.avatar.social.MomentsTest;
import com.pelrotia.framework.domain.User;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import app.badge.BadgeManager;
import backend.BackendState;
import notice.NoticeRedStore;
import prefs.AccountPreferences;

/**
 * The main screen (MainActivity) against the backend stand-in: its four tabs and the key_tab /
 * key_goto extras and the badge total of the tab bubbles, as the notice counter and the IM's unread
 * total arrive (the stored total when the screen starts), sent to the server (how often the
 * counter is asked: NoticeCounterTest).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = App.class)
public class MainScreenTest {

    private static Intent main() {
        return new Intent(RuntimeEnvironment.getApplication(), MainActivity.class);
    }

    /** A text from the peer, stored by the IM client in the user's IM database. */
    private static void store(String from, String to) {
        ImSessionState.setUserInfo(to, "t", 0); // the IM's user, as its login keeps it
        PhotonIMMessage message = new PhotonIMMessage();
        message.chatWith = message.from = from;
        message.to = to;
        message.id = "m1";
        message.time = System.currentTimeMillis();
        message.messageType = PhotonIMMessage.TEXT;
        message.status = PhotonIMMessage.RECEIVED;
        PhotonIMTextBody body = new PhotonIMTextBody();
        body.content = "在吗";
        message.body = body;
        PhotonIMDatabase.getInstance().saveMessage(message);
    }

    @Test
    public void fourTabsAndTheTabAndGotoExtras() {
        signIn(oldUser("13900000501", "Ann"));
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, main()).setup();
        MainActivity activity = controller.get();
        assertEquals(4, activity.tabs.size());
        assertEquals(0, activity.currentIndex);
        assertTrue(activity.tabs.get(0).tabView.isSelected());

        controller.newIntent(main().putExtra("key_tab", 1));
        assertEquals(1, activity.currentIndex);
        controller.newIntent(main().putExtra("key_goto", "avatarapp://maintab"));
        assertEquals(2, activity.currentIndex);
        activity.tabs.get(3).tabView.performClick();
        assertEquals(3, activity.currentIndex);
    }

    @Test
    public void theBadgeTotalsTheBubblesAsTheirCountsArriveAndGoesToTheServer() {
        BackendState.Login bo = oldUser("13900000504", "Bo");
        BackendState.Login cy = oldUser("13900000502", "Cy");
        state().setRelation(bo.user.id, cy.user.id, 3);
        state().setRelation(cy.user.id, bo.user.id, 3);
        cy.user.neighborsSeenAt = System.currentTimeMillis(); // Cy has seen every neighbour
        state().publishMoment(bo.user, "海边", MomentsTest.oneImage(), System.currentTimeMillis());
        User me = signIn(cy);
        NoticeRedStore.INSTANCE.setLastUpdateTime(0);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, main()).setup().get();

        // The notice counter answers one new moment of a friend; the empty bubbles count 0.
        waitFor(() -> "1".equals(activity.binding.list.label.getText().toString()));
        assertEquals(1, BadgeManager.badgeNumber);
        waitFor(() -> Integer.valueOf(1).equals(state().bubble(me.id)));

        // Bo's chat message is stored by the IM client: the messages bubble and the total follow.
        store(bo.user.id, me.id);
        waitFor(() -> "1".equals(activity.binding.footer.label.getText().toString()));
        assertEquals(2, BadgeManager.badgeNumber);
        waitFor(() -> Integer.valueOf(2).equals(state().bubble(me.id)));
    }

    @Test
    public void storedUnreadChatsShowWhenTheMainScreenStarts() {
        BackendState.Login jia = oldUser("13900000505", "Jia");
        BackendState.Login di = oldUser("13900000506", "Di");
        store(jia.user.id, di.user.id); // Jia's message, received before the app starts again
        di.user.neighborsSeenAt = System.currentTimeMillis(); // Di has seen every neighbour
        User me = signIn(di);
        AccountPreferences.saveAccountString("grant", "1");
        NoticeRedStore.INSTANCE.setLastUpdateTime(0);
        Robolectric.buildActivity(LaunchActivity.class).setup();
        MainActivity activity = openNext(MainActivity.class);

        waitFor(() -> activity.binding.footer.label.isShown() && "1".equals(activity.binding.footer.label.getText().toString()));
        waitFor(() -> Integer.valueOf(1).equals(state().bubble(me.id)));
        assertEquals(1, BadgeManager.badgeNumber);
    }
}
