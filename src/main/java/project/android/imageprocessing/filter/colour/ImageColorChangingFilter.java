package project.android.imageprocessing.filter.colour;

/** Recolours its input through a lookup image (the transitions' colour shift). */
public class ImageColorChangingFilter extends LookupFilter {
}
