/*
 * Routes avatarapp links through GotoRouter: an unknown host starts nothing. The web host decodes
 * its url parameter into key_url for WebViewActivity, which then loads that URL and shows the
 * title parameter.
 */
package app.route;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;

import com.pelrotia.avatar.App;
import com.pelrotia.avatar.R;
import com.pelrotia.avatar.web.WebViewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = App.class)
public class WebRouteTest {

    @Test
    public void aWebLinkOpensTheWebScreenOnItsUrlAndAnUnknownHostOpensNothing() {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();

        GotoRouter.goTo(from, "avatarapp://nowhere?url=http%3A%2F%2Flocalhost%2Fa");
        assertNull(shadowOf(from).getNextStartedActivity());

        // The url value is percent-encoded; routing decodes it, as the key_url check shows.
        GotoRouter.goTo(from, "avatarapp://web?url=http%3A%2F%2Flocalhost%2Fagreement&title=T");
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("http://localhost/agreement", intent.getStringExtra("key_url"));

        WebViewActivity web = Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
        // Idling the main looper runs the work posted during setup, after which the WebView shadow
        // reports the last loaded URL.
        shadowOf(Looper.getMainLooper()).idle();
        WebView view = web.findViewById(R.id.web);
        assertEquals("http://localhost/agreement", shadowOf(view).getLastLoadedUrl());
        assertEquals("T", web.titleBar.getTitle().toString());
    }
}
