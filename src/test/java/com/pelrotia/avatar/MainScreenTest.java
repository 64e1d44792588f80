package com.pelrotia.avatar;

import static com.pelrotia.avatar.StartSupport.oldUser;
import static com.pelrotia.avatar.StartSupport.signIn;
import static com.pelrotia.avatar.StartSupport.state;
import static com.pelrotia.avatar.StartSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.pelrotia.avatar.main.MainActivity;
import com.pelrotia.framework.domain.User;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import app.badge.BadgeManager;
import app.badge.BubbleUpdateEvent;
import message.UnReadCountEvent;
import notice.MainTabNeighborNoticeEvent;

/**
 * The main screen (MainActivity) against the backend stand-in: its four tabs and the key_tab /
 * key_goto extras and the badge total of the tab bubbles sent to the server (the notice counter:
 * NoticeCounterTest).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = App.class)
public class MainScreenTest {

    private static Intent main() {
        return new Intent(RuntimeEnvironment.getApplication(), MainActivity.class);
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
    public void theBadgeTotalsTheBubblesAndGoesToTheServer() {
        User me = signIn(oldUser("13900000502", "Bo"));
        Robolectric.buildActivity(MainActivity.class, main()).setup();
        // No count has come yet: the empty bubbles count 0.
        EventBus.getDefault().post(new BubbleUpdateEvent());
        assertEquals(0, BadgeManager.badgeNumber);
        waitFor(() -> Integer.valueOf(0).equals(state().bubble(me.id)));

        EventBus.getDefault().post(new MainTabNeighborNoticeEvent(3));
        EventBus.getDefault().post(new UnReadCountEvent(2));
        EventBus.getDefault().post(new BubbleUpdateEvent());
        assertEquals(5, BadgeManager.badgeNumber);
        waitFor(() -> Integer.valueOf(5).equals(state().bubble(me.id)));
    }
}
