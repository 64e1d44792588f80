/*
 * Exercises the image-processing filter graph under Robolectric, where GLES20 calls do nothing, so
 * tests check how textures and sources flow rather than pixels. Filters pass textures downstream
 * through newTextureReady, and Recorder sits at the end of a graph to log which renderer handed on
 * which texture. In one test, ShadowTextureUnits replaces GLES20 to record the texture-unit
 * bindings at each draw. Other tests run a bitmap through a pipeline, a two-input blend,
 * time-windowed filters and chain editing.
 */
package project.android.imageprocessing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.opengl.GLES20;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowGLES20;

import project.android.imageprocessing.ext.GLProcessingPipeline;
import project.android.imageprocessing.ext.MMTextureResourceInput;
import project.android.imageprocessing.filter.BasicFilter;
import project.android.imageprocessing.filter.ProcessByTimeFilter;
import project.android.imageprocessing.filter.SingleLineGroupFilterPlus;
import project.android.imageprocessing.filter.blend.OverlayBlendFilter;
import project.android.imageprocessing.filter.colour.LookupFilter;
import project.android.imageprocessing.filter.colour.NormalFilter;
import project.android.imageprocessing.filter.processing.fdk.FDKGaussianBlurFilter;
import project.android.imageprocessing.input.GLTextureOutputRenderer;
import project.android.imageprocessing.output.BitmapOutput;
import project.android.imageprocessing.output.GLTextureInputRenderer;

/** The filter library's graph under Robolectric's GL stand-in (GLES20 draws nothing). */
@RunWith(RobolectricTestRunner.class)
public class FilterGraphTest {

    /** Records who handed which texture on. */
    static class Recorder implements GLTextureInputRenderer {
        /**
         * Parallel lists holding the source and the texture of each call, in arrival order.
         */
        final List<GLTextureOutputRenderer> sources = new ArrayList<>();
        final List<Integer> textures = new ArrayList<>();

        @Override
        public void newTextureReady(int texture, GLTextureOutputRenderer source, boolean newData) {
            sources.add(source);
            textures.add(texture);
        }
    }

    /** Keeps which texture each texture unit has bound, and the bindings at each draw. */
    @Implements(GLES20.class)
    public static class ShadowTextureUnits extends ShadowGLES20 {
        /**
         * Starts at unit 0, the GL default; glActiveTexture changes which key glBindTexture writes
         * to.
         */
        static int activeUnit = GLES20.GL_TEXTURE0;
        /**
         * The current binding per texture unit, kept across draws like GL state.
         */
        static final Map<Integer, Integer> bound = new HashMap<>();
        static final List<Map<Integer, Integer>> draws = new ArrayList<>();

        @Implementation
        protected static void glActiveTexture(int unit) {
            activeUnit = unit;
        }

        @Implementation
        protected static void glBindTexture(int target, int texture) {
            bound.put(activeUnit, texture);
        }

        @Implementation
        protected static void glDrawArrays(int mode, int first, int count) {
            // A copy, so bindings made after this draw don't change the snapshot.
            draws.add(new HashMap<>(bound));
        }
    }

    /**
     * The shadow is installed for this test only.
     */
    @Test
    @Config(shadows = ShadowTextureUnits.class)
    public void aLookupImageIsUploadedBesideTheInputNotOverIt() {
        LookupFilter lookup = new LookupFilter();
        lookup.setRenderSize(4, 4);
        lookup.setLookupBitmap(Bitmap.createBitmap(512, 512, Bitmap.Config.ARGB_8888));
        // Drops draws made during setup, so the last entry belongs to the frame below.
        ShadowTextureUnits.draws.clear();

        lookup.newTextureReady(7, null, true);

        Map<Integer, Integer> atDraw = ShadowTextureUnits.draws.get(ShadowTextureUnits.draws.size() - 1);
        // The input texture 7 must stay on unit 0, and the lookup image must sit on unit 1 rather
        // than overwrite the input.
        assertEquals(7, (int) atDraw.get(GLES20.GL_TEXTURE0));
        assertTrue(atDraw.get(GLES20.GL_TEXTURE1) != 7);
    }

