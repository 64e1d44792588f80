/*
 * Blurs its input with an 81-tap Gaussian kernel in a single pass: each output pixel sums a 9x9
 * grid of samples, each weighted by the product of two 1D weights. The grid spacing is one texel
 * times blurSize, built from the texel-size uniforms named by the base class. The blurSize uniform
 * is resolved in initShaderHandles and uploaded in passShaderValues.
 */
package project.android.imageprocessing.filter.processing;

import android.opengl.GLES20;

import project.android.imageprocessing.filter.MultiPixelRenderer;

/** A 9x9 Gaussian blur whose sample spacing is blurSize texels. */
public class GaussianBlurFilter extends MultiPixelRenderer {
    private static final String UNIFORM_BLUR_SIZE = "u_BlurSize";
    /**
     * Read on every draw, so a subclass can change it between frames; 1 samples adjacent texels, 2
     * every second texel, and so on.
     */
    protected float blurSize;
    private int blurSizeHandle;

    public GaussianBlurFilter(float blurSize) {
        super();
        this.blurSize = blurSize;
    }

    @Override
    public String getFragmentShader() {
        // The five weights sum to 1 over offsets -4..4 (0.2270 + 2 × 0.3865), so the 81 product
        // weights also sum to 1 and a flat area keeps its colour and alpha.
        return "precision mediump float;\n"
                + "uniform sampler2D " + UNIFORM_TEXTURE0 + ";\n"
                + "uniform float " + UNIFORM_TEXELWIDTH + ";\n"
                + "uniform float " + UNIFORM_TEXELHEIGHT + ";\n"
                + "uniform float " + UNIFORM_BLUR_SIZE + ";\n"
                + "varying vec2 " + VARYING_TEXCOORD + ";\n"
                + "void main() {\n"
                + "   float weights[5];\n"
                + "   weights[0] = 0.2270270270; weights[1] = 0.1945945946; weights[2] = 0.1216216216;\n"
                + "   weights[3] = 0.0540540541; weights[4] = 0.0162162162;\n"
                + "   vec2 step = vec2(" + UNIFORM_TEXELWIDTH + ", " + UNIFORM_TEXELHEIGHT + ") * " + UNIFORM_BLUR_SIZE + ";\n"
                + "   vec4 sum = vec4(0.0);\n"
                + "   for (int x = -4; x <= 4; x++) {\n"
                + "      for (int y = -4; y <= 4; y++) {\n"
                + "         float w = weights[x < 0 ? -x : x] * weights[y < 0 ? -y : y];\n"
                + "         sum += texture2D(" + UNIFORM_TEXTURE0 + ", " + VARYING_TEXCOORD + " + vec2(float(x), float(y)) * step) * w;\n"
                + "      }\n"
                + "   }\n"
                + "   gl_FragColor = sum;\n"
                + "}\n";
    }

    @Override
    public void initShaderHandles() {
        super.initShaderHandles();
        blurSizeHandle = GLES20.glGetUniformLocation(programHandle, UNIFORM_BLUR_SIZE);
    }

    @Override
    public void passShaderValues() {
        super.passShaderValues();
        GLES20.glUniform1f(blurSizeHandle, blurSize);
    }
}
