/*
 * Checks that the local database follows the account. Ann signs in and a partner record is saved
 * in DbUtils, then she signs out through the settings screen. After Cy signs in, that record can
 * no longer be loaded, so Cy does not see Ann's saved data.
 */
package com.pelrotia.avatar.social;

import static com.pelrotia.avatar.social.SettingsTest.confirmLatestDialog;
import static com.pelrotia.avatar.social.SettingsTest.rowTitled;
import static com.pelrotia.avatar.social.SocialTestSupport.newUser;
import static com.pelrotia.avatar.social.SocialTestSupport.signIn;
import static com.pelrotia.avatar.social.SocialTestSupport.waitFor;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import com.pelrotia.avatar.setting.SettingActivity;
import com.pelrotia.framework.domain.User;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.account.SessionStore;
import app.db.DbUtils;
import backend.BackendState;

/**
 * Signing out and another user signing in: the local database (DbUtils, where the chat screen
 * keeps its partners) is the new user's own. A class of its own: the account preferences the
 * sign-in writes are bound to the JVM's first application, so only a class's first test sees them.
 */
@RunWith(RobolectricTestRunner.class)
public class SignOutTest {

    @Test
    public void afterSigningOutTheNextUserHasTheirOwnDatabase() {
        // Only Ann is signed in; Bo exists just on the server, to supply an id for the saved
        // partner.
        signIn(newUser("Ann"));
        BackendState.Login bo = newUser("Bo");
        User partner = new User();
        partner.id = bo.user.id;
        partner.name = "Bo";
        DbUtils.instance.save(partner); // as the chat screen keeps the partner the server sent
        // Confirms the record was really stored, so the null check after the switch means
        // something.
        assertNotNull(DbUtils.instance.load2(partner.id, User.class));

        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        rowTitled(settings, "退出登录").performClick();
        confirmLatestDialog();
        // Cy signs in only after the local session is empty, which means the sign-out has fully
        // finished.
        waitFor(() -> SessionStore.getSession().isEmpty());

        signIn(newUser("Cy"));
        assertNull(DbUtils.instance.load2(partner.id, User.class));
    }
}
