/*
 * Shifts input 0 by a caller-set offset and cross-fades toward input 1 by a separate caller-set
 * mixture. Both are plain fields uploaded each frame, and setting either marks the filter dirty.
 * The two values are independent, so a caller animates the effect by updating both.
 */
package project.android.imageprocessing.filter.effect;

import android.opengl.GLES20;

import project.android.imageprocessing.filter.MultiInputFilter;

/**
 * Input 0 moves down by the offset (0..1 of the height) and uncovers input 1 above it; the mixture
 * fades from input 0 towards input 1 over the whole frame.
 */
public class DownwardFilter extends MultiInputFilter {
    private static final String UNIFORM_OFFSET = "u_Offset";
    private static final String UNIFORM_MIXTURE = "u_Mixture";
    /**
     * 0 leaves input 0 in place; larger values leave fewer rows with y + offset at or below 1, so
     * more of input 1 shows.
     */
    private float offset;
    private float mixture;
    private int offsetHandle, mixtureHandle;

    public DownwardFilter() {
        super(2);
    }

    public void setOffset(float offset) {
        this.offset = offset;
        dirty = true;
    }

    public void setMixture(float mixture) {
        this.mixture = mixture;
        dirty = true;
    }

    @Override
    public String getFragmentShader() {
        // Example: with offset 0.25 and mixture 0, pixels with y above 0.75 take input 1 and the
        // rest read input 0 at y + 0.25. The uncovered band shows input 1 whatever the mixture,
        // because before equals after there.
        return "precision mediump float;\n"
                + "uniform sampler2D inputImageTexture0;\n"
                + "uniform sampler2D inputImageTexture1;\n"
                + "uniform float " + UNIFORM_OFFSET + ";\n"
                + "uniform float " + UNIFORM_MIXTURE + ";\n"
                + "varying vec2 textureCoordinate;\n"
                + "void main() {\n"
                + "   vec2 uv = textureCoordinate;\n"
                + "   vec4 after = texture2D(inputImageTexture1, uv);\n"
                + "   float y = uv.y + " + UNIFORM_OFFSET + ";\n"
                + "   vec4 before = y <= 1.0 ? texture2D(inputImageTexture0, vec2(uv.x, y)) : after;\n"
                + "   gl_FragColor = mix(before, after, " + UNIFORM_MIXTURE + ");\n"
                + "}\n";
    }

    @Override
    public void initShaderHandles() {
        super.initShaderHandles();
        offsetHandle = GLES20.glGetUniformLocation(programHandle, UNIFORM_OFFSET);
        mixtureHandle = GLES20.glGetUniformLocation(programHandle, UNIFORM_MIXTURE);
    }

    @Override
    public void passShaderValues() {
        super.passShaderValues();
        GLES20.glUniform1f(offsetHandle, offset);
        GLES20.glUniform1f(mixtureHandle, mixture);
    }
}
