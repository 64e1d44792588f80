/*
 * Blends two inputs by chroma key: for each pixel it converts input 0 and the key colour to the
 * (Cr, Cb) chroma plane, measures the distance between them, and mixes toward input 1 as that
 * distance grows. The colour, threshold and smoothing are set at construction; initShaderHandles
 * looks up their uniform locations and passShaderValues uploads them on each frame.
 */
package project.android.imageprocessing.filter.blend;

import android.opengl.GLES20;

import project.android.imageprocessing.filter.MultiInputFilter;

public class ChromaKeyBlendFilter extends MultiInputFilter {
    private static final String UNIFORM_COLOUR = "u_Colour";
    private static final String UNIFORM_THRESHOLD = "u_Threshold";
    private static final String UNIFORM_SMOOTHING = "u_Smoothing";
    private int colourHandle;
    private int thresholdHandle;
    private int smoothingHandle;
    /**
     * Only the first three elements are read, as r, g and b; the array reference is kept, so later
     * changes by the caller show up on the next frame.
     */
    private float[] colour;
    private float threshold;
    private float smoothing;

    public ChromaKeyBlendFilter(float[] colour, float threshold, float smoothing) {
        // Input 0 is the keyed image (inputImageTexture0); input 1 is shown where its chroma
        // differs from the key.
        super(2);
        this.colour = colour;
        this.threshold = threshold;
        this.smoothing = smoothing;
    }

    @Override
    public void initShaderHandles() {
        super.initShaderHandles();
        colourHandle = GLES20.glGetUniformLocation(programHandle, UNIFORM_COLOUR);
        thresholdHandle = GLES20.glGetUniformLocation(programHandle, UNIFORM_THRESHOLD);
        smoothingHandle = GLES20.glGetUniformLocation(programHandle, UNIFORM_SMOOTHING);
    }

    @Override
    public void passShaderValues() {
        super.passShaderValues();
        GLES20.glUniform3f(colourHandle, colour[0], colour[1], colour[2]);
        GLES20.glUniform1f(thresholdHandle, threshold);
        GLES20.glUniform1f(smoothingHandle, smoothing);
    }

    @Override
    public String getFragmentShader() {
        // The blend factor is smoothstep over the chroma distance: with threshold 0.1 and
        // smoothing 0.1, a distance of 0.05 gives 0 and keeps input 0, 0.15 gives 0.5, and 0.25 or
        // more gives 1 and shows input 1. Luma only feeds Cr and Cb, so a difference in brightness
        // alone does not change the result. The smoothstep line spells u_Threshold and u_Smoothing
        // literally, so they must match the constants.
        return "precision mediump float;\n" +
                "uniform sampler2D inputImageTexture0;\n" +
                "uniform sampler2D inputImageTexture1;\n" +
                "varying vec2 textureCoordinate;\n" +
                "uniform vec3 " + UNIFORM_COLOUR + ";\n" +
                "uniform float " + UNIFORM_THRESHOLD + ";\n" +
                "uniform float " + UNIFORM_SMOOTHING + ";\n" +
                "void main(){\n" +
                "   vec4 color = texture2D(inputImageTexture0,textureCoordinate);\n" +
                "   float maskY = 0.2989 * " + UNIFORM_COLOUR + ".r + 0.5866 * " + UNIFORM_COLOUR + ".g + 0.1145 * " + UNIFORM_COLOUR + ".b;" +
                "   float maskCr = 0.7132 * (" + UNIFORM_COLOUR + ".r - maskY);" +
                "   float maskCb = 0.5647 * (" + UNIFORM_COLOUR + ".b - maskY);" +
                "   float Y = 0.2989 * color.r + 0.5866 * color.g + 0.1145 * color.b;" +
                "   float Cr = 0.7132 * (color.r - Y);" +
                "   float Cb = 0.5647 * (color.b - Y);" +
                "   float blendValue = smoothstep(u_Threshold, u_Threshold + u_Smoothing, distance(vec2(Cr, Cb), vec2(maskCr, maskCb)));" +
                "   gl_FragColor = mix(color, texture2D(inputImageTexture1,textureCoordinate), blendValue);\n" +
                "}\n";
    }
}
