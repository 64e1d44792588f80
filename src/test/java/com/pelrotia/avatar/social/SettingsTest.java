/*
 * Covers the settings screens against the shared server: sign-out, deregistering, the
 * find-me-by-phone privacy switch with and without the server's consent, and removing a block.
 * Rows are found through their title text and clicked, and AppCommonDialog confirmations are
 * accepted through their confirm view. The two helpers are package-level so SignOutTest can reuse
 * them.
 */
package com.pelrotia.avatar.social;

import static com.pelrotia.avatar.social.SocialTestSupport.findAll;
import static com.pelrotia.avatar.social.SocialTestSupport.layout;
import static com.pelrotia.avatar.social.SocialTestSupport.newUser;
import static com.pelrotia.avatar.social.SocialTestSupport.signIn;
import static com.pelrotia.avatar.social.SocialTestSupport.state;
import static com.pelrotia.avatar.social.SocialTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.pelrotia.avatar.R;
import com.pelrotia.avatar.setting.BlackActivity;
import com.pelrotia.avatar.setting.LogoutActivity;
import com.pelrotia.avatar.setting.PrivacySettingActivity;
import com.pelrotia.avatar.setting.SettingActivity;
import com.pelrotia.framework.ui.AppCommonDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import app.account.SessionStore;
import backend.BackendState;
import prefs.AccountPreferences;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    /**
     * Returns the row whose title text matches exactly, taking the title's parent as the row, and
     * fails with an AssertionError when no title matches.
     */
    static View rowTitled(Activity activity, String title) {
        View content = activity.findViewById(android.R.id.content);
        // Lays the tree out first, so list rows are bound before the search.
        layout(content);
        for (View v : findAll(content, R.id.title)) {
            if (((TextView) v).getText().toString().equals(title)) {
                return (View) v.getParent();
            }
        }
        throw new AssertionError("no row " + title);
    }

    /**
     * Clicks the confirm view of the most recent dialog; the latest dialog must be an
     * AppCommonDialog, or the cast fails.
     */
    static void confirmLatestDialog() {
        ((AppCommonDialog) ShadowDialog.getLatestDialog()).sureView.performClick();
    }

    @Test
    public void signingOutEndsTheSessionOnBothSides() {
        BackendState.Login ann = newUser("Ann");
        signIn(ann);
        SettingActivity activity = Robolectric.buildActivity(SettingActivity.class).setup().get();
        rowTitled(activity, "退出登录").performClick();
        confirmLatestDialog();
        // The local session is cleared only after the flow finishes, so it is polled.
        waitFor(() -> SessionStore.getSession().isEmpty());
        // The server no longer resolves the old session to a user, so the sign-out also reached
        // the server.
        assertNull(state().userBySession(ann.session));
    }

    @Test
    public void settingsListDoesNotKeepRefreshing() {
        // Runs without anyone signed in.
        SettingActivity activity = Robolectric.buildActivity(SettingActivity.class).setup().get();
        // Called only for its check: it throws if the list never filled with its rows.
        rowTitled(activity, "通知设置");
        assertFalse(((SwipeRefreshLayout) activity.findViewById(R.id.swipeRefreshLayout)).isRefreshing());
    }

    @Test
    public void deregisteringRemovesTheUser() {
        BackendState.Login ann = newUser("Ann");
        signIn(ann);
        LogoutActivity activity = Robolectric.buildActivity(LogoutActivity.class).setup().get();
        activity.findViewById(R.id.tv_logout).performClick();
        confirmLatestDialog();
        // The user record is gone on the server, and the local session is then cleared as well.
        waitFor(() -> state().user(ann.user.id) == null);
        waitFor(() -> SessionStore.getSession().isEmpty());
    }

    @Test
    public void findMeByPhoneSwitchReachesTheServer() {
        BackendState.Login ann = newUser("Ann");
        signIn(ann);
        PrivacySettingActivity activity = Robolectric.buildActivity(PrivacySettingActivity.class).setup().get();
        View selector = rowTitled(activity, "可通过手机号找到我").findViewById(R.id.selector);
        // Selected means the user can still be found by phone, which matches the server field
        // being 0.
        assertTrue(selector.isSelected());
        selector.performClick();
        waitFor(() -> ann.user.disableSearchMeByPhone == 1);
        // The default of 0 means only a written value of 1 ends the wait.
        waitFor(() -> AccountPreferences.getUserInt("disableSearchMeByPhone", 0) == 1);
    }

    @Test
    public void findMeByPhoneSwitchComesBackWhenTheServerRefusesTheChange() {
        BackendState.Login ann = newUser("Ann");
        signIn(ann);
        PrivacySettingActivity activity = Robolectric.buildActivity(PrivacySettingActivity.class).setup().get();
        // The session is ended on the server after the screen has opened, so the screen still
        // shows the stored state while the request is rejected.
        state().logout(ann.session); // the session ended elsewhere: the server refuses the change
        View selector = rowTitled(activity, "可通过手机号找到我").findViewById(R.id.selector);
        selector.performClick();
        // The switch flips at once on the click, before any answer from the server.
        assertFalse(selector.isSelected());
        // Once the refusal comes back the switch returns to selected; the row is looked up again
        // on each poll because the screen may rebuild it.
        waitFor(() -> rowTitled(activity, "可通过手机号找到我").findViewById(R.id.selector).isSelected());
        assertEquals(0, ann.user.disableSearchMeByPhone);
    }

    @Test
    public void unblockingRemovesTheRowAndTheBlock() {
        BackendState.Login ann = newUser("Ann");
        BackendState.Login bo = newUser("Bo");
        // Blocks Bo from Ann's side directly in the server state, before the app signs in.
        state().block(ann.user, bo.user.id);
        signIn(ann);
        BlackActivity activity = Robolectric.buildActivity(BlackActivity.class).setup().get();
        View content = activity.findViewById(android.R.id.content);
        waitFor(() -> {
            layout(content);
            return !findAll(content, R.id.action).isEmpty();
        });
        assertEquals("Bo", ((TextView) findAll(content, R.id.name).get(0)).getText().toString());
        findAll(content, R.id.action).get(0).performClick();
        // A relation of 0 on the server shows that the block is gone.
        waitFor(() -> state().relation(ann.user.id, bo.user.id) == 0);
        waitFor(() -> {
            layout(content);
            return findAll(content, R.id.action).isEmpty();
        });
        assertFalse(findAll(content, R.id.name).size() > 0);
    }
}
