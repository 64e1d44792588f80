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

import android.widget.EditText;

import com.pelrotia.avatar.login.FillUserInfoActivity;
import com.pelrotia.avatar.login.PhoneRegisterActivity;
import com.pelrotia.avatar.main.MainActivity;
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
 * refused code shows the server's message.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = App.class)
public class LoginScreenTest {
    private PhoneRegisterActivity activity;

    @Before
    public void openLogin() {
        server().calls.clear();
        AccountPreferences.saveAccountString("grant", "0");
        activity = Robolectric.buildActivity(PhoneRegisterActivity.class).setup().get();
    }

    private static List<String> loginCalls() {
        return server().calls.stream().filter(p -> p.startsWith("v1/login/")).collect(Collectors.toList());
    }

    private void typeAndGetCode(String phone) {
        activity.getPhoneInput().setText(phone);
        activity.mGetCodeBtn.performClick();
    }

    private void submit(String code) {
        ((EditText) activity.findViewById(R.id.codeInput)).setText(code);
        activity.findViewById(R.id.submit).performClick();
    }

    @Test
    public void getCodeAsksOnlyForTheCodeAndCountsDown() {
        typeAndGetCode("abc");
        assertEquals("手机号格式不正确，请重新输入", bubble());
        assertTrue(activity.mGetCodeBtn.isEnabled());

        typeAndGetCode("13900000301");
        waitFor(() -> state().lastCode("+86", "13900000301") != null);
        assertEquals("[v1/login/sendVerifyCode]", loginCalls().toString());
        assertFalse(activity.mGetCodeBtn.isEnabled());
        assertEquals("60s", activity.mGetCodeBtn.getText().toString());
    }

    @Test
    public void submitAsksForTheAgreementThenANewUserGoesToTheOnboarding() {
        typeAndGetCode("13900000302");
        waitFor(() -> state().lastCode("+86", "13900000302") != null);
        submit(state().lastCode("+86", "13900000302"));
        AppCommonDialog dialog = (AppCommonDialog) latestDialog();
        assertEquals("服务协议及隐私保护", dialog.titleView.getText().toString());
        assertFalse(loginCalls().contains("v1/login/phone"));

        dialog.sureView.performClick();
        assertEquals("1", AccountPreferences.getAccountString("grant", null));
        nextStarted(FillUserInfoActivity.class);
        BackendState.User user = state().userBySession(SessionStore.getSession());
        assertEquals("13900000302", user.mobile);
        assertTrue(activity.isFinishing());
    }

}
