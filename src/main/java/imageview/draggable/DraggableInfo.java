package imageview.draggable;

import java.io.Serializable;

/**
 * Where the thumbnail a viewer page opens from sat on screen: its left/top in screen pixels, its
 * size, and the width-to-height ratio it was shown with. The viewer grows the image out of this
 * rectangle and shrinks it back into it on exit.
 */
public final class DraggableInfo implements Serializable {

    private final int viewLeft;
    private final int viewTop;
    private final int viewWidth;
    private final int viewHeight;
    private final float scaledViewWhRadio;

    public DraggableInfo(int viewLeft, int viewTop, int viewWidth, int viewHeight, float scaledViewWhRadio) {
        this.viewLeft = viewLeft;
        this.viewTop = viewTop;
        this.viewWidth = viewWidth;
        this.viewHeight = viewHeight;
        this.scaledViewWhRadio = scaledViewWhRadio;
    }

    public int getViewLeft() {
        return viewLeft;
    }

    public int getViewTop() {
        return viewTop;
    }

    public int getViewWidth() {
        return viewWidth;
    }

    public int getViewHeight() {
        return viewHeight;
    }

    public float getScaledViewWhRadio() {
        return scaledViewWhRadio;
    }

    /** A rectangle with a size and a ratio; without one there is nothing to animate from. */
    public boolean isValid() {
        return viewWidth > 0 && viewHeight > 0 && scaledViewWhRadio > 0f;
    }
}
