/*
 * Blurs along one axis per pass. The caller sets u_Direction to a texel offset, and the shader
 * sums nine samples at -4 to 4 times that offset with symmetric weights. Two passes, one per axis,
 * cover a 9x9 area with 18 lookups instead of 81.
 */
package project.android.imageprocessing.filter.glitter;

import android.opengl.GLES20;

import project.android.imageprocessing.filter.BasicFilter;

/** One pass of a separable 9-tap Gaussian blur along a direction (a texel step). */
public class BlurOneDimensionFilter extends BasicFilter {
    private static final String UNIFORM_DIRECTION = "u_Direction";
    /**
     * Default 0,0 samples the same point nine times, so the output equals the input.
     */
    private float directionX;
    private float directionY;
    private int directionHandle;

    /**
     * Offsets are in texture space, so one texel to the right is x = 1/width, y = 0, for example
     * 1/720 for a 720-wide input.
     */
    public void setDirection(float x, float y) {
        directionX = x;
        directionY = y;
    }

    @Override
    public String getFragmentShader() {
        // The weights sum to 1, so a flat area keeps its colour. Larger direction steps widen the
        // blur but spread the taps further apart.
        return "precision highp float;\n"
                + "uniform sampler2D inputImageTexture0;\n"
                + "uniform vec2 " + UNIFORM_DIRECTION + ";\n"
                + "varying vec2 textureCoordinate;\n"
                + "void main() {\n"
                + "   vec4 sum = texture2D(inputImageTexture0, textureCoordinate) * 0.2270270270;\n"
                + "   sum += texture2D(inputImageTexture0, textureCoordinate + u_Direction) * 0.1945945946;\n"
                + "   sum += texture2D(inputImageTexture0, textureCoordinate - u_Direction) * 0.1945945946;\n"
                + "   sum += texture2D(inputImageTexture0, textureCoordinate + 2.0 * u_Direction) * 0.1216216216;\n"
                + "   sum += texture2D(inputImageTexture0, textureCoordinate - 2.0 * u_Direction) * 0.1216216216;\n"
                + "   sum += texture2D(inputImageTexture0, textureCoordinate + 3.0 * u_Direction) * 0.0540540541;\n"
                + "   sum += texture2D(inputImageTexture0, textureCoordinate - 3.0 * u_Direction) * 0.0540540541;\n"
                + "   sum += texture2D(inputImageTexture0, textureCoordinate + 4.0 * u_Direction) * 0.0162162162;\n"
                + "   sum += texture2D(inputImageTexture0, textureCoordinate - 4.0 * u_Direction) * 0.0162162162;\n"
                + "   gl_FragColor = sum;\n"
                + "}\n";
    }

    @Override
    public void initShaderHandles() {
        super.initShaderHandles();
        directionHandle = GLES20.glGetUniformLocation(programHandle, UNIFORM_DIRECTION);
    }

    @Override
    public void passShaderValues() {
        super.passShaderValues();
        GLES20.glUniform2f(directionHandle, directionX, directionY);
    }
}
