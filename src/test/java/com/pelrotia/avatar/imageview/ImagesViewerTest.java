/*
 * Checks ImagesViewerActivity started from an intent that carries two DraggableImageInfo entries
 * and index 1. After layout and a short idle, the pager must sit on the second image, its photo
 * view and the original-download button must be visible, and a tap on the page must finish the
 * activity. The shared helpers findAll and layout come from SocialTestSupport.
 */
package com.pelrotia.avatar.imageview;

import static com.pelrotia.avatar.social.SocialTestSupport.findAll;
import static com.pelrotia.avatar.social.SocialTestSupport.layout;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.pelrotia.avatar.R;
import com.pelrotia.avatar.imageview.view.DraggableImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;

import app.gallery.DraggableImageInfo;

/** The full-screen viewer as a chat image or a moment opens it: the image shows, a tap closes. */
@RunWith(RobolectricTestRunner.class)
public class ImagesViewerTest {

    @Test
    public void viewerShowsTheChosenImageAndATapClosesIt() {
        ArrayList<Object> images = new ArrayList<>();
        // Each entry is built with a large and a small url. The second entry's small url ends in
        // b.png, which is what the page search matches on.
        images.add(DraggableImageInfo.Companion.create(null, "http://api.primary.example/files/a_big.png",
                "http://api.primary.example/files/a.png", 0L, true));
        images.add(DraggableImageInfo.Companion.create(null, "http://api.primary.example/files/b_big.png",
                "http://api.primary.example/files/b.png", 0L, true));
        // The "index" extra of 1 selects the second image.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ImagesViewerActivity.class)
                .putExtra("draggableImages", images).putExtra("index", 1);
        ImagesViewerActivity activity = Robolectric.buildActivity(ImagesViewerActivity.class, intent).setup().get();
        View content = activity.findViewById(android.R.id.content);
        layout(content);
        // 500 ms of looper time lets the pages be built before they are inspected.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));

        HackyViewPager pager = (HackyViewPager) findAll(content, R.id.mImageViewerViewPage).get(0);
        assertEquals(1, pager.getCurrentItem());
        DraggableImageView page = null;
        // The pager may hold neighbouring pages as children, so the page is found by its thumbnail
        // url, not by child position. If more than one matched, the last would be kept.
        for (int i = 0; i < pager.getChildCount(); i++) {
            DraggableImageView p = (DraggableImageView) pager.getChildAt(i);
            if (p.paramsInfo.getThumbnailImg().endsWith("b.png")) {
                page = p;
            }
        }
        assertEquals(View.VISIBLE, page.findCachedViewById(R.id.mDraggableImageViewPhotoView).getVisibility());
        assertEquals(View.VISIBLE, findAll(content, R.id.mImageGalleryViewOriginDownloadImg).get(0).getVisibility());

        page.performClick();
        // One second of looper time lets the close run to completion before isFinishing is
        // checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(activity.isFinishing());
    }
}
