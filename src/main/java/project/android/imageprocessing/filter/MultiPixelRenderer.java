/*
 * Gives subclass shaders the size of one texel. Each size change stores the reciprocal of the
 * width and height. The u_TexelWidth and u_TexelHeight uniforms are looked up once the program
 * exists, and both values are uploaded on every pass of shader values.
 */
package project.android.imageprocessing.filter;

import android.opengl.GLES20;

public abstract class MultiPixelRenderer extends BasicFilter {
    public float texelWidth, texelHeight;

    public static final String UNIFORM_TEXELWIDTH = "u_TexelWidth";
    public static final String UNIFORM_TEXELHEIGHT = "u_TexelHeight";
    private int texelWidthHandle, texelHeightHandle;

    @Override
    public void handleSizeChange() {
        super.handleSizeChange();

        // For a 640-pixel-wide frame this is 1/640 = 0.0015625, the texture-coordinate step to the
        // next column.
        texelWidth = 1.f/(float)getWidth();
        texelHeight = 1.f/(float)getHeight();
    }


    @Override
    public void initShaderHandles() {
        super.initShaderHandles();

        texelWidthHandle = GLES20.glGetUniformLocation(programHandle, UNIFORM_TEXELWIDTH);
        texelHeightHandle = GLES20.glGetUniformLocation(programHandle, UNIFORM_TEXELHEIGHT);
    }

    @Override
    public void passShaderValues() {
        super.passShaderValues();
        GLES20.glUniform1f(texelWidthHandle, texelWidth);
        GLES20.glUniform1f(texelHeightHandle, texelHeight);
    }
}
