/*
 * Overlays animated scanlines and grain on the input. The shader adds to each pixel a sine and
 * cosine stripe pattern scaled by linesAmount and a per-pixel random value scaled by noiseAmount.
 * The three setters only store floats; initShaderHandles looks up the uniform locations and
 * passShaderValues uploads the stored values, so a change shows on the next drawn frame.
 */
package project.android.imageprocessing.filter.processing.fdk;

import android.opengl.GLES20;

/**
 * ScanLines filter.
 */

public class FDKScanlinesFilter extends BaseTimeSingleFilter{
    /**
     * The same constants name both the GLSL uniforms and the location lookups, so the two stay in
     * step.
     */
    public static final String COUNT = "count";
    public static final String LINES_AMOUNT = "linesAmount";
    public static final String NOISE_AMOUNT = "noiseAmount";

    private float mCount;
    private int mCountHandler;

    private float mLinesAmount;
    private int mLinesAmountHandler;

    private float mNoiseAmount;
    private int mNoiseAmountHandler;

    @Override
    public void initShaderHandles() {
        super.initShaderHandles();
        // A uniform the shader compiler removes yields location -1, and GL ignores glUniform1f on
        // -1, so such a parameter has no effect and raises no error.
        this.mCountHandler = GLES20.glGetUniformLocation(this.programHandle, COUNT);
        this.mLinesAmountHandler = GLES20.glGetUniformLocation(this.programHandle, LINES_AMOUNT);
        this.mNoiseAmountHandler = GLES20.glGetUniformLocation(this.programHandle,NOISE_AMOUNT);
    }

    @Override
    public void passShaderValues() {
        super.passShaderValues();
        // All three values default to 0, which leaves cResult equal to the plain texture colour
        // until a setter is called.
        GLES20.glUniform1f(this.mCountHandler, this.mCount);
        GLES20.glUniform1f(this.mLinesAmountHandler, this.mLinesAmount);
        GLES20.glUniform1f(this.mNoiseAmountHandler,this.mNoiseAmount);
    }

    @Override
    public String getFragmentShader() {
        // Stripe frequency is iResolution.y*1.8*count radians over the full height: a height of
        // 1000 and a count of 0.5 give 900 radians, about 143 cycles. Red and blue follow sin,
        // green follows cos, and the noise seed shifts with iTime*0.25.
        return "precision highp float;\n" +
        " varying highp vec2 textureCoordinate;\n" +
        " uniform sampler2D inputImageTexture0;\n" +
        " uniform highp float "+COUNT+";\n"+
        " uniform highp float "+LINES_AMOUNT+";\n"+
        " uniform highp float "+NOISE_AMOUNT+";\n"+
        " uniform highp float iTime;\n"+
        " uniform highp vec2 iResolution;\n"+

        " const float PI = 3.14159265359;\n"+

        " float rand( const in vec2 uv ) {\n"+
        "     float a = 12.9898;\n"+
        "     float b = 78.233;\n"+
        "     float c = 43758.5453;\n"+
        "     float dt = dot( uv.xy, vec2( a,b ) );\n"+
        "     float sn = mod( dt, PI );\n"+
        "     return fract(sin(sn) * c);\n"+
        " }\n"+

        " void main(){\n"+
        "     float height = iResolution.y;\n"+
        "     float time = iTime * 0.25;\n"+
        "     highp vec2 uv = textureCoordinate;\n"+
        "     highp vec4 cTextureScreen = texture2D(inputImageTexture0, uv );\n"+

        "     float dx = rand( uv + time );\n"+
        "     highp vec3 cResult = cTextureScreen.rgb * dx * "+NOISE_AMOUNT+";\n"+

        "     float lineAmount = height * 1.8 * "+COUNT+";\n"+
        "     highp vec2 sc = vec2( sin( uv.y * lineAmount), cos( uv.y * lineAmount) );\n"+
        "     cResult += cTextureScreen.rgb * vec3( sc.x, sc.y, sc.x ) * "+LINES_AMOUNT+";\n"+

        "     cResult = cTextureScreen.rgb + ( cResult );\n"+

        "     gl_FragColor = vec4( cResult, cTextureScreen.a );\n"+

        " }";
    }

    public void setCount(float mCount) {
        this.mCount = mCount;
    }

    public void setLinesAmount(float mLinesAmount) {
        this.mLinesAmount = mLinesAmount;
    }

    public void setNoiseAmount(float mNoiseAmount) {
        this.mNoiseAmount = mNoiseAmount;
    }
}
