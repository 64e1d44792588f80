/*
 * Routing screen only. onCreate reads the stored grant and calls proceed, which either opens
 * MainActivity at once or waits for the one-key offer callback before opening a login screen.
 * finish is called in both branches.
 */
package com.pelrotia.avatar;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.pelrotia.avatar.login.LoginAgreementActivity;
import com.pelrotia.avatar.login.PhoneRegisterActivity;
import com.pelrotia.avatar.main.MainActivity;

import app.account.SessionStore;
import app.auth.agreement.OneKeyAuthManager;
import prefs.AccountPreferences;

/**
 * The launcher. With the privacy agreement granted and a stored session it opens the main screen;
 * otherwise the login, which asks for the agreement before signing in: the carrier's one-key login
 * (LoginAgreementActivity) when the carrier offers the SIM's masked number, else the phone login.
 */
public class LaunchActivity extends AppCompatActivity {

    public static final int defaultValue = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The same grant key and "1" test that App uses decide whether the agreement counts as
        // given.
        proceed("1".equals(AccountPreferences.getAccountString("grant", null)));
    }

    /** Goes on from the launch screen; granted tells whether the privacy agreement is granted. */
    public void proceed(boolean granted) {
        // Both the grant and a stored session are needed; a stored session without the grant still
        // goes through the login.
        if (granted && SessionStore.isLoggedIn()) {
            startActivity(new Intent(this, MainActivity.class));
            finish();
            return;
        }
        OneKeyAuthManager.requestOfferNumber((result, type) -> {
            // A null result counts as a failure, so the phone login is the fallback whenever no
            // masked number arrives.
            if (result != null && result.success) {
                startActivity(new Intent(this, LoginAgreementActivity.class)
                        .putExtra("type", type).putExtra("phone", result.securityphone));
            } else {
                startActivity(new Intent(this, PhoneRegisterActivity.class));
            }
            // Finishing inside the callback keeps the launcher on screen until the offer lookup
            // has answered.
            finish();
        });
    }
}
