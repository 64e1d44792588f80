/*
 * Tests MainTabFragment's neighbour list and friend-request entry against a BackendServer started
 * once for the class. Users are registered through the server state's code-and-login flow. The
 * signed-in account is installed directly into AccountManager, so no login screen runs. `waitFor`
 * pumps the main looper while polling, because results are delivered there. `shownNames` forces a
 * layout and then walks the view tree, because only bound rows carry names.
 */
package com.pelrotia.avatar.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.pelrotia.avatar.App;
import com.pelrotia.avatar.R;
import com.pelrotia.avatar.neighbor.NeighborListView;
import com.pelrotia.framework.domain.User;

import org.greenrobot.eventbus.EventBus;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import app.account.AccountManager;
import backend.BackendServer;
import backend.BackendState;
import notice.FriendRequestNoticeEvent;
import social.RelationChangedEvent;

/**
 * The neighbour tab (MainTabFragment with its NeighborListView) against the backend stand-in: the
 * list shows the other users the server returns, a relation change reloads it, the friend-request
 * entry opens the friend center and its bubble follows the request count.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = App.class)
public class NeighborTabTest {
    private static BackendServer server;

    @BeforeClass
    public static void startBackend() throws Exception {
        server = new BackendServer(0).start();
        System.setProperty("api.base.url", server.getBaseUrl("api.primary.example"));
    }

    @AfterClass
    public static void stopBackend() {
        server.stop();
    }

    /**
     * Registers a user the way a phone login does: request a code, then log in with exactly that
     * code. Setting `nickname` afterwards gives each user the name the list is later searched for.
     */
    private static BackendState.Login newUser(String mobile, String nickname) {
        BackendState state = server.getState();
        String code = state.sendCode("86", mobile, System.currentTimeMillis());
        BackendState.Login login = state.loginByPhone("86", mobile, code, System.currentTimeMillis());
        login.user.nickname = nickname;
        return login;
    }

    /**
     * Polls up to 500 times, sleeping 20 ms and idling the main looper each time, so it waits at
     * most about 10 seconds. The final assertion turns a timeout into a test failure instead of a
     * hang, and it passes at once if the condition already holds.
     */
    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue(condition.getAsBoolean());
    }

    /**
     * A RecyclerView creates and binds rows only during layout, so the view is measured and laid
     * out at an exact 1080×1920 before collecting; without this step the list of names would be
     * empty.
     */
    private static List<String> shownNames(View root) {
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        List<String> names = new ArrayList<>();
        collect(root, names);
        return names;
    }

    /**
     * Depth-first walk over the whole tree, collecting the text of every TextView with id `name`,
     * in view order.
     */
    private static void collect(View view, List<String> names) {
        if (view.getId() == R.id.name && view instanceof TextView) {
            names.add(((TextView) view).getText().toString());
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), names);
            }
        }
    }

    @Test
    public void neighbourTabListsTheServersNeighboursAndReloadsOnARelationChange() throws Exception {
        BackendState.Login me = newUser("13800001001", "Me");
        newUser("13800001002", "Ann");
        newUser("13800001003", "Bob");
        // Builds the app's User from the server login (id, nickname and session) so that later API
        // calls are made as Me.
        User user = new User();
        user.id = me.user.id;
        user.name = me.user.nickname;
        user.session = me.session;
        AccountManager.INSTANCE.login(user);

        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        MainTabFragment fragment = new MainTabFragment();
        activity.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, fragment).commitNow();
        NeighborListView list = fragment.getNeighborList();
        // At least two rows are expected: Ann and Bob. The assertion after this then checks that
        // Me is left out of its own neighbour list.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() >= 2);
        List<String> names = shownNames(list);
        assertTrue(names.toString(), names.contains("Ann") && names.contains("Bob") && !names.contains("Me"));

        // A new user shows after a relation change asks the list to reload.
        newUser("13800001004", "Cid");
        EventBus.getDefault().post(new RelationChangedEvent(user, false, true));
        // Cid was registered after the first load, so Cid can only appear through the reload this
        // event triggers; the poll re-lays out the list on every try.
        waitFor(() -> shownNames(list).contains("Cid"));

        // The friend-request bubble follows the count; below one it goes.
        TextView bubble = fragment.getFriendRequestBubble();
        EventBus.getDefault().post(new FriendRequestNoticeEvent(3));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("3", bubble.getText().toString());
        assertEquals(View.VISIBLE, bubble.getVisibility());
        // Calls the fragment directly rather than posting an event; a count of 0 is below one, so
        // the bubble is GONE.
        fragment.showFriendRequestCount(0);
        assertEquals(View.GONE, bubble.getVisibility());

        // The entry opens the friend center.
        fragment.getView().findViewById(R.id.friendRequest).performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.pelrotia.avatar.friendcenter.FriendCenterActivity", started.getComponent().getClassName());
    }
}
