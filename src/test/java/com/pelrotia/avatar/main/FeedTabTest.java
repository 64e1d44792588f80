/*
 * Tests FeedFragment alone, hosted in a bare AppCompatActivity instead of MainActivity. It checks
 * three behaviours in order. First, the badge follows FeedNoticeEvent counts posted on the default
 * EventBus. Second, the notice entry fires an intent for FeedNoticeListActivity. Third, the
 * publish button's mode sheet, once storage permission is granted, sends a system image-pick
 * intent from its album side.
 */
package com.pelrotia.avatar.main;

import static com.pelrotia.avatar.social.SocialTestSupport.modePanel;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.pelrotia.avatar.App;
import com.pelrotia.avatar.R;

import org.greenrobot.eventbus.EventBus;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;

import app.feed.FeedNoticeEvent;
import backend.BackendServer;

/**
 * The moments tab (FeedFragment): the notice badge follows the notice count, the notice entry
 * opens the notice list, and publishing from the album asks the system picker for an image.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = App.class)
public class FeedTabTest {
    private static BackendServer server;

    @BeforeClass
    public static void startBackend() throws Exception {
        // Port 0 lets the server take any free port; the chosen port only becomes known through
        // `getBaseUrl`, which is why the property is set from it rather than from a constant.
        server = new BackendServer(0).start();
        System.setProperty("api.base.url", server.getBaseUrl("api.primary.example"));
    }

    @AfterClass
    public static void stopBackend() {
        server.stop();
    }

    @Test
    public void feedTabBadgeNoticeEntryAndAlbumPublish() {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        // The theme is set before the fragment is added, so the fragment's views are inflated
        // under an AppCompat theme.
        activity.setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light);
        FeedFragment fragment = new FeedFragment();
        activity.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, fragment).commitNow();

        EventBus.getDefault().post(new FeedNoticeEvent(2));
        // Idling the main looper runs any work queued on it before the assertion, so the badge
        // text has been updated by the time it is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("2", fragment.redDot.getText().toString());
        assertEquals(View.VISIBLE, fragment.redDot.getVisibility());
        EventBus.getDefault().post(new FeedNoticeEvent(0));
        shadowOf(Looper.getMainLooper()).idle();
        // A count of 0 hides the badge entirely (GONE, not INVISIBLE), whatever text it still
        // holds.
        assertEquals(View.GONE, fragment.redDot.getVisibility());

        fragment.feedNoticeView.performClick();
        Intent notices = shadowOf(activity).getNextStartedActivity();
        assertEquals(FeedNoticeListActivity.class.getName(), notices.getComponent().getClassName());

        // With the permission already granted, the album path goes straight to the picker instead
        // of asking for permission first.
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        fragment.publishButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The one-second jump puts the next click past the safe-click interval; without it, the
        // tap on the sheet's left side could be ignored as too soon after the publish tap.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
        modePanel(activity).binding.leftLayout.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent pick = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        assertEquals("image/*", pick.getType());
    }
}
