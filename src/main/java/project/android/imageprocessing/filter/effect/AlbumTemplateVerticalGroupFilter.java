/*
 * Wires the vertical variant of the two-image template effect. Two FrameAdpterBlurFilter stages
 * each feed an AlbumTemplateVerticalFilter, which binds them as inputs 0 and 1 and outputs into
 * this group. The group registers the blur stages as its initial filters and the vertical filter
 * as its terminal filter. setTransferFieldImage replaces both images at once, and setFrameRate
 * reaches only the vertical stage.
 */
package project.android.imageprocessing.filter.effect;

import android.graphics.Bitmap;

import project.android.imageprocessing.filter.GroupFilter;
import project.android.imageprocessing.inter.TransferFieldImageInterface;

public class AlbumTemplateVerticalGroupFilter extends GroupFilter implements TransferFieldImageInterface {
    private FrameAdpterBlurFilter frameAdaptFilterBefore;
    private FrameAdpterBlurFilter frameAdaptFilterAfter;
    private AlbumTemplateVerticalFilter albumTemplateFilter;

    public AlbumTemplateVerticalGroupFilter() {
        frameAdaptFilterBefore = new FrameAdpterBlurFilter();
        frameAdaptFilterAfter = new FrameAdpterBlurFilter();
        albumTemplateFilter = new AlbumTemplateVerticalFilter();

        frameAdaptFilterBefore.addTarget(albumTemplateFilter);
        frameAdaptFilterAfter.addTarget(albumTemplateFilter);

        // Swapping these indexes would swap which image, b1 or b2, lands on which template input.
        albumTemplateFilter.registerFilterLocation(frameAdaptFilterBefore, 0);
        albumTemplateFilter.registerFilterLocation(frameAdaptFilterAfter, 1);
        albumTemplateFilter.addTarget(this);

        registerInitialFilter(frameAdaptFilterBefore);
        registerInitialFilter(frameAdaptFilterAfter);

        registerTerminalFilter(albumTemplateFilter);

        albumTemplateFilter.textureChanged(true);
    }

    @Override
    public void setFrameRate(int frameRate) {
        // The blur stages get no frame rate; only the template stage is told.
        if (albumTemplateFilter != null)
            albumTemplateFilter.setFrameRate(frameRate);
    }

    @Override
    public void setTransferFieldImage(Bitmap b1, Bitmap b2) {
        if (frameAdaptFilterBefore != null && frameAdaptFilterAfter != null && albumTemplateFilter != null) {
            // b1 goes to the location 0 stage and b2 to the location 1 stage; the texture flag
            // follows both updates.
            frameAdaptFilterBefore.setImageInfo(b1);
            frameAdaptFilterAfter.setImageInfo(b2);
            albumTemplateFilter.textureChanged(true);
        }
    }
}
