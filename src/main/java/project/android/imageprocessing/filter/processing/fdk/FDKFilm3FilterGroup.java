/*
 * Builds a two-input pipeline in which FDKFilm3Filter and a picture filter both feed
 * FDKSoftLightBlendFilter, whose output leaves the group. The picture comes either from a bitmap
 * given to the constructor or from a mask.png under the folder named in the filter options.
 */
package project.android.imageprocessing.filter.processing.fdk;

import android.graphics.Bitmap;

import java.io.File;

import project.android.imageprocessing.model.FilterOptions;

/**
 * Film3 group filter.
 */

public class FDKFilm3FilterGroup extends BaseTimeGroupFilter{

    private FDKImagePictureFilter fdkImageFilter = null;

    public FDKFilm3FilterGroup() {
        fdkImageFilter = new FDKImagePictureFilter();
        FDKSoftLightBlendFilter blendFilter = new FDKSoftLightBlendFilter();
        FDKFilm3Filter filmFilter = new FDKFilm3Filter();
        filmFilter.addTarget(blendFilter);
        fdkImageFilter.addTarget(blendFilter);
        blendFilter.addTarget(this);
        blendFilter.registerFilterLocation(filmFilter);
        blendFilter.registerFilterLocation(fdkImageFilter);
        registerEffectInnerFilter(fdkImageFilter);
        registerEffectInnerFilter(blendFilter);
        registerEffectInnerFilter(filmFilter);
        registerFilter(fdkImageFilter);
        registerFilter(blendFilter);
        registerFilter(filmFilter);
        // Both sources are registered as initial filters and the blend as terminal, so the group
        // has two entry points and one exit.
        registerInitialFilter(fdkImageFilter);
        registerInitialFilter(filmFilter);
        registerTerminalFilter(blendFilter);
    }

    public FDKFilm3FilterGroup(Bitmap blendBitmap){
        // Delegating to this() first means the picture filter already exists and is wired before
        // the bitmap is set on it.
        this();
        fdkImageFilter.setBlendBitmap(blendBitmap);
    }

    @Override
    public void setFilterOptions(FilterOptions filterOptions) {
        super.setFilterOptions(filterOptions);
        // The path is the options folder joined with the platform separator, so folder
        // effects/film3 gives effects/film3/mask.png; a null folder is appended as the text null.
        StringBuilder sb = new StringBuilder();
        sb.append(filterOptions.getFolder())
                .append(File.separator)
                .append("mask.png");
        fdkImageFilter.setBlendImagePath(sb.toString());

    }
}
