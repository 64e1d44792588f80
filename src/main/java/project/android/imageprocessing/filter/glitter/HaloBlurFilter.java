/*
 * Separable blur for floating-point textures, built from two one-dimensional passes. The first
 * pass steps 1/width horizontally and the second 1/height vertically, and the vertical pass feeds
 * this group's targets.
 */
package project.android.imageprocessing.filter.glitter;

import project.android.imageprocessing.filter.GroupFilter;

public class HaloBlurFilter extends GroupFilter {

    public int renderWidth;
    public int renderHeight;
    public BlurOneDimensionFilter beforeFilter;
    public BlurOneDimensionFilter afterFilter;

    public HaloBlurFilter(int width, int height) {
        setFloatTexture(true);
        this.renderHeight = height;
        this.renderWidth = width;
        beforeFilter = new BlurOneDimensionFilter();
        afterFilter = new BlurOneDimensionFilter();

        // horizontal pass followed by a vertical pass
        beforeFilter.setDirection((1.0F /(float) this.renderWidth), 0.0F);
        afterFilter.setDirection(0.0F, (1.0F /(float) this.renderHeight));


        // The vertical pass is registered as terminal, so its output, not the horizontal pass's,
        // leaves the group.
        beforeFilter.addTarget(afterFilter);
        afterFilter.addTarget(this);

        registerInitialFilter(beforeFilter);
        registerTerminalFilter(afterFilter);
    }

    private void test() {
        beforeFilter.addTarget(this);
        registerInitialFilter(beforeFilter);
        registerTerminalFilter(beforeFilter);
    }

}
