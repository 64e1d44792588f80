/*
 * Combines four inputs into one opaque image, scaling each input's RGB by its own coefficient; the
 * four coefficients are uploaded together as one vec4 every frame.
 */
package project.android.imageprocessing.filter.glitter;

import android.opengl.GLES20;

import project.android.imageprocessing.filter.MultiInputFilter;

/** Weighted sum of four blur layers. */
public class MergeHaloFilter extends MultiInputFilter {
    private static final String UNIFORM_COEFF = "u_Coeff";
    /**
     * Default 0, so the output is black until setCoeff is called.
     */
    private float a, b, c, d;
    private int coeffHandle;

    public MergeHaloFilter() {
        super(4);
    }

    /**
     * Inputs 0 to 3 take a to d in that order; the inputs' alpha is dropped.
     */
    public void setCoeff(float a, float b, float c, float d) {
        this.a = a;
        this.b = b;
        this.c = c;
        this.d = d;
    }

    @Override
    public String getFragmentShader() {
        // Coefficients are not normalised. For example, 0.4, 0.3, 0.2, 0.1 give a weighted
        // average, while four weights of 0.5 double a uniform input, and the result is clamped on
        // a fixed-point target.
        return "precision highp float;\n"
                + "uniform sampler2D inputImageTexture0;\n"
                + "uniform sampler2D inputImageTexture1;\n"
                + "uniform sampler2D inputImageTexture2;\n"
                + "uniform sampler2D inputImageTexture3;\n"
                + "uniform vec4 " + UNIFORM_COEFF + ";\n"
                + "varying vec2 textureCoordinate;\n"
                + "void main() {\n"
                + "   vec3 c = texture2D(inputImageTexture0, textureCoordinate).rgb * u_Coeff.x\n"
                + "          + texture2D(inputImageTexture1, textureCoordinate).rgb * u_Coeff.y\n"
                + "          + texture2D(inputImageTexture2, textureCoordinate).rgb * u_Coeff.z\n"
                + "          + texture2D(inputImageTexture3, textureCoordinate).rgb * u_Coeff.w;\n"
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
        GLES20.glUniform4f(coeffHandle, a, b, c, d);
    }
}
