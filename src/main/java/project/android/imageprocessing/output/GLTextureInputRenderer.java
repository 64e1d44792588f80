package project.android.imageprocessing.output;

import project.android.imageprocessing.input.GLTextureOutputRenderer;

/** A stage that takes textures from one or more sources. */
public interface GLTextureInputRenderer {
    /**
     * @param texture the source's output texture
     * @param source  the stage that drew it
     * @param newData whether the texture holds a frame not handed on before
     */
    void newTextureReady(int texture, GLTextureOutputRenderer source, boolean newData);
}
