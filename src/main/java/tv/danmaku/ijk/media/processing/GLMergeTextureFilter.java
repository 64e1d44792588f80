/*
 * Draws the input into a sub-rectangle by moving the quad's vertices. setSubVideoPos stores the
 * rectangle in canvas pixels and setRenderSize stores the canvas. Both call updateVertices, which
 * maps the rectangle to GL coordinates once both are known.
 */
package tv.danmaku.ijk.media.processing;

import project.android.imageprocessing.filter.BasicFilter;

/**
 * Places the main video in a rectangle of its canvas (the render size); the rest of the canvas
 * shows the background colour.
 */
public class GLMergeTextureFilter extends BasicFilter {
    /**
     * All 0 until setSubVideoPos runs, which keeps updateVertices from changing anything.
     */
    private int x, y, width, height;

    /**
     * @param index  which video (0 is the main one; the only one drawn here)
     * @param x      left of its rectangle in canvas pixels
     * @param y      top of its rectangle in canvas pixels
     * @param width  width of its rectangle
     * @param height height of its rectangle
     * @param zOrder stacking order (one video: unused)
     */
    public void setSubVideoPos(int index, int x, int y, int width, int height, int zOrder) {
        if (index != 0) {
            return;
        }
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
        updateVertices();
    }

    @Override
    public void setRenderSize(int width, int height) {
        super.setRenderSize(width, height);
        updateVertices();
    }

    private void updateVertices() {
        int canvasWidth = getWidth();
        int canvasHeight = getHeight();
        if (canvasWidth <= 0 || canvasHeight <= 0 || width <= 0 || height <= 0) {
            return;
        }
        // A 720x1280 canvas with a 360x640 rectangle at 0,0 gives left -1, right 0, top 1 and
        // bottom 0: the upper-left quarter.
        float left = 2f * x / canvasWidth - 1f;
        float right = 2f * (x + width) / canvasWidth - 1f;
        // Canvas y runs down, GL y up.
        float top = 1f - 2f * y / canvasHeight;
        float bottom = 1f - 2f * (y + height) / canvasHeight;
        // The vertices run bottom-left, bottom-right, top-left, top-right, the order of a
        // two-triangle strip.
        setRenderVertices(new float[]{left, bottom, right, bottom, left, top, right, top});
        dirty = true;
    }
}
