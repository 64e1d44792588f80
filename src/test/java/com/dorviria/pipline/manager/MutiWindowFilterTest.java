package com.dorviria.pipline.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import project.android.imageprocessing.filter.colour.NormalFilter;
import project.android.imageprocessing.input.GLTextureOutputRenderer;
import project.android.imageprocessing.output.GLTextureInputRenderer;

/** The window compositor drawn through the GL stand-in (GLES20 draws nothing under Robolectric). */
@RunWith(RobolectricTestRunner.class)
public class MutiWindowFilterTest {

    @Test
    public void takesTheSourceSizePlacesItsWindowsAndHandsTheFrameOn() {
        NormalFilter background = new NormalFilter();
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
        background.addTarget(filter);

        background.onDrawFrame();

        assertEquals(8, filter.getWidth());
        assertEquals(16, filter.getHeight());
        // ortho(-1, 1, -2, 2): y spans twice x for a source twice as high as wide
        assertEquals(0.5f, filter.mProjectionMatrix[5], 1e-6f);
        assertSame(filter.mProjectionMatrix, window.mProjectionMatrix);
        assertEquals(1, window.mvpLists.size());
        assertEquals(1, handedOnBy.size());
        assertSame(filter, handedOnBy.get(0));

        filter.clearWindow();
        background.markAsDirty();
        background.onDrawFrame();
        assertTrue(filter.stickerItemList.isEmpty());
        assertEquals(2, handedOnBy.size());
    }
}