    @Test
    public void aBitmapGoesThroughAFilterChainAndComesBackAtItsSize() {
        MMTextureResourceInput input = new MMTextureResourceInput();
        // Not OES, so the bitmap is loaded as a plain texture.
        input.setOESMode(false);
        input.loadTexture(Bitmap.createBitmap(8, 4, Bitmap.Config.ARGB_8888));
        NormalFilter first = new NormalFilter();
        BasicFilter blur = new FDKGaussianBlurFilter(1f);
        // The chain wraps a pass-through filter and a blur; input feeds the chain and the chain
        // feeds BitmapOutput.
        SingleLineGroupFilterPlus chain = new SingleLineGroupFilterPlus(new ArrayList<>(Arrays.asList(first, blur)));
        BitmapOutput output = new BitmapOutput();
        List<Bitmap> frames = new ArrayList<>();
        output.setCallback(frames::add);
        input.addTarget(chain);
        chain.addTarget(output);

        GLProcessingPipeline pipeline = new GLProcessingPipeline();
        pipeline.addRootRenderer(input);
        pipeline.startRendering();
        // startRendering comes before onDrawFrame, which renders once from the root input through
        // the chain.
        pipeline.onDrawFrame();

        assertEquals(1, frames.size());
        // The 8 by 4 size of the loaded bitmap reaches every stage and the bitmap that comes out.
        assertEquals(8, frames.get(0).getWidth());
        assertEquals(4, frames.get(0).getHeight());
        assertEquals(8, blur.getWidth());
        assertEquals(4, chain.getHeight());
    }

    @Test
    public void aMultiInputFilterDrawsOnceEveryInputHasAFrame() {
        NormalFilter a = new NormalFilter();
        NormalFilter b = new NormalFilter();
        a.setRenderSize(4, 4);
        b.setRenderSize(4, 4);
        OverlayBlendFilter blend = new OverlayBlendFilter();
        a.addTarget(blend);
        b.addTarget(blend);
        // Locations 0 and 1 tell the blend which input each source feeds.
        blend.registerFilterLocation(a, 0);
        blend.registerFilterLocation(b, 1);
        Recorder recorder = new Recorder();
        blend.addTarget(recorder);

        a.newTextureReady(7, null, true);
        // With only input 0 ready, the blend waits and passes nothing on.
        assertTrue(recorder.sources.isEmpty());
        b.newTextureReady(8, null, true);
        assertEquals(1, recorder.sources.size());
        assertSame(blend, recorder.sources.get(0));
        assertEquals(blend.getTextOutID(), (int) recorder.textures.get(0));
    }

    @Test
    public void processByTimeFilterRunsItsFilterOnlyInsideTheWindow() {
        NormalFilter hold = new NormalFilter();
        ProcessByTimeFilter byTime = new ProcessByTimeFilter(hold);
        byTime.setStartPts(100);
        byTime.setStopRenderPts(200);
        Recorder recorder = new Recorder();
        byTime.addTarget(recorder);
        NormalFilter source = new NormalFilter();
        source.setRenderSize(4, 4);

        // At 150, inside the window, the frame goes through hold, which becomes the recorded
        // source.
        byTime.updateFrameTimestamp(150);
        byTime.newTextureReady(5, source, true);
        // At 300, outside the window, byTime passes texture 5 on unchanged, as its own source.
        byTime.updateFrameTimestamp(300);
        byTime.newTextureReady(5, source, true);

        assertEquals(Arrays.asList(hold, byTime), recorder.sources);
        assertEquals(5, (int) recorder.textures.get(1));
    }

    @Test
    public void aTimedEffectPassesItsInputOnOutsideItsWindows() {
        FDKGaussianBlurFilter blur = new FDKGaussianBlurFilter(2f);
        // Not global: the blur applies only during the time windows added to it.
        blur.setGlobalEffect(false);
        blur.addEffectTimeInfo(new EffectTimeBean(1000, 2000));
        Recorder recorder = new Recorder();
        blur.addTarget(recorder);
        NormalFilter source = new NormalFilter();
        source.setRenderSize(4, 4);

        // At 500, before the 1000 to 2000 window, the input texture 9 goes straight through.
        blur.setTimeStamp(500);
        blur.newTextureReady(9, source, true);
        // At 1500 the timestamp is inside the window, so the blur draws and hands on its own
        // output texture.
        blur.setTimeStamp(1500);
        blur.newTextureReady(9, source, true);

        assertEquals(9, (int) recorder.textures.get(0));
        assertEquals(blur.getTextOutID(), (int) recorder.textures.get(1));
        assertTrue(blur.getTextOutID() != 9);
    }

    @Test
    public void removingTheOnlyFilterOfAChainUnlinksIt() {
        NormalFilter only = new NormalFilter();
        SingleLineGroupFilterPlus chain = new SingleLineGroupFilterPlus(new ArrayList<BasicFilter>(Arrays.asList(only)));

        // Removing the only filter leaves no initial or terminal filter, while getFilters still
        // returns a list.
        chain.removeFilterFromLine(only);

        assertTrue(chain.getInitialFilters().isEmpty());
        assertTrue(chain.getTerminalFilters().isEmpty());
        assertNotNull(chain.getFilters());
    }
}
