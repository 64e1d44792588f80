/*
 * Crops the middle of each incoming frame to the filter's output size by moving the texture
 * coordinates inward rather than changing the geometry. When a frame arrives, newTextureReady
 * records the source size if needed and calls handleSizeChange. That method builds
 * textureCoordBuffer, and passShaderValues then binds it for drawing. An optional mSource renderer
 * is destroyed and released along with this filter.
 */
package com.dorviria.pipline.filter;

import app.util.AppUtils;

import android.opengl.GLES20;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.FloatBuffer;

import project.android.imageprocessing.filter.BasicFilter;
import project.android.imageprocessing.input.GLTextureOutputRenderer;

public class GLCutFilter extends BasicFilter {
    private FloatBuffer textureCoordBuffer = null;

    private float sourceWidth,sourceHeight;

    private float hScalRatio = 1, wScalRatio = 1;

    private boolean shouldChangeSize = false;

    private GLTextureOutputRenderer mSource;

    @Override
    public void destroy() {
        super.destroy();
        // Teardown is passed on to the renderer given through setSource, if one was set.
        if(mSource != null){
            mSource.destroy();
        }
    }

    @Override
    public void handleSizeChange() {
        super.handleSizeChange();
        // Works on a copy, so the shared per-rotation coordinate table stays unchanged.
        float[] mTextureVertices = new float[8];
        ((Buffer) textureVertices[curRotation]).position(0);
        textureVertices[curRotation].get( mTextureVertices );
        // Example: an output width of 720 over a source width of 1080 gives a ratio of 0.667 and a
        // margin of 0.167, so the coordinate 0 becomes 0.167 and 1 becomes 0.833.
        wScalRatio = getWidth() * 1.0f / sourceWidth;
        hScalRatio = getHeight() * 1.0f / sourceHeight;
        // Move each texture coordinate toward the center so only the middle region of the source is sampled
        float marginHeight = (1.0f - this.hScalRatio) / 2;
        float marginWidth = (1.0f - this.wScalRatio) / 2;
        textureCoordBuffer = AppUtils.toFloatBuffer(ByteBuffer.allocateDirect(4 * 8));
        // For odd rotation indices the first component of each pair takes the height margin and
        // the second the width margin, the reverse of even indices.
        if (curRotation % 2 != 0) {
            for (int i = 0; i < 4; i++) {
                // Coordinates below 0.5 are raised and the rest are lowered, so both edges close
                // in on the center.
                mTextureVertices[i * 2] = mTextureVertices[i * 2] < 0.5f ? mTextureVertices[i * 2] + marginHeight : mTextureVertices[i * 2] - marginHeight;
                mTextureVertices[i * 2 + 1] = mTextureVertices[i * 2 + 1] < 0.5f ? mTextureVertices[i * 2 + 1] + marginWidth : mTextureVertices[i * 2 + 1] - marginWidth;
            }
        } else {
            for (int i = 0; i < 4; i++) {
                mTextureVertices[i * 2] = mTextureVertices[i * 2] < 0.5f ? mTextureVertices[i * 2] + marginWidth : mTextureVertices[i * 2] - marginWidth;
                mTextureVertices[i * 2 + 1] = mTextureVertices[i * 2 + 1] < 0.5f ? mTextureVertices[i * 2 + 1] + marginHeight : mTextureVertices[i * 2 + 1] - marginHeight;
            }
        }
        ((Buffer) textureCoordBuffer).position(0);
        textureCoordBuffer.put(mTextureVertices);
        ((Buffer) textureCoordBuffer).position(0);
        shouldChangeSize = false;
    }

    @Override
    public void newTextureReady(int texture, GLTextureOutputRenderer source, boolean newData) {
        // A change in height alone does not trigger a recompute; only a zero width, the flag, or a
        // new width does.
        if( (sourceWidth == 0) || shouldChangeSize || (sourceWidth != source.getWidth()) ) {
            sourceWidth = source.getWidth();
            sourceHeight = source.getHeight();
            handleSizeChange();
        }
        super.newTextureReady(texture, source, newData);
    }

    @Override
    public void passShaderValues() {
        super.passShaderValues();
        ((Buffer) renderVertices).position(0);

        GLES20.glVertexAttribPointer( positionHandle, 2, GLES20.GL_FLOAT, false, 4 * 2, renderVertices );
        GLES20.glEnableVertexAttribArray(positionHandle);

        ((Buffer) textureCoordBuffer).position(0);
        GLES20.glVertexAttribPointer( texCoordHandle, 2, GLES20.GL_FLOAT, false, 4 * 2, textureCoordBuffer );
        GLES20.glEnableVertexAttribArray(texCoordHandle);

        GLES20.glActiveTexture( GLES20.GL_TEXTURE0 );
        GLES20.glBindTexture( GLES20.GL_TEXTURE_2D, texture_in );
        GLES20.glUniform1i(textureHandle, 0);
    }

    @Override
    public void releaseFrameBuffer(){
        super.releaseFrameBuffer();
        if(mSource != null){
            mSource.releaseFrameBuffer();
        }
    }

    /**
     * Does not rebuild the coordinates; a recompute in newTextureReady overwrites these with the
     * source's own sizes.
     */
    public void setSourceSize(float width,float height){
        this.sourceHeight = height;
        this.sourceWidth = width;
    }
    /**
     * Passing true forces a recompute on the next newTextureReady.
     */
    public void setShouldChangeSize(boolean changeSize){
        shouldChangeSize = changeSize;
    }

    public void setSource(GLTextureOutputRenderer renderer){
        mSource = renderer;
    }
}
