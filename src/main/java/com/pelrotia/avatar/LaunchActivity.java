package com.pelrotia.avatar;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.pelrotia.avatar.login.PhoneRegisterActivity;
import com.pelrotia.avatar.main.MainActivity;

import app.account.SessionStore;
import prefs.AccountPreferences;

/**
 * The launcher. With the privacy agreement granted and a stored session it opens the main screen;
 * otherwise the login, which asks for the agreement before signing in.
 */
public class LaunchActivity extends AppCompatActivity {

    public static final int defaultValue = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        proceed("1".equals(AccountPreferences.getAccountString("grant", null)));
    }

    /** Goes on from the launch screen; granted tells whether the privacy agreement is granted. */
    public void proceed(boolean granted) {
        boolean loggedIn = granted && SessionStore.isLoggedIn();
        startActivity(new Intent(this, loggedIn ? MainActivity.class : PhoneRegisterActivity.class));
        finish();
    }
}
