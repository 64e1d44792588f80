/*
 * Multi-scale halo blur: four HaloBlurFilter layers are sized at the full, half, quarter and
 * eighth of the given size, and their outputs are merged by MergeHaloFilter. Input enters only
 * through the first layer. Layers 2 and 3 blur in series after it, layer 4 blurs the first layer's
 * output directly, and the merge result is the group's output.
 */
package project.android.imageprocessing.filter.glitter;

import project.android.imageprocessing.filter.GroupFilter;

public class IsoHeightBlurFilter extends GroupFilter {

    public HaloBlurFilter layerFilter1;
    public HaloBlurFilter layerFilter2;
    public HaloBlurFilter layerFilter3;
    public HaloBlurFilter layerFilter4;

    public MergeHaloFilter mergeHaloFilter;
    public int renderWidth;
    public int renderHeight;

    public IsoHeightBlurFilter(int width, int height) {
        this.renderHeight = height;
        this.renderWidth = width;

        setFloatTexture(true);
        layerFilter1 = new HaloBlurFilter(this.renderWidth, this.renderHeight);
        // The size only sets each layer's texel step: from 270x480 the layers use 270x480,
        // 135x240, 67x120 and 33x60, with integer division truncating.
        layerFilter2 = new HaloBlurFilter(this.renderWidth / 2, this.renderHeight / 2);
        layerFilter3 = new HaloBlurFilter(this.renderWidth / 4, this.renderHeight / 4);
        layerFilter4 = new HaloBlurFilter(this.renderWidth / 8, this.renderHeight / 8);

        mergeHaloFilter = new MergeHaloFilter();
        mergeHaloFilter.setCoeff(0.3F, 0.3F, 0.25F, 0.0F);

        layerFilter1.addTarget(layerFilter2);
        layerFilter2.addTarget(layerFilter3);
        // Layer 4 takes layer 1's output, not layer 3's, so it blurs a once-blurred image while
        // layer 3 sees three passes in series.
        layerFilter1.addTarget(layerFilter4);

        // All four layers feed the merge, each as a separate input.
        layerFilter1.addTarget(mergeHaloFilter);
        layerFilter2.addTarget(mergeHaloFilter);
        layerFilter3.addTarget(mergeHaloFilter);
        layerFilter4.addTarget(mergeHaloFilter);

        // Merge inputs are registered without an index, in layer order 1 to 4.
        mergeHaloFilter.registerFilterLocation(layerFilter1);
        mergeHaloFilter.registerFilterLocation(layerFilter2);
        mergeHaloFilter.registerFilterLocation(layerFilter3);
        mergeHaloFilter.registerFilterLocation(layerFilter4);

        mergeHaloFilter.addTarget(this);

        // Only layer 1 receives the group's input; layers 2 to 4 are inner filters fed by the
        // wiring above.
        registerInitialFilter(this.layerFilter1);
        registerFilter(this.layerFilter2);
        registerFilter(this.layerFilter3);
        registerFilter(this.layerFilter4);
        registerTerminalFilter(this.mergeHaloFilter);
    }


    private void test() {
        layerFilter1.addTarget(layerFilter2);
        layerFilter2.addTarget(layerFilter3);
        layerFilter3.addTarget(layerFilter4);
        layerFilter4.addTarget(this);

        registerInitialFilter(this.layerFilter1);
        registerFilter(this.layerFilter2);
        registerFilter(this.layerFilter3);
        registerTerminalFilter(this.layerFilter4);
    }
}
