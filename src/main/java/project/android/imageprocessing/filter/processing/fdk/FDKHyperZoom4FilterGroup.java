/*
 * Chains FDKSELookupFilter into FDKHyperZoom4Filter, so each frame goes through the lookup before
 * the second filter. The lookup image can be supplied as a bitmap at construction or as a mask.png
 * path derived from the filter options.
 */
package project.android.imageprocessing.filter.processing.fdk;

import android.graphics.Bitmap;

import java.io.File;

import project.android.imageprocessing.model.FilterOptions;

/**
 * HyperZoom group filter.
 */

public class FDKHyperZoom4FilterGroup extends BaseTimeGroupFilter{

    private FDKSELookupFilter fdkseLookupFilter = null;

    public FDKHyperZoom4FilterGroup() {
        fdkseLookupFilter = new FDKSELookupFilter();
        FDKHyperZoom4Filter hyperZoom4Filter = new FDKHyperZoom4Filter();
        fdkseLookupFilter.addTarget(hyperZoom4Filter);
        hyperZoom4Filter.addTarget(this);
        registerFilter(fdkseLookupFilter);
        registerFilter(hyperZoom4Filter);
        registerEffectInnerFilter(fdkseLookupFilter);
        registerEffectInnerFilter(hyperZoom4Filter);
        registerInitialFilter(fdkseLookupFilter);
        registerTerminalFilter(hyperZoom4Filter);
    }

    public FDKHyperZoom4FilterGroup(Bitmap lookUpBitmap) {
        // Calling this() first ensures the lookup filter exists before the bitmap is handed to it.
        this();
        fdkseLookupFilter.setLookupBitmap(lookUpBitmap);
    }


    @Override
    public void setFilterOptions(FilterOptions filterOptions) {
        super.setFilterOptions(filterOptions);
        // For folder effects/zoom, the lookup path becomes effects/zoom/mask.png, built with the
        // platform separator.
        StringBuilder sb = new StringBuilder();
        sb.append(filterOptions.getFolder())
                .append(File.separator)
                .append("mask.png");
        fdkseLookupFilter.setLookUpPath(sb.toString());
    }
}
