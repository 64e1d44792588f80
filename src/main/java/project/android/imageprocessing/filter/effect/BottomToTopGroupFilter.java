/*
 * Sets up a bottom-to-top transition between two images. A before and an after
 * FrameAdpterBlurFilter both target one BottomToTopFilter, which registers them as inputs 0 and 1
 * and feeds this group. The blur stages are registered as the group's initial filters and the
 * transition stage as its terminal filter. Image pairs enter through setTransferFieldImage, and
 * the frame rate is forwarded to the transition stage alone.
 */
package project.android.imageprocessing.filter.effect;

import android.graphics.Bitmap;

import project.android.imageprocessing.filter.GroupFilter;
import project.android.imageprocessing.inter.TransferFieldImageInterface;

public class BottomToTopGroupFilter extends GroupFilter implements TransferFieldImageInterface {
    private FrameAdpterBlurFilter frameAdaptFilterBefore;
    private FrameAdpterBlurFilter frameAdaptFilterAfter;
    private BottomToTopFilter bottomToTopFilter;

    public BottomToTopGroupFilter() {
        frameAdaptFilterBefore = new FrameAdpterBlurFilter();
        frameAdaptFilterAfter = new FrameAdpterBlurFilter();
        bottomToTopFilter = new BottomToTopFilter();

        frameAdaptFilterBefore.addTarget(bottomToTopFilter);
        frameAdaptFilterAfter.addTarget(bottomToTopFilter);

        // Input 0 is the before image and input 1 the after image, matching how
        // setTransferFieldImage routes b1 and b2.
        bottomToTopFilter.registerFilterLocation(frameAdaptFilterBefore, 0);
        bottomToTopFilter.registerFilterLocation(frameAdaptFilterAfter, 1);
        bottomToTopFilter.addTarget(this);

        registerInitialFilter(frameAdaptFilterBefore);
        registerInitialFilter(frameAdaptFilterAfter);

        registerTerminalFilter(bottomToTopFilter);

        bottomToTopFilter.textureChanged(true);
    }

    @Override
    public void setFrameRate(int frameRate) {
        if (bottomToTopFilter != null)
            bottomToTopFilter.setFrameRate(frameRate);
    }

    @Override
    public void setTransferFieldImage(Bitmap b1, Bitmap b2) {
        if (frameAdaptFilterBefore != null && frameAdaptFilterAfter != null && bottomToTopFilter != null) {
            // If either image changes, both are reset here, and the texture flag is raised once
            // afterwards.
            frameAdaptFilterBefore.setImageInfo(b1);
            frameAdaptFilterAfter.setImageInfo(b2);
            bottomToTopFilter.textureChanged(true);
        }
    }
}
