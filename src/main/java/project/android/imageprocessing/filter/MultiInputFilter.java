/*
 * Collects one texture per slot before drawing. newTextureReady maps the caller to a slot through
 * filterLocations and stores its texture. It draws once numOfInputs distinct sources have
 * delivered, then starts counting again. passShaderValues binds slot 0 as the ordinary input on
 * unit 0 and each slot i on unit i, so a subclass's shader must use matching sampler names.
 */
package project.android.imageprocessing.filter;

import android.opengl.GLES20;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import project.android.imageprocessing.input.GLTextureOutputRenderer;

/**
 * A filter with several inputs. Each source is given a slot (inputImageTexture0, 1, ...) with
 * registerFilterLocation; the filter draws once every slot has a texture for the frame.
 */
public abstract class MultiInputFilter extends BasicFilter {
    private final int numOfInputs;
    protected int[] texture;
    protected int[] textureHandles;
    protected List<GLTextureOutputRenderer> filterLocations;
    /**
     * Holds the distinct sources seen since the last draw, so a source that delivers twice counts
     * only once.
     */
    private final Set<GLTextureOutputRenderer> texturesReceived = new HashSet<GLTextureOutputRenderer>();

    public MultiInputFilter(int numOfInputs) {
        super();
        this.numOfInputs = numOfInputs;
        texture = new int[numOfInputs];
        textureHandles = new int[numOfInputs];
        filterLocations = new ArrayList<GLTextureOutputRenderer>();
    }

    public int getNumOfInputs() {
        return numOfInputs;
    }

    /** Gives the source the next free slot. */
    public void registerFilterLocation(GLTextureOutputRenderer filter) {
        // Appended at the end, so registration order is slot order; a source already registered
        // keeps its slot.
        if (!filterLocations.contains(filter)) {
            filterLocations.add(filter);
        }
    }

    /** Gives the source the given slot. */
    public void registerFilterLocation(GLTextureOutputRenderer filter, int location) {
        // Removed from any old slot first, then the list is padded with null; on an empty list,
        // location 1 gives [null, filter].
        filterLocations.remove(filter);
        while (filterLocations.size() <= location) {
            filterLocations.add(null);
        }
        filterLocations.set(location, filter);
    }

    public void clearRegisteredFilterLocations() {
        filterLocations.clear();
        // Also discards a partly collected frame.
        texturesReceived.clear();
    }

    @Override
    public void initShaderHandles() {
        super.initShaderHandles();
        for (int i = 0; i < numOfInputs; i++) {
            textureHandles[i] = GLES20.glGetUniformLocation(programHandle, UNIFORM_TEXTUREBASE + i);
        }
    }

    @Override
    public void passShaderValues() {
        // Slot 0 goes into texture_in so the inherited binding on unit 0 serves the first input.
        texture_in = texture[0];
        super.passShaderValues();
        for (int i = 1; i < numOfInputs; i++) {
            GLES20.glActiveTexture(GLES20.GL_TEXTURE0 + i);
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, texture[i]);
            GLES20.glUniform1i(textureHandles[i], i);
        }
    }

    @Override
    public synchronized void newTextureReady(int texture, GLTextureOutputRenderer source, boolean newData) {
        int location = filterLocations.indexOf(source);
        // A source with no slot, or with a slot at or past numOfInputs, is ignored.
        if (location < 0 || location >= numOfInputs) {
            return;
        }
        if (newData) {
            dirty = true;
        }
        this.texture[location] = texture;
        texturesReceived.add(source);
        // Only slot 0's source supplies the size, so the output matches the first input.
        if ((getWidth() == 0 || getHeight() == 0) && location == 0) {
            setRenderSize(source.getWidth(), source.getHeight());
        }
        if (texturesReceived.size() >= numOfInputs) {
            // Cleared before drawing, so the next frame again waits for every input.
            texturesReceived.clear();
            texture_in = this.texture[0];
            if (getWidth() == 0 || getHeight() == 0) {
                GLTextureOutputRenderer first = filterLocations.get(0);
                if (first != null) {
                    setRenderSize(first.getWidth(), first.getHeight());
                }
            }
            onDrawFrame();
        }
    }
}
