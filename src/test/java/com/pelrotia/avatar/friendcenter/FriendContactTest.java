package com.pelrotia.avatar.friendcenter;

import static com.pelrotia.avatar.friendcenter.FriendCenterTest.texts;
import static com.pelrotia.avatar.social.SocialTestSupport.findAll;
import static com.pelrotia.avatar.social.SocialTestSupport.newUser;
import static com.pelrotia.avatar.social.SocialTestSupport.signIn;
import static com.pelrotia.avatar.social.SocialTestSupport.state;
import static com.pelrotia.avatar.social.SocialTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.provider.ContactsContract;
import android.view.View;

import com.pelrotia.avatar.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import backend.BackendState;

/** Contact matching (the friend centre's contacts row, with the contacts allowed): the phone's contacts are hashed and matched on the server; the others get an SMS invite. */
@RunWith(RobolectricTestRunner.class)
public class FriendContactTest {

    @Test
    public void contactsOfAppUsersShowAsUsersAndTheOthersGetAnSmsInvite() {
        BackendState.Login ann = newUser("Ann");
        BackendState.Login carl = newUser("Carl");
        // RowsProvider serves these static columns and rows to contact queries; Ann's row uses her
        // registered mobile so the server finds her, while Dan's number belongs to no user.
        FriendCenterTest.RowsProvider.columns = new String[]{"contact_id",
                ContactsContract.CommonDataKinds.Phone.NUMBER, ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME};
        FriendCenterTest.RowsProvider.rows = new Object[][]{{1, ann.user.mobile, "Ann (contact)"}, {2, "13912345678", "Dan"}};
        // Registered under the contacts authority before any screen is built, so the contact
        // screen's query reaches these rows.
        Robolectric.setupContentProvider(FriendCenterTest.RowsProvider.class, ContactsContract.AUTHORITY);
        signIn(carl);
        // the friend centre's contacts row, with the contacts allowed
        Activity center = Robolectric.buildActivity(FriendCenterActivity.class).setup().get();
        String entry = center.getString(R.string.friend_center_contacts_entry);
        waitFor(() -> texts(center.findViewById(android.R.id.content), R.id.title).contains(entry));
        // Granted after the entry shows and before the click, so the contact screen starts with
        // the permission already held.
        shadowOf(center.getApplication()).grantPermissions(android.Manifest.permission.READ_CONTACTS);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS); // past the safe-click interval
        // The click listener sits on the title's parent row, so each title is matched by its text
        // and its parent is clicked.
        for (View title : findAll(center.findViewById(android.R.id.content), R.id.title)) {
            if (entry.contentEquals(((android.widget.TextView) title).getText())) {
                ((View) title.getParent()).performClick();
            }
        }
        Intent open = shadowOf(center).getNextStartedActivity();
        assertEquals(FriendCenterContactActivity.class.getName(), open.getComponent().getClassName());
        // Robolectric records a started activity without running it; building one from the
        // recorded intent carries its extras over.
        Activity activity = Robolectric.buildActivity(FriendCenterContactActivity.class, open).setup().get();
        View content = activity.findViewById(android.R.id.content);
        // Dan's number showing as a subtitle means the server match has come back and the list is
        // drawn.
        waitFor(() -> texts(content, R.id.subtitle).contains("13912345678"));
        assertTrue(texts(content, R.id.name).contains("Ann"));
        assertTrue(texts(content, R.id.desc).contains("Ann (contact)")); // paired with its contact by hash
        // Only Dan, who matched no user, gets a button; Ann, as an app user, has none.
        assertEquals(1, findAll(content, R.id.btn).size());

        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS); // past the safe-click interval
        findAll(content, R.id.btn).get(0).performClick();
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent sms = shadowOf(activity).getNextStartedActivity();
        // the SMS composer is asked for by type (setType drops the smsto: data the intent was made with)
        assertEquals(Intent.ACTION_VIEW, sms.getAction());
        assertEquals("vnd.android-dir/mms-sms", sms.getType());
        assertEquals("13912345678", sms.getStringExtra("address"));
        assertTrue(sms.getStringExtra("sms_body").contains("code=" + state().inviteCodeOf(carl.user)));
    }
}
