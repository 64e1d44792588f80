/*
 * Gives the social tests one shared server per JVM, users created through the server's own
 * code-and-phone login, and the app signed in as one of those users. It also holds polling and
 * layout helpers for Robolectric and an answer to the system permission dialog. state() always
 * goes through server(), so any test that touches the state starts the server and sets the base
 * URL property first.
 */
package com.pelrotia.avatar.social;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.mm.mmutil.app.AppContext;
import com.pelrotia.avatar.feed.FeedPublishModePanel;
import com.pelrotia.framework.domain.User;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

import app.account.AccountManager;
import app.session.ActivityTracker;
import backend.BackendServer;
import backend.BackendState;

/**
 * What the social screens' tests share: one backend stand-in for the JVM (ServiceLocator reads its
 * base URL once), users made through the backend's own login, and the app signed in as one of them.
 */
public final class SocialTestSupport {
    /**
     * Created on first use and never replaced, so every test class in the JVM shares this server
     * and its state.
     */
    private static BackendServer server;

    private SocialTestSupport() {
    }

    /**
     * Synchronized so concurrent first calls cannot start two servers.
     */
    public static synchronized BackendServer server() {
        if (server == null) {
            try {
                server = new BackendServer(0).start();
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
            // The base URL property is set only on the first start, and always before this method
            // returns the server.
            System.setProperty("api.base.url", server.getBaseUrl("api.primary.example"));
        }
        return server;
    }

    public static BackendState state() {
        return server().getState();
    }

    /**
     * Each call to newUser takes the next suffix, so mobiles never repeat within a JVM: the first
     * user gets 1000, the next 1001, and so on.
     */
    private static int nextMobile = 1000;

    /** A new user with a nickname, logged in on the server (its session is in user.lastLogin). */
    public static BackendState.Login newUser(String nickname) {
        String mobile = "1380000" + (nextMobile++);
        BackendState state = state();
        // Asks the server for a code and logs in with it at once, as the app's phone login would.
        String code = state.sendCode("86", mobile, System.currentTimeMillis());
        BackendState.Login login = state.loginByPhone("86", mobile, code, System.currentTimeMillis());
        login.user.nickname = nickname;
        login.user.gender = 1;
        // as after the onboarding: a 2D avatar and a background colour
        login.user.avatar2D = "http://api.primary.example/files/avatar_" + login.user.id + ".png";
        login.user.bgColorId = "1001";
        return login;
    }

    /**
     * Writes 3 in both directions, the value the tests read as "friends".
     */
    public static void makeFriends(BackendState.User a, BackendState.User b) {
        state().setRelation(a.id, b.id, 3);
        state().setRelation(b.id, a.id, 3);
    }

    /** The app signs in as the user of the login, as AccountManager does after v1/login/phone. */
    public static void signIn(BackendState.Login login) {
        // Makes sure the server and its base URL exist before the app starts any request.
        server();
        Application app = RuntimeEnvironment.getApplication();
        // The global context and the activity tracker are set here before AccountManager runs, so
        // the sign-in has them in place.
        AppContext.sContext = app;
        ActivityTracker.register(app);
        User user = new User();
        user.id = login.user.id;
        user.name = login.user.nickname;
        user.session = login.session;
        user.feedCount = state().momentCount(login.user.id);
        // as the login answer carries them: the background colour and the room background
        user.bgColor = new com.pelrotia.framework.domain.UserBgColor();
        user.bgColor.id = login.user.bgColorId;
        user.chatRoomBg = new com.pelrotia.framework.domain.SourceDressData();
        user.chatRoomBg.id = state().roomBgOf(login.user.id).id;
        // Hands the built user to the app's own login path, which stores the session for later
        // requests.
        AccountManager.INSTANCE.login(user);
    }

    /** Runs the main looper until the condition holds (requests answer on other threads). */
    public static void waitFor(BooleanSupplier condition) {
        // Gives the condition 10 seconds of wall-clock time, after which an AssertionError ends
        // the test.
        long end = System.currentTimeMillis() + 10_000;
        while (System.currentTimeMillis() < end) {
            // Drains the main looper before each check, so answers posted from request threads are
            // handled first.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                // Sleeps between polls so the request threads can make progress.
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
        throw new AssertionError("condition not met in time");
    }

    /** Lays out a view tree at phone size, so lists bind their rows. */
    public static void layout(View root) {
        // An exact size of 1080 by 1920 leaves lists a fixed area in which to bind their rows.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
    }

    /** The publish mode sheet the activity shows, or null. */
    public static FeedPublishModePanel modePanel(FragmentActivity activity) {
        // Returns the first fragment of that type among the activity's support fragments, or null
        // when there is none.
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof FeedPublishModePanel) {
                return (FeedPublishModePanel) f;
            }
        }
        return null;
    }

    /** Every view under root with the id. */
    public static List<View> findAll(View root, int id) {
        List<View> found = new ArrayList<>();
        // Searches depth first, with the root checked before its children, so results come in
        // on-screen tree order.
        if (root.getId() == id) {
            found.add(root);
        }
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                found.addAll(findAll(group.getChildAt(i), id));
            }
        }
        return found;
    }

    /**
     * The user answers the system's permission dialog the activity asked with (the oldest one still
     * open; screens it started before that are passed over): allow grants, deny refuses every
     * permission in it. Gives the permissions asked.
     */
    public static List<String> answerPermissions(Activity activity, boolean allow) {
        // Runs pending main-looper work first, so a permission request posted there has already
        // started.
        shadowOf(Looper.getMainLooper()).idle();
        ShadowActivity.IntentForResult ask;
        // Drops earlier results-for intents until the permission request is found, which passes
        // over screens the activity started before it.
        do {
            ask = shadowOf(activity).getNextStartedActivityForResult();
        } while (!"android.content.pm.action.REQUEST_PERMISSIONS".equals(ask.intent.getAction()));
        String[] names = ask.intent.getStringArrayExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES");
        int[] results = new int[names.length];
        // Every permission in the request gets the same answer.
        Arrays.fill(results, allow ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED);
        if (allow) {
            shadowOf(activity.getApplication()).grantPermissions(names);
        } else {
            shadowOf(activity.getApplication()).denyPermissions(names);
        }
        // The request was also recorded as a started activity; removing it keeps later
        // started-activity checks from seeing the dialog.
        Intent started = shadowOf(activity).peekNextStartedActivity();
        if (started != null && started.filterEquals(ask.intent)) {
            shadowOf(activity).getNextStartedActivity(); // the dialog, as a started activity too
        }
        // Delivers the result as the system dialog would, with the names and one result per name
        // in matching order.
        shadowOf(activity).receiveResult(ask.intent, Activity.RESULT_OK, new Intent()
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", names)
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", results));
        // Lets the activity's result handling run before the names are returned.
        shadowOf(Looper.getMainLooper()).idle();
        return Arrays.asList(names);
    }
}
