/*
 * Checks the invite-code path: a share-card link copied to the clipboard is acted on when
 * FriendCenterActivity resumes. Ann ends up friends with Bo in both directions, a RecommendDialog
 * names Bo, and the clipboard is emptied. QrCodeRunnable is then run directly with Ann's own link,
 * which must give the refusal toast and no friendship with herself.
 */
package com.pelrotia.avatar.social;

import static com.pelrotia.avatar.social.SocialTestSupport.newUser;
import static com.pelrotia.avatar.social.SocialTestSupport.signIn;
import static com.pelrotia.avatar.social.SocialTestSupport.state;
import static com.pelrotia.avatar.social.SocialTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.widget.TextView;

import com.pelrotia.avatar.R;

import com.pelrotia.avatar.App;
import com.pelrotia.avatar.friendcenter.FriendCenterActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

import backend.BackendState;
import social.QrCodeRunnable;
import social.RecommendDialog;

/**
 * Invite codes: a share-card link copied to the clipboard is used when an activity resumes (App
 * registers the check) and makes the two users friends; one's own code is refused.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = App.class)
public class InviteCodeTest {

    /**
     * Starts the shared server before any test method runs, so the base URL property is already
     * set when the App for a test starts.
     */
    @BeforeClass
    public static void backend() {
        SocialTestSupport.server();
    }

    /**
     * Builds the link from the owner's invite code as held by the server state, so the code the
     * app reads always matches one the server knows.
     */
    private static String shareCardLink(BackendState.User owner) {
        // as AvatarShareActivity puts it into the card's QR code
        return "https://h5.app.example/invite?code=" + state().inviteCodeOf(owner) + "&bid=3";
    }

    @Test
    public void aCopiedShareCardLinkMakesFriendsAndOnesOwnCodeIsRefused() {
        BackendState.Login ann = newUser("Ann");
        BackendState.Login bo = newUser("Bo");
        signIn(ann);
        ClipboardManager clipboard = (ClipboardManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CLIPBOARD_SERVICE);
        // Bo's link goes on the clipboard before any activity exists, so the check that runs on
        // resume finds it.
        clipboard.setPrimaryClip(ClipData.newPlainText("", shareCardLink(bo.user)));
        Robolectric.buildActivity(FriendCenterActivity.class).setup();
        // Runs the main-looper work that is due, including what the resume posted, before polling
        // the server.
        ShadowLooper.idleMainLooper(10, TimeUnit.MILLISECONDS);
        // 3 is the value makeFriends writes for friends, so the clipboard code must have produced
        // a full friendship from Ann's side.
        waitFor(() -> state().relation(ann.user.id, bo.user.id) == 3);
        // The reverse direction is checked too, so the friendship holds for both users and not
        // only for the one who used the code.
        assertEquals(3, state().relation(bo.user.id, ann.user.id));
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof RecommendDialog);
        assertEquals("已经和Bo成为好友", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.title)).getText().toString());
        // After a successful use the clipboard holds an empty text, not Bo's link any more.
        assertEquals("", clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        // Calls the runnable directly with Ann's own link instead of going through the clipboard,
        // to reach the self-invite case.
        new QrCodeRunnable(shareCardLink(ann.user), 0).run();
        ShadowLooper.idleMainLooper(10, TimeUnit.MILLISECONDS);
        waitFor(() -> "不能使用自己的邀请码".equals(ShadowToast.getTextOfLatestToast()));
        // No friendship value may be written from Ann to herself; any value other than 3 passes.
        assertTrue(state().relation(ann.user.id, ann.user.id) != 3);
    }
}
