/*
 * Crops its input to a band of rows by narrowing the texture coordinates, without copying pixels.
 * Both setCutRange and newTextureReady call updateCoordinates, because the crop needs the range
 * and the source's height. Whichever of the two changes, the crop is worked out again.
 */
package project.android.imageprocessing.ext;

import project.android.imageprocessing.filter.BasicFilter;

/** Keeps only the rows [lower, upper) of its input (in input pixels); no range keeps it all. */
public class GLCutTextureFilter extends BasicFilter {
    private int lowerLimit;
    private int upperLimit;
    private int sourceHeight;

    public void setCutRange(int lowerLimit, int upperLimit) {
        this.lowerLimit = lowerLimit;
        this.upperLimit = upperLimit;
        updateCoordinates();
    }

    @Override
    public void newTextureReady(int texture, project.android.imageprocessing.input.GLTextureOutputRenderer source,
                                boolean newData) {
        // The coordinates are worked out again before super draws, so this frame already uses the
        // new height.
        if (source != null && source.getHeight() != sourceHeight) {
            sourceHeight = source.getHeight();
            updateCoordinates();
        }
        super.newTextureReady(texture, source, newData);
    }

    private void updateCoordinates() {
        float bottom = 0f;
        float top = 1f;
        // An empty or inverted range, or an unknown height, keeps the full 0..1 span. For example,
        // height 1080 with the range 270..810 gives bottom 0.25 and top 0.75.
        if (sourceHeight > 0 && upperLimit > lowerLimit) {
            bottom = Math.max(0f, (float) lowerLimit / sourceHeight);
            top = Math.min(1f, (float) upperLimit / sourceHeight);
        }
        // Only entry 0 is replaced, and curRotation is reset to 0 so that this entry is the one
        // drawn.
        textureVertices[0] = toBuffer(new float[]{0f, bottom, 1f, bottom, 0f, top, 1f, top});
        curRotation = 0;
        dirty = true;
    }
}
