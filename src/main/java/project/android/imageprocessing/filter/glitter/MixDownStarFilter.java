/*
 * Combines three textures into one opaque colour: each pixel's RGB is a·input0 + b·input1 +
 * c·input2. The three coefficients are set by setMixCoeff and sent to the shader as one vec3
 * uniform. initShaderHandles looks up that uniform once the program exists, and passShaderValues
 * uploads the current coefficients on every draw, so a later setMixCoeff call takes effect on the
 * next frame.
 */
package project.android.imageprocessing.filter.glitter;

import android.opengl.GLES20;

import project.android.imageprocessing.filter.MultiInputFilter;

/** Weighted sum of its three inputs (halo, star, blurred star). */
public class MixDownStarFilter extends MultiInputFilter {
    private static final String UNIFORM_COEFF = "u_Coeff";
    /**
     * All three start at 0, so the output is black until setMixCoeff is called.
     */
    private float a, b, c;
    private int coeffHandle;

    public MixDownStarFilter() {
        super(3);
    }

    public void setMixCoeff(float a, float b, float c) {
        this.a = a;
        this.b = b;
        this.c = c;
    }

    @Override
    public String getFragmentShader() {
        // Alpha is forced to 1, so input alpha is dropped; with a = b = c = 0.5, a pixel of 1.0 in
        // all three inputs sums to 1.5 because no clamp is applied here.
        return "precision highp float;\n"
                + "uniform sampler2D inputImageTexture0;\n"
                + "uniform sampler2D inputImageTexture1;\n"
                + "uniform sampler2D inputImageTexture2;\n"
                + "uniform vec3 " + UNIFORM_COEFF + ";\n"
                + "varying vec2 textureCoordinate;\n"
                + "void main() {\n"
                + "   vec3 c = texture2D(inputImageTexture0, textureCoordinate).rgb * u_Coeff.x\n"
                + "          + texture2D(inputImageTexture1, textureCoordinate).rgb * u_Coeff.y\n"
                + "          + texture2D(inputImageTexture2, textureCoordinate).rgb * u_Coeff.z;\n"
                + "   gl_FragColor = vec4(c, 1.0);\n"
                + "}\n";
    }

    @Override
    public void initShaderHandles() {
        super.initShaderHandles();
        coeffHandle = GLES20.glGetUniformLocation(programHandle, UNIFORM_COEFF);
    }

    @Override
    public void passShaderValues() {
        super.passShaderValues();
        GLES20.glUniform3f(coeffHandle, a, b, c);
    }
}
