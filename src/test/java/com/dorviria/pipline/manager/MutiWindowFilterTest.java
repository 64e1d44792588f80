/*
 * Draws two compositors under Robolectric and checks what they pass on. MutiWindowFilter takes its
 * size from the source feeding it, shares its projection matrix with its windows, keeps one
 * transform per window and hands each frame to its targets. MergeManagerFilter sits in a pipeline
 * with two image inputs and a bitmap pusher. It composes the inputs on a fixed-size canvas, places
 * one of them by a rectangle of fractions, and pushes the canvas. A GLES20 shadow records every
 * bound texture target so the test can check that only 2D textures are used.
 */
package com.dorviria.pipline.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.opengl.GLES11Ext;
import android.opengl.GLES20;

import com.dorviria.pipline.MomoInterface.MomoPipeline;
import com.dorviria.pipline.codec.BitmapOutputCodec;
import com.dorviria.pipline.config.MRRecordParameters;
import com.dorviria.pipline.input.ImageResourceInput;
import com.dorviria.piplinemomoext.MomoPipelineFactory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowGLES20;

import java.util.ArrayList;
import java.util.List;

import project.android.imageprocessing.filter.colour.NormalFilter;
import project.android.imageprocessing.input.GLTextureOutputRenderer;
import project.android.imageprocessing.output.GLTextureInputRenderer;

/** The window compositor drawn through the GL stand-in (GLES20 draws nothing under Robolectric). */
@RunWith(RobolectricTestRunner.class)
public class MutiWindowFilterTest {

    /** Keeps the target of each texture bound. */
    @Implements(GLES20.class)
    public static class ShadowBindTargets extends ShadowGLES20 {
        /**
         * The list is static and never cleared, so targets pile up across every draw. The test
         * only checks whether a target is present.
         */
        static final List<Integer> targets = new ArrayList<>();

        @Implementation
        protected static void glBindTexture(int target, int texture) {
            // The shadow records the target and does nothing else, since GL draws nothing here
            // anyway.
            targets.add(target);
        }
    }

    @Test
    public void takesTheSourceSizePlacesItsWindowsAndHandsTheFrameOn() {
        NormalFilter background = new NormalFilter();
        // The background source is 8x16, and the filter is expected to adopt this size once this
        // source feeds it.
        background.setRenderSize(8, 16);
        NormalFilter camera = new NormalFilter();
        WindowPosition position = new WindowPosition();
        position.inputWidth = 4;
        position.inputHeight = 8;
        position.sx = 1;
        position.sy = 1;
        position.x = 0.5f;
        position.y = 0.5f;

        MutiWindowFilter filter = new MutiWindowFilter();
        filter.setRootWindow(new MaskWindow(position, background));
        MaskWindow window = new MaskWindow(position, camera);
        filter.addWindow(window);
        final List<GLTextureOutputRenderer> handedOnBy = new ArrayList<>();
        filter.addTarget(new GLTextureInputRenderer() {
            @Override
            public void newTextureReady(int texture, GLTextureOutputRenderer source, boolean newData) {
                handedOnBy.add(source);
            }
        });
        // Adding the filter as a target of the background is how the draw below reaches the
        // filter.
        background.addTarget(filter);

        background.onDrawFrame();

        assertEquals(8, filter.getWidth());
        assertEquals(16, filter.getHeight());
        // ortho(-1, 1, -2, 2): y spans twice x for a source twice as high as wide
        assertEquals(0.5f, filter.mProjectionMatrix[5], 1e-6f);
        // This checks identity, not equality: the window must hold the very array the filter
        // fills.
        assertSame(filter.mProjectionMatrix, window.mProjectionMatrix);
        assertEquals(1, window.mvpLists.size());
        assertEquals(1, handedOnBy.size());
        // The filter passes itself as the source, so its target sees the filter rather than the
        // background.
        assertSame(filter, handedOnBy.get(0));

        filter.clearWindow();
        // The background is marked dirty so that it draws again. With the window list now empty,
        // the frame is still expected to be handed on, which makes the count 2.
        background.markAsDirty();
        background.onDrawFrame();
        assertTrue(filter.stickerItemList.isEmpty());
        assertEquals(2, handedOnBy.size());
    }

    @Test
    @Config(shadows = ShadowBindTargets.class)
    public void theMergeCanvasPlacesEachInputAsToldAndFeedsThePusher() {
        // Both image sources and a BitmapOutputCodec are added to the pipeline. With drawing
        // enabled, the codec calls back with each Bitmap it produces.
        MomoPipeline pipeline = MomoPipelineFactory.createMomoPipeline(new MRRecordParameters());
        ImageResourceInput host = image(8, 16);
        ImageResourceInput guest = image(4, 4);
        pipeline.addSourceRenderer(host);
        pipeline.addSourceRenderer(guest);
        BitmapOutputCodec pusher = new BitmapOutputCodec();
        List<Bitmap> pushed = new ArrayList<>();
        pusher.setCallback(pushed::add);
        pusher.enableDrawBitmap(true);
        pipeline.addMediaCodecFilter(pusher, new MRRecordParameters());

        MergeManagerFilter merge = new MergeManagerFilter();
        // The canvas is 36x64, and the pushed bitmap is expected at exactly this size rather than
        // the host's 8x16.
        merge.setRenderSize(36, 64);
        pipeline.addMergeFilter(merge);
        merge.addInput("host", host);
        merge.addInput("guest", guest);
        merge.setPosition("guest", 0.25f, 0.5f, 0.5f, 0.25f);

        host.onDrawFrame();

        // The pictures are 2D textures, bound and sampled as such.
        assertFalse(ShadowBindTargets.targets.contains(GLES11Ext.GL_TEXTURE_EXTERNAL_OES));
        // Neither the bind log nor the host's fragment shader may involve the external OES target.
        assertFalse(host.getFragmentShader().contains("samplerExternalOES"));
        // The pusher gets the canvas, not the host's picture.
        assertEquals(1, pushed.size());
        assertEquals(36, pushed.get(0).getWidth());
        assertEquals(64, pushed.get(0).getHeight());
        // x 0.5..1 and y 0.25..0.5 of the canvas (y down) are x 0..1 and y 0.5..0 on the GL quad.
        float[] corners = merge.getWindows().get("guest").mask.mvpLists.get(0);
        assertEquals(0f, Math.min(Math.min(corners[0], corners[2]), Math.min(corners[4], corners[6])), 1e-5f);
        assertEquals(1f, Math.max(Math.max(corners[0], corners[2]), Math.max(corners[4], corners[6])), 1e-5f);
        assertEquals(0f, Math.min(Math.min(corners[1], corners[3]), Math.min(corners[5], corners[7])), 1e-5f);
        assertEquals(0.5f, Math.max(Math.max(corners[1], corners[3]), Math.max(corners[5], corners[7])), 1e-5f);
        // The input added first is expected to become the root window's renderer.
        assertSame(host, merge.rootWindow.inputRender);
        assertEquals(2, merge.stickerItemList.size());
    }

    /**
     * Builds an image source of the given size from a blank ARGB_8888 bitmap and starts it, so it
     * is ready when a test calls onDrawFrame.
     */
    private static ImageResourceInput image(int width, int height) {
        ImageResourceInput input = new ImageResourceInput(RuntimeEnvironment.getApplication());
        input.setImage(Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888));
        input.start();
        return input;
    }
}
