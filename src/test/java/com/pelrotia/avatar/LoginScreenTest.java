/*
 * Each test opens a fresh login screen after clearing the backend's call log and storing grant
 * "0". This way loginCalls sees only this test's v1/login/ requests. The helpers type into the
 * inputs and wait out the single-click window before each tap. Codes are read back from the
 * backend state by country code and number, after waitFor sees them arrive.
 */
package com.pelrotia.avatar;

import static com.pelrotia.avatar.StartSupport.bubble;
import static com.pelrotia.avatar.StartSupport.latestDialog;
import static com.pelrotia.avatar.StartSupport.nextStarted;
import static com.pelrotia.avatar.StartSupport.oldUser;
import static com.pelrotia.avatar.StartSupport.server;
import static com.pelrotia.avatar.StartSupport.state;
import static com.pelrotia.avatar.StartSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.widget.EditText;
import android.widget.TextView;

import com.pelrotia.avatar.login.FillUserInfoActivity;
import com.pelrotia.avatar.login.PhoneRegisterActivity;
import com.pelrotia.avatar.main.MainActivity;
import com.pelrotia.avatar.web.WebViewActivity;
import com.pelrotia.framework.ui.AppCommonDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;
import java.util.stream.Collectors;

import app.account.SessionStore;
import backend.BackendState;
import prefs.AccountPreferences;

/**
 * The phone login (PhoneRegisterActivity) against the backend stand-in: get-code asks only for
 * the code, submit asks for the agreement first, the server's answer picks the next screen, and a
 * refused code shows the server's message; a login by the ticked box is kept for the next launch;
 * the agreement links open their pages.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = App.class)
public class LoginScreenTest {
    private PhoneRegisterActivity activity;

    @Before
    public void openLogin() {
        // The backend from server() and its call log outlive a single test, so clearing the log
        // keeps the exact-list assert on the code request valid.
        server().calls.clear();
        AccountPreferences.saveAccountString("grant", "0");
        activity = Robolectric.buildActivity(PhoneRegisterActivity.class).setup().get();
    }

    private static List<String> loginCalls() {
        // Keeps only the paths starting with v1/login/, in the order they were made, so other
        // requests from the screen do not affect the asserts.
        return server().calls.stream().filter(p -> p.startsWith("v1/login/")).collect(Collectors.toList());
    }

    private void typeAndGetCode(String phone) {
        activity.getPhoneInput().setText(phone);
        pastSingleClick();
        activity.mGetCodeBtn.performClick();
    }

    private void submit(String code) {
        ((EditText) activity.findViewById(R.id.codeInput)).setText(code);
        pastSingleClick();
        activity.findViewById(R.id.submit).performClick();
    }

    /** The screen's taps are @SingleClick: a second tap on a button counts only after its 400 ms. */
    private static void pastSingleClick() {
        try {
            // 410 ms is 10 ms past the 400 ms window. An interruption is rethrown unchecked so the
            // helpers need no throws clause.
            Thread.sleep(410);
        } catch (InterruptedException e) {
            throw new IllegalStateException(e);
        }
    }

    @Test
    public void getCodeAsksOnlyForTheCodeAndCountsDown() {
        // A phone number that does not parse gets a message bubble and leaves the button enabled,
        // with no code requested.
        typeAndGetCode("abc");
        assertEquals("手机号格式不正确，请重新输入", bubble());
        assertTrue(activity.mGetCodeBtn.isEnabled());

        typeAndGetCode("13900000301");
        waitFor(() -> state().lastCode("+86", "13900000301") != null);
        // Exactly one login call is expected, the code request, with no login attempt yet.
        assertEquals("[v1/login/sendVerifyCode]", loginCalls().toString());
        assertFalse(activity.mGetCodeBtn.isEnabled());
        // Right after the request the button is disabled and shows the countdown's first value.
        assertEquals("60s", activity.mGetCodeBtn.getText().toString());
    }

    @Test
    public void submitAsksForTheAgreementThenANewUserGoesToTheOnboarding() {
        typeAndGetCode("13900000302");
        waitFor(() -> state().lastCode("+86", "13900000302") != null);
        submit(state().lastCode("+86", "13900000302"));
        AppCommonDialog dialog = (AppCommonDialog) latestDialog();
        assertEquals("服务协议及隐私保护", dialog.titleView.getText().toString());
        // Until the dialog is confirmed, no v1/login/phone call has been made.
        assertFalse(loginCalls().contains("v1/login/phone"));

        dialog.sureView.performClick();
        // Confirming stores grant "1" before the login goes on to the onboarding.
        assertEquals("1", AccountPreferences.getAccountString("grant", null));
        nextStarted(FillUserInfoActivity.class);
        BackendState.User user = state().userBySession(SessionStore.getSession());
        assertEquals("13900000302", user.mobile);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aWrongCodeShowsTheServersMessageAndTheRightOneTakesAnOldUserToTheMainScreen() {
        oldUser("13900000303", "Ann");
        String used = state().lastCode("+86", "13900000303"); // oldUser's own login spent it
        // Tapping click_layout ticks the agreement box, so the later submit logs in without the
        // dialog.
        activity.findViewById(R.id.click_layout).performClick();
        assertTrue(activity.getAgreed());
        typeAndGetCode("13900000303");
        // Waiting for a code that differs from the spent one makes sure the fresh code is the one
        // read.
        waitFor(() -> !used.equals(state().lastCode("+86", "13900000303")));
        String code = state().lastCode("+86", "13900000303");
        // The wrong code is whichever of two fixed values differs from the real one. A real
        // "000000" gets "111111" and anything else gets "000000", so the submitted code is always
        // wrong.
        submit(code.equals("000000") ? "111111" : "000000");
        waitFor(() -> "验证码错误".equals(bubble()));
        // A refused code keeps the screen open for another try.
        assertFalse(activity.isFinishing());

        submit(code);
        nextStarted(MainActivity.class);
        // The session stored under KEY_SESSION must map back to the old user's nickname, which
        // ties the saved session to this login.
        String saved = AccountPreferences.getAccountString(SessionStore.KEY_SESSION, "");
        assertEquals("Ann", state().userBySession(saved).nickname);

        // the ticked box saved the grant: the next launch goes straight to the main screen
        Robolectric.buildActivity(LaunchActivity.class).setup();
        nextStarted(MainActivity.class);
    }

    @Test
    public void theAgreementLinksOpenTheirPagesOnTheWebRoute() {
        TextView confirm = activity.findViewById(R.id.txt_must_confirm);
        Spanned text = (Spanned) confirm.getText();
        ClickableSpan[] links = text.getSpans(0, text.length(), ClickableSpan.class);
        // Each row pairs the text a link covers with the name parameter that ends its page URL.
        // Links are matched to rows by index.
        String[][] pages = {{"《用户协议》", "eula"}, {"《隐私权政策》", "privacy"}};
        assertEquals(2, links.length);
        assertTrue(confirm.getMovementMethod() instanceof LinkMovementMethod); // taps reach the links
        for (int i = 0; i < 2; i++) {
            assertEquals(pages[i][0], text.subSequence(text.getSpanStart(links[i]), text.getSpanEnd(links[i])).toString());
            // onClick is called directly on each span. Each call is expected to start
            // WebViewActivity with key_url built from the row's page name.
            links[i].onClick(confirm);
            Intent web = nextStarted(WebViewActivity.class);
            assertEquals("https://h5.agreements.example/fep/h5-agreements/protocol.html?name=" + pages[i][1],
                    web.getStringExtra("key_url"));
        }
    }
}
