/*
 * Draws exactly as BasicFilter does; the only addition is the public mEnabled flag, which defaults
 * to false.
 */
package project.android.imageprocessing.ext;

import project.android.imageprocessing.filter.BasicFilter;

/** Scales its input to its render size; in the chain only while mEnabled. */
public class GLZoomTextureFilter extends BasicFilter {
    public boolean mEnabled;
}
