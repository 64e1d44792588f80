/*
 * Zooms a texture about its centre by shrinking or widening the rectangle of texture coordinates
 * that gets sampled. Each passShaderValues call rebuilds these coordinates from the current
 * rotation's vertices and the latest scale. It then binds them, together with the render vertices
 * and the input texture, for drawing.
 */
package project.android.imageprocessing.filter.effect;

import android.opengl.GLES20;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

import project.android.imageprocessing.filter.BasicFilter;

public class ImageScaleFilter extends BasicFilter {
	
	private FloatBuffer textureCoordBuffer = null;
	private float scale = 1.0f;
	
	private synchronized void calculateTextureCoordinates() {
		float textureCoords[] = new float[8];
		((FloatBuffer)textureVertices[curRotation]).position(0);
		((FloatBuffer)textureVertices[curRotation]).get(textureCoords);
		
		// Each side moves inward by (1 - scale) / 2. Scale 0.8 gives 0.1, so a 0 coordinate
		// becomes 0.1 and a 1 becomes 0.9, showing the middle 80%. A scale above 1 gives a
		// negative step, so sampling reaches beyond the texture edges.
		float width = 1 - scale;
		float height = 1 - scale;
        float deltaX = width / 2.0f;
        float deltaY = height / 2.0f;
        
        // The 32 bytes hold the 8 floats of four x,y pairs, stored in native byte order as GL
        // expects.
        textureCoordBuffer = ByteBuffer
    	        .allocateDirect(32)
    	        .order(ByteOrder.nativeOrder())
    	        .asFloatBuffer();
        
        // Pull every coordinate toward the centre; the axes swap on odd rotations
        if(curRotation % 2 != 0) {
				for (int i = 0; i < 4; i++) {
					if (textureCoords[i * 2] < 0.5f) {
						textureCoords[i * 2] += deltaX;
					} else {
						textureCoords[i * 2] -= deltaX;
					}

					if (textureCoords[i * 2 + 1] < 0.5f) {
						textureCoords[i * 2 + 1] += deltaY;
					} else {
						textureCoords[i * 2 + 1] -= deltaY;
					}
				}
        } else {

			for (int i = 0; i < 4; i++) {
				if (textureCoords[i * 2] < 0.5f) {
					textureCoords[i * 2] += deltaY;
				} else {
					textureCoords[i * 2] -= deltaY;
				}

				if (textureCoords[i * 2 + 1] < 0.5f) {
					textureCoords[i * 2 + 1] += deltaX;
				} else {
					textureCoords[i * 2 + 1] -= deltaX;
				}
			}
		}
        
    	textureCoordBuffer.position(0);
    	textureCoordBuffer.put(textureCoords);
        textureCoordBuffer.position(0);
	}

	@Override
	public void passShaderValues() {
		calculateTextureCoordinates();
		if(textureCoordBuffer != null) {
			
			this.renderVertices.position(0);
			// A stride of 8 bytes means two tightly packed floats per vertex.
			GLES20.glVertexAttribPointer(positionHandle, 2, GLES20.GL_FLOAT, false, 8, this.renderVertices);
			GLES20.glEnableVertexAttribArray(positionHandle);
		
	        textureCoordBuffer.position(0);
	        GLES20.glVertexAttribPointer(texCoordHandle, 2, GLES20.GL_FLOAT, false, 8, textureCoordBuffer);
	        GLES20.glEnableVertexAttribArray(texCoordHandle);
	
	        // pass texture
	        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
	        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, texture_in);
	        GLES20.glUniform1i(textureHandle, 0);
		} else {
			super.passShaderValues();
		}
	}
	
	/**
	 * Synchronized with calculateTextureCoordinates so that a recalculation reads one consistent
	 * scale.
	 */
	public synchronized void setScale(float scale) {
		this.scale = scale;
	}
}
