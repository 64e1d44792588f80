/*
 * Drives FillUserInfoActivity through its steps with the shared BackendServer and checks both what
 * the app sends and what the server ends up holding. newUser logs a number in on the server and
 * gives AccountManager only that session, so the activity starts as it would for a first login.
 * Each test pumps the main looper between steps because the colours and the default avatars arrive
 * asynchronously. The server's user record is read directly for the assertions.
 */
package com.pelrotia.avatar;

import static com.pelrotia.avatar.StartSupport.latestDialog;
import static com.pelrotia.avatar.StartSupport.nextStarted;
import static com.pelrotia.avatar.StartSupport.server;
import static com.pelrotia.avatar.StartSupport.state;
import static com.pelrotia.avatar.StartSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.hjq.bar.TitleBar;
import com.pelrotia.avatar.login.FillUserInfoActivity;
import com.pelrotia.avatar.login.NicknameView;
import com.pelrotia.avatar.main.MainActivity;
import com.pelrotia.framework.domain.AvatarTransData;
import com.pelrotia.framework.domain.User;
import com.pelrotia.framework.ui.AppCommonDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import app.account.AccountManager;
import app.account.SessionStore;
import app.ui.listeners.FillUserInfoCallback;
import backend.BackendState;
import prefs.AccountPreferences;

/**
 * The onboarding (FillUserInfoActivity) against the backend stand-in: the nickname step sends
 * nickname, sex and background colour with v1/user/update and opens the main screen; a refused
 * update shows the server's message and stays; no sex, no request (the profile edit: ProfileEditTest).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = App.class)
public class OnboardingTest {

    /** A number's first login, as PhoneRegisterActivity keeps it for a new user (session in memory). */
    private static BackendState.User newUser(String mobile) {
        // sendCode returns the code the server expects, and loginByPhone uses it at once with the
        // same clock.
        String code = state().sendCode("+86", mobile, System.currentTimeMillis());
        BackendState.Login login = state().loginByPhone("+86", mobile, code, System.currentTimeMillis());
        User user = new User();
        user.id = login.user.id;
        user.session = login.session;
        // Only id and session are set on the app's User; the returned server record is what the
        // assertions read after the update.
        AccountManager.INSTANCE.refreshAccount(user);
        return login.user;
    }

    private static void rightButton(NicknameView view) {
        ((TitleBar) view.findViewByIdCached(R.id.titleBar)).getRightView().performClick();
    }

    @Test
    public void nicknameStepSendsNicknameSexAndColourThenOpensTheMainScreen() {
        // Called first so the base URL properties are set before the activity makes its first
        // request.
        server();
        BackendState.User user = newUser("13900000401");
        FillUserInfoActivity activity = Robolectric.buildActivity(FillUserInfoActivity.class).setup().get();
        // Waits for the colour list to come back before the skip is pressed.
        waitFor(() -> activity.getBgColorList() != null);
        // Skipping the photo loads the default avatars, then the nickname step (a girl by default).
        ((TitleBar) activity.findViewById(R.id.titleBar)).getRightView().performClick();
        waitFor(() -> activity.getNicknameView() != null && activity.getNicknameView().getParent() != null);
        NicknameView nickname = activity.getNicknameView();
        // extraInfo holds the colour id the nickname step picked; the server must know it, and the
        // update must carry it.
        String colour = nickname.extraInfo;
        assertNotNull(state().bgColor(colour));

        ((EditText) nickname.findViewByIdCached(R.id.nicknameInput)).setText("Neo");
        rightButton(nickname);
        AppCommonDialog confirm = (AppCommonDialog) latestDialog();
        // The confirmation text names the sex that is about to be sent, here the default one.
        assertTrue(confirm.descView.getText().toString().contains("女生"));
        confirm.sureView.performClick();

        Intent main = nextStarted(MainActivity.class);
        // The default of -1 makes a missing extra fail instead of passing by chance.
        assertEquals(3, main.getIntExtra("key_tab", -1));
        assertEquals("Neo", user.nickname);
        // Gender 2 is the value the server stores for the default choice in this flow.
        assertEquals(2, user.gender);
        assertEquals(colour, user.bgColorId);
        // The session kept in AccountPreferences must still resolve to this same server user.
        assertEquals(state().userBySession(AccountPreferences.getAccountString(SessionStore.KEY_SESSION, "")), user);
    }

    @Test
    public void aSexTheServerRefusesShowsItsMessageAndTheStepStays() {
        server();
        BackendState.User user = newUser("13900000403");
        // The server already holds gender 1, so the update carrying the default 2 is refused and
        // its message comes back as a toast.
        user.gender = 1; // chosen on an earlier run: the server keeps it
        FillUserInfoActivity activity = Robolectric.buildActivity(FillUserInfoActivity.class).setup().get();
        waitFor(() -> activity.getBgColorList() != null);
        ((TitleBar) activity.findViewById(R.id.titleBar)).getRightView().performClick();
        waitFor(() -> activity.getNicknameView() != null && activity.getNicknameView().getParent() != null);
        NicknameView nickname = activity.getNicknameView();
        ((EditText) nickname.findViewByIdCached(R.id.nicknameInput)).setText("Neo");
        rightButton(nickname); // a girl by default
        // What nothing handles on the main thread would end the app on a phone.
        List<Throwable> uncaught = new ArrayList<>();
        // Collects exceptions thrown on this thread during the click instead of letting them end
        // the run; finally resets the handler so later tests keep the default.
        Thread.currentThread().setUncaughtExceptionHandler((thread, e) -> uncaught.add(e));
        try {
            ((AppCommonDialog) latestDialog()).sureView.performClick();
            waitFor(() -> "性别创建后无法修改".equals(ShadowToast.getTextOfLatestToast()));
        } finally {
            Thread.currentThread().setUncaughtExceptionHandler(null);
        }
        // Comparing against an empty list prints any collected throwables in the failure message.
        assertEquals(new ArrayList<Throwable>(), uncaught);
        // No next screen, a live activity and gender still 1 together show the refusal left the
        // app and the server as they were.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertFalse(activity.isFinishing());
        assertEquals(1, user.gender);
    }

    @Test
    public void withoutASexTheNicknameStepAsksForOneAndSendsNothing() {
        server().calls.clear(); // the log is the JVM's: the other case's update stays in it
        newUser("13900000402");
        FillUserInfoActivity activity = Robolectric.buildActivity(FillUserInfoActivity.class).setup().get();
        // The figure step hands its avatar over; no sex is chosen for it.
        AvatarTransData avatar = new AvatarTransData();
        avatar.avatar2D = "http://api.primary.example/files/figure.png";
        new FillUserInfoCallback(activity, 4).onCall(avatar);
        rightButton(activity.getNicknameView());
        // Runs the work posted by the click, so the toast exists before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("请选择性别", ShadowToast.getTextOfLatestToast());
        // A plain contains over the whole log only works because of the clear at the top.
        assertFalse(server().calls.contains("v1/user/update"));
    }
}
