/*
 * Handles each incoming texture in three steps: it stores the texture, adopts the source's size if
 * it has none, and draws at once. Because of this, a whole chain draws depth-first inside the
 * root's call. The shared lock object lets an owner guard changes it makes between frames.
 */
package project.android.imageprocessing.filter;

import project.android.imageprocessing.input.GLTextureOutputRenderer;
import project.android.imageprocessing.output.GLTextureInputRenderer;

/**
 * A single-pass filter: takes the texture of its source, draws it through its fragment shader
 * into its frame buffer and hands the result to its targets. It draws at its source's size
 * unless a size was set.
 */
public class BasicFilter extends GLTextureOutputRenderer implements GLTextureInputRenderer {

    private final Object lockObject = new Object();

    public BasicFilter() {
        super();
    }

    /** Guards what the filter's owner changes between frames (its windows, its inner filters). */
    public Object getLockObject() {
        return lockObject;
    }

    @Override
    public void newTextureReady(int texture, GLTextureOutputRenderer source, boolean newData) {
        // Only new data marks the filter dirty; a repeat call still reaches onDrawFrame with dirty
        // unchanged.
        if (newData) {
            dirty = true;
        }
        texture_in = texture;
        // A size set beforehand wins; otherwise the first source's size is kept even if later
        // sources differ.
        if ((getWidth() == 0 || getHeight() == 0) && source != null) {
            setRenderSize(source.getWidth(), source.getHeight());
        }
        onDrawFrame();
    }
}
