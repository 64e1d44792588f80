/*
 * Helpers shared by the start tests. They start one BackendServer lazily and point the app's base
 * URL properties at it, create users on the server and sign the app in, and pump the Robolectric
 * main looper until a condition holds. The remaining helpers read back what the app did: the next
 * started activity, the latest dialog, the bubble popup and the texts a screen or dialog shows.
 * Most helpers go through server(), so the properties are set before the app's first request.
 */
package com.pelrotia.avatar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.pelrotia.framework.domain.User;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import app.account.AccountManager;
import backend.BackendServer;
import backend.BackendState;
import network.client.SchedulerTransformer;
import network.client.ServiceLocator;

/**
 * What the start's tests share: the backend stand-in (one per JVM: ServiceLocator reads its base
 * URL once), users made through its login, waiting for the main looper, the next screen the app
 * started, and what a screen shows.
 */
final class StartSupport {
    /**
     * Static and kept for the whole JVM, so users, codes and the call log carry over from one test
     * to the next.
     */
    private static BackendServer server;

    private StartSupport() {
    }

    /**
     * synchronized so that two callers cannot start two servers; port 0 lets the system choose a
     * free port.
     */
    static synchronized BackendServer server() {
        if (server == null) {
            try {
                server = new BackendServer(0).start();
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
            // Set only when the server is first made, so every later call reuses the same base
            // URL.
            System.setProperty("api.base.url", server.getBaseUrl("api.primary.example"));
            System.setProperty("rifle.base.url", server.getBaseUrl("api.primary.example"));
        }
        return server;
    }

    static BackendState state() {
        return server().getState();
    }

    /** A user who finished the onboarding (nickname, sex, 2D avatar, colour), logged in on the server. */
    static BackendState.Login oldUser(String mobile, String nickname) {
        // The fresh code is used at once, with the same clock, so loginByPhone accepts it.
        String code = state().sendCode("+86", mobile, System.currentTimeMillis());
        BackendState.Login login = state().loginByPhone("+86", mobile, code, System.currentTimeMillis());
        // Fields are written straight onto the server's record, skipping the onboarding requests;
        // gender 1 and colour 1002 are the values other tests rely on.
        login.user.nickname = nickname;
        login.user.gender = 1;
        login.user.avatar2D = "http://api.primary.example/files/avatar_" + login.user.id + ".png";
        login.user.bgColorId = "1002";
        return login;
    }

    /**
     * The app signs in as the login's user over the app's own API (v1/login/phone with a fresh
     * code), as PhoneRegisterActivity does for an old user.
     */
    static User signIn(BackendState.Login login) {
        String code = state().sendCode("+86", login.user.mobile, System.currentTimeMillis());
        // blockingFirst makes the request synchronous, so AccountManager holds the user before the
        // caller goes on.
        User user = (User) ServiceLocator.instance.apiService.registerPhone(login.user.mobile, "+86", code)
                .compose(SchedulerTransformer.ERROR_ONLY).blockingFirst();
        AccountManager.INSTANCE.login(user);
        return user;
    }

    static void waitFor(BooleanSupplier condition) {
        // Real time bounds the wait at ten seconds, polled every 20 ms; each round first runs the
        // main looper's due work, so answers posted there get handled.
        long end = System.currentTimeMillis() + 10_000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
        throw new AssertionError("condition not met in time");
    }

    /** The next activity the app started (waiting for it), which must be of the class. */
    static Intent nextStarted(Class<? extends Activity> expected) {
        Intent[] next = new Intent[1];
        // The one-element array lets the lambda keep the intent it polled; getNextStartedActivity
        // takes the intent off the queue, so each call sees the next one.
        waitFor(() -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        assertEquals(expected.getName(), next[0].getComponent().getClassName());
        return next[0];
    }

    /** Opens the next screen the app started, as the system would. */
    static <T extends Activity> T openNext(Class<T> expected) {
        // setup takes the activity through create, start and resume on the intent the app sent.
        return Robolectric.buildActivity(expected, nextStarted(expected)).setup().get();
    }

    static Dialog latestDialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull("no dialog", dialog);
        return dialog;
    }

    /** The text of the bubble on top of the screen (PushBubbleManager), or null. */
    static String bubble() {
        // Only the latest popup is looked at, and a dismissed one counts as none.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        if (popup == null || !popup.isShowing()) {
            return null;
        }
        List<String> texts = new ArrayList<>();
        texts(popup.getContentView(), texts);
        return String.join(" ", texts);
    }

    /** What a screen holds: its name and the texts of its visible views (a field's hint in brackets). */
    static String screen(Activity activity) {
        View root = activity.getWindow().getDecorView();
        // Laying the tree out at a fixed 1080 by 1920 first makes the readout the same on every
        // run.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        List<String> texts = new ArrayList<>();
        texts(root, texts);
        return activity.getClass().getSimpleName() + ": " + texts;
    }

    static String screen(Dialog dialog) {
        List<String> texts = new ArrayList<>();
        texts(dialog.getWindow().getDecorView(), texts);
        return "  dialog: " + texts;
    }

    private static void texts(View view, List<String> out) {
        // A view that is not visible drops its whole subtree, since its children are never
        // visited.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            // An empty text field adds its hint in brackets instead; an empty plain TextView adds
            // nothing.
            if (text.length() > 0) {
                out.add(text.toString());
            } else if (view instanceof EditText && ((EditText) view).getHint() != null) {
                out.add("[" + ((EditText) view).getHint() + "]");
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                texts(group.getChildAt(i), out);
            }
        }
    }
}
