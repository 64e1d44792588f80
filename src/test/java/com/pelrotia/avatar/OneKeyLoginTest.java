/*
 * Walks LoginAgreementActivity, opened for the carrier login, through a resume and the send
 * button, then checks the screen, the saved grant and the next screen. The intent's type and
 * masked phone extras set the starting display. setLastAuthTime(0) makes the resume ask the
 * carrier again. Moving ShadowSystemClock gets past the safe-click window. Confirming the
 * agreement dialog checks the box, stores the grant and triggers the fallback.
 */
package com.pelrotia.avatar;

import static com.pelrotia.avatar.StartSupport.latestDialog;
import static com.pelrotia.avatar.StartSupport.nextStarted;
import static com.pelrotia.avatar.StartSupport.server;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.pelrotia.avatar.login.LoginAgreementActivity;
import com.pelrotia.avatar.login.PhoneRegisterActivity;
import com.pelrotia.framework.ui.AppCommonDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import app.binding.CheckItemBinding;
import prefs.AccountPreferences;

/**
 * The carrier's one-key login (LoginAgreementActivity): no carrier offers a number or a token here
 * (the tree holds no carrier keys), so the number shown stays, and the login, once the agreement
 * is accepted, falls back to the phone login without asking the server.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = App.class)
public class OneKeyLoginTest {

    @Test
    public void withNoNumberFromTheCarrierOneKeyLoginFallsBackToThePhoneLogin() {
        // Cleared so the final check for the universal login sees only this test's requests.
        server().calls.clear();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LoginAgreementActivity.class)
                .putExtra("type", 1).putExtra("phone", "139****0001");
        ActivityController<LoginAgreementActivity> controller =
                Robolectric.buildActivity(LoginAgreementActivity.class, intent).setup();
        LoginAgreementActivity activity = controller.get();
        CheckItemBinding binding = activity.binding;
        assertEquals("139****0001", binding.phoneText.getText().toString());
        assertEquals("认证服务由移动统一认证提供", binding.serviceText.getText().toString());

        // Three minutes on, a resume asks the carrier for the number again: none comes, the shown one stays.
        activity.setLastAuthTime(0);
        controller.pause().resume();
        // Runs what the resume posted before the number is read a second time.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("139****0001", binding.phoneText.getText().toString());

        ShadowSystemClock.advanceBy(Duration.ofSeconds(1)); // the send button is a safe-click
        binding.tvSend.performClick();
        AppCommonDialog agreement = (AppCommonDialog) latestDialog();
        assertTrue(agreement.descView.getText().toString().contains("《中国移动认证服务条款》"));
        // Set to 0 first, so the check below proves that the confirm wrote 1.
        AccountPreferences.saveAccountString("grant", "0");
        agreement.sureView.performClick();
        assertTrue(binding.agreeCheckBox.isChecked());
        assertEquals("1", AccountPreferences.getAccountString("grant", null)); // the next launch finds it
        assertEquals("当前网络暂不支持一键登录", ShadowToast.getTextOfLatestToast());
        // nextStarted fails unless the fallback started PhoneRegisterActivity.
        nextStarted(PhoneRegisterActivity.class);
        assertTrue(activity.isFinishing());
        assertFalse(server().calls.contains("v1/login/universeLogin"));
    }
}
