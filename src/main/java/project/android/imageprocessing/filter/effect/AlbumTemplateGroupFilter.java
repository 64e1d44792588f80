/*
 * Builds a two-input transition effect from two FrameAdpterBlurFilter stages that both feed one
 * AlbumTemplateFilter. The template filter binds them as input locations 0 and 1 and sends its
 * output back into this group. The two stages are the group's initial filters and the template is
 * its terminal filter. Callers supply both images through setTransferFieldImage, and only the
 * template stage gets the frame rate.
 */
package project.android.imageprocessing.filter.effect;

import android.graphics.Bitmap;

import project.android.imageprocessing.filter.GroupFilter;
import project.android.imageprocessing.inter.TransferFieldImageInterface;

public class AlbumTemplateGroupFilter extends GroupFilter implements TransferFieldImageInterface {
    private FrameAdpterBlurFilter frameAdaptFilterBefore;
    private FrameAdpterBlurFilter frameAdaptFilterAfter;
    private AlbumTemplateFilter albumTemplateFilter;

    public AlbumTemplateGroupFilter() {
        frameAdaptFilterBefore = new FrameAdpterBlurFilter();
        frameAdaptFilterAfter = new FrameAdpterBlurFilter();
        albumTemplateFilter = new AlbumTemplateFilter();

        frameAdaptFilterBefore.addTarget(albumTemplateFilter);
        frameAdaptFilterAfter.addTarget(albumTemplateFilter);

        // Location 0 takes the before stage and location 1 the after stage; setTransferFieldImage
        // relies on this order when it routes b1 and b2.
        albumTemplateFilter.registerFilterLocation(frameAdaptFilterBefore, 0);
        albumTemplateFilter.registerFilterLocation(frameAdaptFilterAfter, 1);
        albumTemplateFilter.addTarget(this);

        registerInitialFilter(frameAdaptFilterBefore);
        registerInitialFilter(frameAdaptFilterAfter);

        registerTerminalFilter(albumTemplateFilter);

        // Flags the template's texture as changed from the start, the same call made after each
        // image swap.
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
            frameAdaptFilterBefore.setImageInfo(b1);
            frameAdaptFilterAfter.setImageInfo(b2);
            albumTemplateFilter.textureChanged(true);
        }
    }
}
