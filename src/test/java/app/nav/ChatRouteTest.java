/*
 * Routes avatarapp chat links through GotoRouter. Only a single-type link from MainActivity starts
 * ChatActivity, with ChatArgs of chat type 1 and the uid as the peer.
 */
package app.nav;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.pelrotia.avatar.App;
import com.pelrotia.avatar.im.view.ChatActivity;
import com.pelrotia.avatar.main.MainActivity;
import com.pelrotia.commonuitl.ext.Args;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import app.route.GotoRouter;

@RunWith(RobolectricTestRunner.class)
@Config(application = App.class)
public class ChatRouteTest {

    @Test
    public void aSingleChatLinkFromMainOpensTheChatOtherTypesAndScreensAreIgnored() {
        // The main activity is only built, not set up.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).get();
        // Type group is ignored even from MainActivity.
        GotoRouter.goTo(main, "avatarapp://chat?type=group&uid=42");
        assertNull(shadowOf(main).getNextStartedActivity());

        GotoRouter.goTo(main, "avatarapp://chat?type=single&uid=42");
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(ChatActivity.class.getName(), intent.getComponent().getClassName());
        // The args are stored under ChatActivity.class.toString() as the key, not under the class
        // name.
        Args.ChatArgs args = intent.getExtras().getParcelable(ChatActivity.class.toString());
        assertEquals(1, args.getChatType());
        assertEquals("42", args.getChatWith());

        Activity other = Robolectric.buildActivity(Activity.class).setup().get();
        // The same single link from any other activity starts nothing.
        GotoRouter.goTo(other, "avatarapp://chat?type=single&uid=42");
        assertNull(shadowOf(other).getNextStartedActivity());
    }
}
