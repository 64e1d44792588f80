/*
 * Drives the web screen under Robolectric by opening WebViewActivity on a URL, taking the JS
 * interface registered as "kakaAllApp" and checking what its getters and goto_ return for each
 * page host. Link taps are simulated by handing a built request to the shadow's WebViewClient, and
 * started activities are read from the application shadow's queue. A user is signed in first, so
 * the bridge has a session and user id to report. Each nextStarted call removes one queued intent,
 * so a later assertNull means nothing new was started.
 */
package com.pelrotia.avatar.web;

import static com.pelrotia.avatar.social.SocialTestSupport.newUser;
import static com.pelrotia.avatar.social.SocialTestSupport.signIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;

import com.pelrotia.avatar.App;
import com.pelrotia.avatar.R;
import com.pelrotia.avatar.friendcenter.FriendCenterActivity;
import com.pelrotia.avatar.friendcenter.FriendListActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Collections;
import java.util.Map;

import backend.BackendState;

/** The web screen: its JS bridge answers trusted hosts only, and avatarapp:// links route in the app. */
@RunWith(RobolectricTestRunner.class)
@Config(application = App.class)
public class WebBridgeTest {

    private static WebView open(String url) {
        // The URL travels in the "key_url" extra; setup runs the activity through create, start
        // and resume.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebViewActivity.class).putExtra("key_url", url);
        WebViewActivity activity = Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
        // Idling the main looper runs posted work before the WebView with id web is looked up.
        shadowOf(Looper.getMainLooper()).idle();
        return activity.findViewById(R.id.web);
    }

    /** A tap on a link of the page. */
    private static boolean tapLink(WebView view, String url) {
        // The request reports a main-frame GET with a user gesture, no redirect and no headers, so
        // the client's answer depends only on the URL.
        WebResourceRequest request = new WebResourceRequest() {
            @Override public Uri getUrl() { return Uri.parse(url); }
            @Override public boolean isForMainFrame() { return true; }
            @Override public boolean isRedirect() { return false; }
            @Override public boolean hasGesture() { return true; }
            @Override public String getMethod() { return "GET"; }
            @Override public Map<String, String> getRequestHeaders() { return Collections.emptyMap(); }
        };
        // True means the client handled the URL itself instead of letting the WebView load it.
        return shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view, request);
    }

    private static Intent nextStarted() {
        // Returns null when no activity was started since the previous call.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void aTrustedPageGetsTheSessionAndRoutesLinksAnOtherPageGetsNothing() throws Exception {
        BackendState.Login ann = newUser("Ann");
        signIn(ann);
        WebView page = open("https://h5.studio.example/event");
        WebJsBridge bridge = (WebJsBridge) shadowOf(page).getJavascriptInterface("kakaAllApp");
        // The credential JSON carries the session as "token", and the app info JSON carries the
        // user id as "uid".
        assertEquals(ann.session, new JSONObject(bridge.getCredential()).getString("token"));
        assertEquals(ann.user.id, new JSONObject(bridge.getAppInfo()).getString("uid"));

        // The avatarapp scheme is handled by starting FriendListActivity, while an https link on
        // the same host returns false and stays in the view.
        assertTrue(tapLink(page, "avatarapp://friendlist"));
        assertEquals(FriendListActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertFalse(tapLink(page, "https://h5.studio.example/next"));

        // goto_ takes a JSON string, and "close": true also finishes the web activity, checked
        // through the WebView's context.
        bridge.goto_("{\"goto\":\"avatarapp://friendcenter\",\"close\":true}");
        assertEquals(FriendCenterActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertTrue(((android.app.Activity) page.getContext()).isFinishing());

        // This host only contains the first host's name as a label and ends elsewhere, so the
        // bridge returns empty strings and goto_ starts nothing.
        WebView other = open("https://studio.example.other.example/event");
        WebJsBridge untrusted = (WebJsBridge) shadowOf(other).getJavascriptInterface("kakaAllApp");
        assertEquals("", untrusted.getCredential());
        assertEquals("", untrusted.getAppInfo());
        untrusted.goto_("{\"goto\":\"avatarapp://friendcenter\"}");
        assertNull(nextStarted());

        // A link away from a trusted page takes the bridge from the next page; back, it answers again.
        WebView followed = open("https://h5.studio.example/event");
        WebJsBridge followedBridge = (WebJsBridge) shadowOf(followed).getJavascriptInterface("kakaAllApp");
        assertFalse(tapLink(followed, "https://other.example/page"));
        // The test calls onPageStarted itself to stand for the navigation, and the same bridge
        // object then answers by the new page's host.
        shadowOf(followed).getWebViewClient().onPageStarted(followed, "https://other.example/page", null);
        assertEquals("", followedBridge.getCredential());
        followedBridge.goto_("{\"goto\":\"avatarapp://friendcenter\"}");
        assertNull(nextStarted());
        // Returning to the first host makes that same bridge instance report the session again.
        shadowOf(followed).getWebViewClient().onPageStarted(followed, "https://h5.studio.example/event", null);
        assertEquals(ann.session, new JSONObject(followedBridge.getCredential()).getString("token"));
    }
}
