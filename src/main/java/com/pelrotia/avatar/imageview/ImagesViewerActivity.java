/*
 * Hosts a DraggableImageGalleryViewer as its whole content. onCreate wires the viewer's
 * closeListener to finishing, filters the serialized extra down to ParamsInfo entries and hands
 * them, with the start index, to the viewer. Back is routed to the viewer's closeCurrent.
 */
package com.pelrotia.avatar.imageview;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import imageview.model.ParamsInfo;

/**
 * Full-screen viewer of the images in the extra "draggableImages" (a list of
 * app.gallery.DraggableImageInfo), opening on the extra "index". It closes with no system
 * transition, as it was opened, once the image has gone back into its thumbnail.
 */
public class ImagesViewerActivity extends AppCompatActivity {

    private DraggableImageGalleryViewer viewer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        viewer = new DraggableImageGalleryViewer(this);
        setContentView(viewer);
        viewer.closeListener = () -> {
            finish();
            // Called right after finish, so closing adds no window animation on top of the
            // viewer's own.
            overridePendingTransition(0, 0);
        };
        List<ParamsInfo> images = new ArrayList<>();
        Serializable extra = getIntent().getSerializableExtra("draggableImages");
        // Anything that is not a List, and any element that is not a ParamsInfo, is skipped
        // instead of cast.
        if (extra instanceof List) {
            for (Object item : (List<?>) extra) {
                if (item instanceof ParamsInfo) {
                    images.add((ParamsInfo) item);
                }
            }
        }
        // With nothing to show, the activity closes at once, before the viewer is given a list.
        if (images.isEmpty()) {
            finish();
            return;
        }
        // The viewer clamps the index, so a missing or out-of-range extra still opens on a valid
        // page.
        viewer.showImagesWithAnimator(images, getIntent().getIntExtra("index", 0));
    }

    @Override
    public void onBackPressed() {
        // Back does not call super, so the activity finishes only through closeListener, after the
        // page's exit has run.
        viewer.closeCurrent();
    }
}
