/*
 * Lays a sparkle texture (input 1) over an image (input 0) in one pass: the image is scaled by the
 * tone, the sparkle by the colour, and the fx colour is added in proportion to how bright the
 * sparkle is. The setters overwrite the three arrays in place. passShaderValues uploads them on
 * every draw, so a change shows on the next frame.
 */
package project.android.imageprocessing.filter.glitter;

import android.opengl.GLES20;

import project.android.imageprocessing.filter.MultiInputFilter;

/**
 * Adds the sparkle layer (input 1) onto the image (input 0): the sparkle is tinted by the colour,
 * the image by the tone, and the effect colour is added on top.
 */
public class MixGlitterFilter extends MultiInputFilter {
    /**
     * White colour and tone leave both layers unscaled, and zero fx adds nothing, so the defaults
     * give image + sparkle.
     */
    private final float[] color = {1f, 1f, 1f};
    private final float[] tone = {1f, 1f, 1f};
    private final float[] fx = {0f, 0f, 0f};
    private int colorHandle, toneHandle, fxHandle;

    public MixGlitterFilter() {
        super(2);
    }

    public void setColor(float r, float g, float b) {
        color[0] = r;
        color[1] = g;
        color[2] = b;
    }

    public void setTone(float r, float g, float b) {
        tone[0] = r;
        tone[1] = g;
        tone[2] = b;
    }

    public void setFx(float r, float g, float b) {
        fx[0] = r;
        fx[1] = g;
        fx[2] = b;
    }

    @Override
    public String getFragmentShader() {
        // length(glitter) is the Euclidean length of the sparkle RGB, up to about 1.73 for white,
        // so fx weighs most where the sparkle is bright; e.g. glitter (1,0,0) with fx (0,0,0.5)
        // adds 0.5 blue. min(c, 1.0) clips each channel, and the image's alpha is kept.
        return "precision highp float;\n"
                + "uniform sampler2D inputImageTexture0;\n"
                + "uniform sampler2D inputImageTexture1;\n"
                + "uniform vec3 u_Color;\n"
                + "uniform vec3 u_Tone;\n"
                + "uniform vec3 u_Fx;\n"
                + "varying vec2 textureCoordinate;\n"
                + "void main() {\n"
                + "   vec4 base = texture2D(inputImageTexture0, textureCoordinate);\n"
                + "   vec3 glitter = texture2D(inputImageTexture1, textureCoordinate).rgb;\n"
                + "   vec3 c = base.rgb * u_Tone + glitter * u_Color + u_Fx * length(glitter);\n"
                + "   gl_FragColor = vec4(min(c, 1.0), base.a);\n"
                + "}\n";
    }

    @Override
    public void initShaderHandles() {
        super.initShaderHandles();
        colorHandle = GLES20.glGetUniformLocation(programHandle, "u_Color");
        toneHandle = GLES20.glGetUniformLocation(programHandle, "u_Tone");
        fxHandle = GLES20.glGetUniformLocation(programHandle, "u_Fx");
    }

    @Override
    public void passShaderValues() {
        super.passShaderValues();
        GLES20.glUniform3f(colorHandle, color[0], color[1], color[2]);
        GLES20.glUniform3f(toneHandle, tone[0], tone[1], tone[2]);
        GLES20.glUniform3f(fxHandle, fx[0], fx[1], fx[2]);
    }
}
