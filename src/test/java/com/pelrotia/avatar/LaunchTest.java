/*
 * Drives the app's real activities under Robolectric, with StartSupport's helpers for users,
 * sessions, started activities, dialogs and waiting. The first test checks how the launcher routes
 * on the stored "grant" flag and the session. The second signs out from the settings screen. start
 * walks a new number through the phone login and the onboarding to the main screen, printing each
 * screen. The two local helpers search a view tree depth-first for a label or a visible list.
 */
package com.pelrotia.avatar;

import static com.pelrotia.avatar.StartSupport.latestDialog;
import static com.pelrotia.avatar.StartSupport.nextStarted;
import static com.pelrotia.avatar.StartSupport.oldUser;
import static com.pelrotia.avatar.StartSupport.openNext;
import static com.pelrotia.avatar.StartSupport.screen;
import static com.pelrotia.avatar.StartSupport.server;
import static com.pelrotia.avatar.StartSupport.signIn;
import static com.pelrotia.avatar.StartSupport.state;
import static com.pelrotia.avatar.StartSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.hjq.bar.TitleBar;
import com.pelrotia.avatar.login.FillUserInfoActivity;
import com.pelrotia.avatar.login.PhoneRegisterActivity;
import com.pelrotia.avatar.main.MainActivity;
import com.pelrotia.avatar.setting.SettingActivity;
import com.pelrotia.framework.ui.AppCommonDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import app.account.SessionStore;
import prefs.AccountPreferences;

