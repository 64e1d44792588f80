/*
 * Separable blur built as a group of two one-dimensional blur passes on floating-point textures.
 * The first pass steps one texel horizontally and the second one texel vertically, and the second
 * pass's output is what this group hands to its own targets.
 */
package project.android.imageprocessing.filter.glitter;

import project.android.imageprocessing.filter.GroupFilter;

public class BlurStarFilter extends GroupFilter {

    public BlurOneDimensionFilter beforeFilter;
    public BlurOneDimensionFilter afterFilter;

    public int renderWidth;
    public int renderHeight;

    public BlurStarFilter(int width, int height) {
        this.renderHeight = height;
        this.renderWidth = width;

        setFloatTexture(true);

        beforeFilter = new BlurOneDimensionFilter();
        afterFilter = new BlurOneDimensionFilter();

        // horizontal pass followed by a vertical pass
        beforeFilter.setDirection((1.0F /(float) this.renderWidth), 0.0F);
        afterFilter.setDirection(0.0F, (1.0F /(float) this.renderHeight));


        // This chain makes the vertical pass's output the group's result, and the registrations
        // below mark where input enters and output leaves.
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
