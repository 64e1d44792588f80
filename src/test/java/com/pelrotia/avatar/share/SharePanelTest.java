/*
 * Opens the share panel inside a bare activity, asking for four channels and sharing a small
 * bitmap. With no sharing apps installed under Robolectric, only the "more" row is expected.
 * Clicking that row must start a system chooser whose inner intent carries the image as a stream.
 * The helpers read the panel's rows through its binding and take the first text found in each row,
 * depth first.
 */
package com.pelrotia.avatar.share;

import static com.pelrotia.avatar.social.SocialTestSupport.newUser;
import static com.pelrotia.avatar.social.SocialTestSupport.signIn;
import static com.pelrotia.avatar.social.SocialTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import share.ShareContent;

/** The share panel (CommonSharePanel): only the channels whose app is installed, and "more" hands the image to the system. */
@RunWith(RobolectricTestRunner.class)
public class SharePanelTest {

    private static CommonSharePanel show(AppCompatActivity activity) {
        ShareContent content = new ShareContent();
        // Three app channels plus MORE: the assertion below expects every app channel to be
        // dropped, because no app for them is installed.
        content.channels = Arrays.asList(ShareChannel.WECHAT_SESSION, ShareChannel.QQ, ShareChannel.WECHAT_TIMELINE, ShareChannel.MORE);
        content.image = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
        // Set before the panel is built, so this static holds the content when the panel lays out
        // its rows.
        CommonSharePanel.inviteCache = content;
        CommonSharePanel panel = new CommonSharePanel();
        panel.show(activity.getSupportFragmentManager(), "");
        // Waits until the view binding exists and at least one row has been added; showing a
        // dialog fragment does not build it right away.
        waitFor(() -> panel.binding != null && panel.binding.contentLayout.getChildCount() > 0);
        return panel;
    }

    private static List<String> labels(CommonSharePanel panel) {
        List<String> labels = new ArrayList<>();
        for (int i = 0; i < panel.binding.contentLayout.getChildCount(); i++) {
            // Each row is reduced to its label, so the assertion compares plain strings in
            // on-screen order.
            labels.add(text(panel.binding.contentLayout.getChildAt(i)));
        }
        return labels;
    }

    /**
     * Returns the first text found in a depth-first walk, or null when the subtree contains no
     * TextView.
     */
    private static String text(View v) {
        if (v instanceof TextView) {
            return ((TextView) v).getText().toString();
        }
        // Only view groups are searched further; any other non-text view ends this branch with
        // null.
        if (v instanceof android.view.ViewGroup) {
            android.view.ViewGroup g = (android.view.ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                String t = text(g.getChildAt(i));
                if (t != null) {
                    return t;
                }
            }
        }
        return null;
    }

    @Test
    public void offersOnlyInstalledChannelsAndMoreStartsAChooserWithTheImage() {
        signIn(newUser("Ann"));
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        CommonSharePanel panel = show(activity);
        // The single remaining label is the MORE channel's, so the three app channels were all
        // filtered out.
        assertEquals(Arrays.asList("更多"), labels(panel));

        org.robolectric.shadows.ShadowSystemClock.advanceBy(java.time.Duration.ofSeconds(1));
        // Row 0 is the only row, so this clicks "more".
        panel.binding.contentLayout.getChildAt(0).performClick();
        // The chooser is started through the application context, so the test watches the
        // application's started-activity queue, not the activity's.
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent chooser = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the real send intent in EXTRA_INTENT; its type and stream checks below
        // show that the bitmap was handed over as an image URI.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("image/*", send.getType());
        assertNotNull((Uri) send.getParcelableExtra(Intent.EXTRA_STREAM));
    }
}