/**
 * The launcher's choice, logout back to the login, and the start itself: {@link #start()} runs the
 * app from LaunchActivity through the phone login and the onboarding to the main screen, printing
 * what each screen holds (README, "Start"; the number comes from -Dstart.phone).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = App.class)
public class LaunchTest {

    @Test
    public void launcherOpensTheMainScreenOnlyWithGrantAndSession() {
        // An existing user is signed in first, so the session is present and only the grant flag
        // changes between the first two launches.
        signIn(oldUser("13900000101", "Ann"));
        // Only grant "1" together with a session is expected to reach MainActivity. Grant "0" with
        // a session, and grant "1" without one, both lead to PhoneRegisterActivity.
        AccountPreferences.saveAccountString("grant", "1");
        LaunchActivity launch = Robolectric.buildActivity(LaunchActivity.class).setup().get();
        nextStarted(MainActivity.class);
        // The launcher is expected to finish itself in every branch, and this is checked after
        // each launch.
        assertTrue(launch.isFinishing());

        // Without the grant the login comes first, session or not: the carrier is asked for the
        // one-key login's number and, offering none, the phone login opens, and only it.
        AccountPreferences.saveAccountString("grant", "0");
        launch = Robolectric.buildActivity(LaunchActivity.class).setup().get();
        nextStarted(PhoneRegisterActivity.class);
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertTrue(launch.isFinishing());

        AccountPreferences.saveAccountString("grant", "1");
        // The session is emptied both in SessionStore and in the stored account string under its
        // key, so neither place still holds one.
        SessionStore.setSession("");
        AccountPreferences.saveAccountString(SessionStore.KEY_SESSION, "");
        launch = Robolectric.buildActivity(LaunchActivity.class).setup().get();
        nextStarted(PhoneRegisterActivity.class);
        assertTrue(launch.isFinishing());
    }

    @Test
    public void logoutInTheSettingsReturnsToTheLogin() {
        signIn(oldUser("13900000102", "Bo"));
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        View content = settings.findViewById(android.R.id.content);
        // Measuring and laying out the content at 1080×1920 gives the settings screen real sizes
        // before the tree is searched for the sign-out label and its row is clicked.
        content.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        content.layout(0, 0, 1080, 1920);
        ((View) textView(content, "退出登录").getParent()).performClick();
        ((AppCommonDialog) latestDialog()).sureView.performClick();
        // Confirming the dialog is expected to start the launcher, and the launcher then starts
        // the phone login, since the session is now the empty string.
        openNext(LaunchActivity.class);
        nextStarted(PhoneRegisterActivity.class);
        assertEquals("", SessionStore.getSession());
    }

    /**
     * Searches depth-first, each view before its children, and returns the first TextView whose
     * text equals the label character for character, or null. The caller clicks that view's
     * parent, so a label that is not found ends in a NullPointerException there.
     */
    private static TextView textView(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return (TextView) view;
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                TextView found = textView(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The start: launcher, phone login of a new number, onboarding, main screen with its neighbours. */
    @Test
    public void start() {
        // The number must be new to the backend, because the flow expects the onboarding. It also
        // needs at least four digits, since the nickname takes the last four.
        String phone = System.getProperty("start.phone", "13900000001");
        server();
        // Two existing users are created so the main screen's list has at least two entries, and
        // the final assert looks for both nicknames.
        oldUser("13900000201", "Ann");
        oldUser("13900000202", "Bob");

        Robolectric.buildActivity(LaunchActivity.class).setup();
        PhoneRegisterActivity login = openNext(PhoneRegisterActivity.class);
        System.out.println(screen(login));
        login.getPhoneInput().setText(phone);
        login.mGetCodeBtn.performClick();
        // The code request is asynchronous. waitFor polls until the backend holds a code for +86
        // and this number, and the same lookup then reads it.
        waitFor(() -> state().lastCode("+86", phone) != null);
        String code = state().lastCode("+86", phone);
        System.out.println("  SMS code held by the stand-in for " + phone + ": " + code);
        ((EditText) login.findViewById(R.id.codeInput)).setText(code);
        login.findViewById(R.id.submit).performClick();
        // The agreement box is not ticked, so submitting brings up the agreement dialog, and
        // confirming it performs the login.
        AppCommonDialog agreement = (AppCommonDialog) latestDialog();
        System.out.println(screen(agreement));
        agreement.sureView.performClick();

        FillUserInfoActivity fill = openNext(FillUserInfoActivity.class);
        System.out.println(screen(fill));
        ((TitleBar) fill.findViewById(R.id.titleBar)).getRightView().performClick();
        // The title bar's right button moves the onboarding on to the nickname view. The wait ends
        // once that view exists and is attached to a parent.
        waitFor(() -> fill.getNicknameView() != null && fill.getNicknameView().getParent() != null);
        // The nickname typed next is "Start" plus the last four digits of the number, so
        // 13900000001 gives Start0001.
        System.out.println(screen(fill));
        ((EditText) fill.findViewById(R.id.nicknameInput)).setText("Start" + phone.substring(phone.length() - 4));
        ((TitleBar) fill.getNicknameView().findViewById(R.id.titleBar)).getRightView().performClick();
        // Saving the nickname brings up one more dialog, and confirming it is expected to open the
        // main screen.
        AppCommonDialog sex = (AppCommonDialog) latestDialog();
        System.out.println(screen(sex));
        sex.sureView.performClick();

        MainActivity main = openNext(MainActivity.class);
        main.tabs.get(0).tabView.performClick();
        // A one-element array holds the list because the lambda cannot assign a local variable.
        // Each round re-renders screen(main) before searching the decor view again.
        RecyclerView[] list = new RecyclerView[1];
        waitFor(() -> {
            screen(main);
            list[0] = firstList(main.getWindow().getDecorView());
            // At least two items are required, one for each existing user created above.
            return list[0] != null && list[0].getAdapter() != null && list[0].getAdapter().getItemCount() >= 2;
        });
        String shown = screen(main);
        System.out.println(shown);
        assertTrue(shown, shown.contains("Ann") && shown.contains("Bob"));
        // The final session must belong to the account whose mobile is the typed number, which
        // shows the new user is the one signed in.
        assertEquals(phone, state().userBySession(SessionStore.getSession()).mobile);
    }

    /**
     * Works like textView, but returns the first RecyclerView that isShown, so lists in hidden
     * tabs are skipped. A null result just lets the wait go round again.
     */
    private static RecyclerView firstList(View view) {
        if (view instanceof RecyclerView && view.isShown()) {
            return (RecyclerView) view;
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                RecyclerView found = firstList(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
