/*
 * Builds the overlap variant of the two-image template effect: a before and an after
 * FrameAdpterBlurFilter each feed one AlbumTemplateOverlapFilter. That filter registers them as
 * input locations 0 and 1 and targets this group with its result. The blur stages are registered
 * as the group's initial filters and the overlap filter as its terminal one. New images arrive in
 * pairs through setTransferFieldImage.
 */
package project.android.imageprocessing.filter.effect;

import android.graphics.Bitmap;

import project.android.imageprocessing.filter.GroupFilter;
import project.android.imageprocessing.inter.TransferFieldImageInterface;

public class AlbumTemplateOverlapGroupFilter extends GroupFilter implements TransferFieldImageInterface {
    private FrameAdpterBlurFilter frameAdaptFilterBefore;
    private FrameAdpterBlurFilter frameAdaptFilterAfter;
    private AlbumTemplateOverlapFilter albumTemplateFilter;

    public AlbumTemplateOverlapGroupFilter() {
        frameAdaptFilterBefore = new FrameAdpterBlurFilter();
        frameAdaptFilterAfter = new FrameAdpterBlurFilter();
        albumTemplateFilter = new AlbumTemplateOverlapFilter();

        frameAdaptFilterBefore.addTarget(albumTemplateFilter);
        frameAdaptFilterAfter.addTarget(albumTemplateFilter);

        // The index order matters: b1 reaches location 0 and b2 reaches location 1 through their
        // blur stages.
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
        if (albumTemplateFilter != null)
            albumTemplateFilter.setFrameRate(frameRate);
    }

    @Override
    public void setTransferFieldImage(Bitmap b1, Bitmap b2) {
        if (frameAdaptFilterBefore != null && frameAdaptFilterAfter != null && albumTemplateFilter != null) {
            // Both images are set before the texture flag is raised, so the template sees the pair
            // as one change.
            frameAdaptFilterBefore.setImageInfo(b1);
            frameAdaptFilterAfter.setImageInfo(b2);
            albumTemplateFilter.textureChanged(true);
        }
    }
}
